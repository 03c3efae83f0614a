/*
 * Part of the stand-in back end (see Server.java): search (job 15).
 */
package stub.server;

class Search {

    static void register(final Server server) {
    }
}
