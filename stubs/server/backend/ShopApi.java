// Part of the backend stand-in: the calls of the shop screens.
package backend;

public class ShopApi {
    static void register(BackendServer.Router r) {
    }
}
