/*
 * Part of the stand-in back end (see Server.java): registration, password recovery, the company profile and its review (jobs 3 to 5).
 */
package stub.server;

class Registration {

    static void register(final Server server) {
    }
}
