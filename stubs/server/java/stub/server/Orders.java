/*
 * Part of the stand-in back end (see Server.java): orders, paying, cancelling and refunds (jobs 25 to 27).
 */
package stub.server;

class Orders {

    static void register(final Server server) {
    }
}
