// Part of the backend stand-in: the calls of the order screens.
package backend;

public class OrderApi {
    static void register(BackendServer.Router r) {
    }
}
