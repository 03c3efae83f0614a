/*
 * Part of the stand-in back end (see Server.java): real-name verification, the own profile and settings, feedback (jobs 6 to 8).
 */
package stub.server;

class Profile {

    static void register(final Server server) {
    }
}
