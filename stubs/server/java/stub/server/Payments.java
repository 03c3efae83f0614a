/*
 * Part of the stand-in back end (see Server.java): payment requests, their approval and receipts (jobs 28 to 30).
 */
package stub.server;

class Payments {

    static void register(final Server server) {
    }
}
