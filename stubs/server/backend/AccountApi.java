// Part of the backend stand-in: the calls of the account screens.
package backend;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AccountApi {
    /** The last SMS or email code sent, by phone number or email address. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    static void register(BackendServer.Router r) {
        codes.clear();
        r.on("admin/login/sendcode", req -> send(req.param("user_mp", "")));
        r.on("admin/login/sendmail", req -> send(req.param("mail", "")));
    }

    /** The code last sent to this phone or email, or null. */
    public static String lastCode(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    private static Object send(String to) {
        if (to.isEmpty()) {
            throw new BackendServer.Fail(0, "号码不能为空");
        }
        codes.put(to, String.format("%06d", random.nextInt(1000000)));
        return BackendServer.ok("");
    }
}
