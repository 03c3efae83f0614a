/*
 * Part of the stand-in back end (see Server.java): messages (job 17).
 */
package stub.server;

class Messages {

    static void register(final Server server) {
    }
}
