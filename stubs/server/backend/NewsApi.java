// Part of the backend stand-in: the calls of the news screens.
package backend;

public class NewsApi {
    static void register(BackendServer.Router r) {
    }
}
