// Part of the backend stand-in: the calls of the account screens.
package backend;

public class AccountApi {
    static void register(BackendServer.Router r) {
    }
}
