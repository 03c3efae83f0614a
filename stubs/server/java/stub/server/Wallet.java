/*
 * Part of the stand-in back end (see Server.java): the wallet, trades, withdrawals and bank cards (jobs 31 and 32).
 */
package stub.server;

class Wallet {

    static void register(final Server server) {
    }
}
