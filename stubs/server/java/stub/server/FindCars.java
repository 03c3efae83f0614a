/*
 * Part of the stand-in back end (see Server.java): find-a-car requests and quotations on them (jobs 22 to 24).
 */
package stub.server;

class FindCars {

    static void register(final Server server) {
    }
}
