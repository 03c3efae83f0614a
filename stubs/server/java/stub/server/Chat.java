/*
 * Part of the stand-in back end (see Server.java): what the chat screens ask of the back end.
 */
package stub.server;

class Chat {

    static void register(final Server server) {
    }
}
