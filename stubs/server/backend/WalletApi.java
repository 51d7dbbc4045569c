// Part of the backend stand-in: the calls of the wallet screens.
package backend;

public class WalletApi {
    static void register(BackendServer.Router r) {
    }
}
