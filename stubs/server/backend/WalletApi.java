// Part of the backend stand-in: the calls of the wallet screens.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

public class WalletApi {
    static void register(BackendServer.Router r) {
    }

    /** Takes an amount off the user's balance (user_money); code -1 when the balance is short. */
    public static void spend(JsonObject user, BigDecimal amount, String note) {
        BigDecimal money = user.get("user_money").getAsBigDecimal();
        if (money.compareTo(amount) < 0) {
            throw new BackendServer.Fail(-1, "余额不足");
        }
        user.addProperty("user_money", money.subtract(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }
}
