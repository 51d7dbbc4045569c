// Part of the backend stand-in: the calls of the wallet screens (balance, recharge orders, pay password, codes,
// wobi withdrawals, the two record lists). A recharge stays unpaid: only a test sets one paid, on this state.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WalletApi {
    /** Recharge orders by order number: user_id, money, type, paid. */
    public static final Map<String, JsonObject> recharges = new HashMap<>();
    /** Withdraw requests per user id, newest first, in the shape WithDarwBean's list reads. */
    static final Map<String, List<JsonObject>> withdrawals = new HashMap<>();
    /** Balance and wobi records per user id, newest first, in the shape WalletDetailBean reads. */
    static final Map<String, List<JsonObject>> logs = new HashMap<>();
    /** Users whose code check passed: they may set a new pay password over the old one, once. */
    static final Set<String> codeChecked = new HashSet<>();
    private static int nextOrder;

    static void register(BackendServer.Router r) {
        recharges.clear();
        withdrawals.clear();
        logs.clear();
        codeChecked.clear();
        r.on("userwallet/money", req -> {
            JsonObject user = req.user();
            JsonObject content = new JsonObject();
            content.addProperty("user_money", user.get("user_money").getAsString());
            content.addProperty("wobi", user.get("wobi").getAsString());
            return BackendServer.ok(content);
        });
        r.on("userwallet/recharge", req -> {
            JsonObject user = req.user();
            BigDecimal money = amount(req.param("money"));
            String type = req.param("type", "");
            if (money == null || money.signum() <= 0 || !(type.equals("1") || type.equals("2"))) {
                throw new BackendServer.Fail(0, "充值信息有误");
            }
            String sn = "R" + System.currentTimeMillis() + (++nextOrder);
            JsonObject order = new JsonObject();
            order.addProperty("user_id", user.get("user_id").getAsString());
            order.addProperty("money", money.toPlainString());
            order.addProperty("type", type);
            order.addProperty("paid", false);
            recharges.put(sn, order);
            JsonObject content = new JsonObject();
            content.addProperty("orderStr", "out_trade_no=" + sn + "&total_amount=" + money.toPlainString() + "&subject=recharge");
            content.addProperty("appid", "wx-recharge");
            content.addProperty("partnerid", "recharge");
            content.addProperty("prepayid", sn);
            // The noncestr and sign are hex Java hash codes of the order number (and of the order
            // number plus the amount), not a WeChat Pay signature made with a merchant key as the
            // real payment flow requires, so they only have the shape of the real fields.
            content.addProperty("noncestr", Integer.toHexString(sn.hashCode()));
            content.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            content.addProperty("sign", Integer.toHexString((sn + money).hashCode()));
            return BackendServer.ok(content);
        });
        r.on("userwallet/checkpaypwd", req -> {
            JsonObject user = req.user();
            if (!"1".equals(user.get("is_setpaypwd").getAsString())
                    || !user.get("paypwd").getAsString().equals(req.param("paypwd"))) {
                throw new BackendServer.Fail(0, "交易密码错误");
            }
            return BackendServer.ok("");
        });
        r.on("userwallet/setpaypwd", req -> {
            JsonObject user = req.user();
            String id = user.get("user_id").getAsString();
            boolean isSet = "1".equals(user.get("is_setpaypwd").getAsString());
            String pwd;
            if ("2".equals(req.param("type"))) {
                if (!isSet || !user.get("paypwd").getAsString().equals(req.param("paypwd"))) {
                    throw new BackendServer.Fail(0, "原交易密码错误");
                }
                pwd = req.param("new_paypwd", "");
            } else {
                if (isSet && !codeChecked.remove(id)) {
                    throw new BackendServer.Fail(0, "交易密码已设置");
                }
                pwd = req.param("paypwd", "");
            }
            if (!pwd.matches("\\d{6}") || !pwd.equals(req.param("re_paypwd"))) {
                throw new BackendServer.Fail(0, "两次密码不一致");
            }
            user.addProperty("paypwd", pwd);
            user.addProperty("is_setpaypwd", "1");
            return BackendServer.ok("");
        });
        // type 2 checks a code sent to the user's phone, type 1 one sent to the user's email.
        r.on("userwallet/checkcode", req -> {
            JsonObject user = req.user();
            String number = req.param("number", "");
            String own = user.get("2".equals(req.param("type")) ? "mobile" : "email").getAsString();
            String code = AccountApi.lastCode(number);
            if (!number.equals(own) || code == null || !code.equals(req.param("code"))) {
                throw new BackendServer.Fail(0, "验证码错误");
            }
            codeChecked.add(user.get("user_id").getAsString());
            return BackendServer.ok("");
        });
        r.on("userwallet/wobiwithdraw", req -> {
            JsonObject user = req.user();
            int wobi = req.intParam("wobi", 0);
            String type = req.param("type", "");
            if (wobi <= 0 || wobi > user.get("wobi").getAsInt()) {
                throw new BackendServer.Fail(0, "窝币不足");
            }
            if (!(type.equals("1") || type.equals("2")) || req.param("account", "").isEmpty()) {
                throw new BackendServer.Fail(0, "提现信息有误");
            }
            user.addProperty("wobi", user.get("wobi").getAsInt() - wobi);
            JsonObject item = new JsonObject();
            item.addProperty("account", req.param("account"));
            item.addProperty("wobi", String.valueOf(wobi));
            item.addProperty("status", 0);
            item.addProperty("create_time", System.currentTimeMillis() / 1000);
            item.addProperty("type", type.equals("1") ? "微信" : "支付宝");
            list(withdrawals, user).add(0, item);
            log(user, "窝币提现", "-" + wobi, "窝币");
            return BackendServer.result(1, "提现申请已提交", "");
        });
        r.on("userwallet/withdrawlist", req -> {
            JsonObject content = new JsonObject();
            content.add("list", BackendServer.GSON.toJsonTree(list(withdrawals, req.user())));
            return BackendServer.ok(content);
        });
        r.on("userwallet/accountlog", req -> BackendServer.ok(list(logs, req.user())));
    }

    /** Pays from the balance (goods/order/app_pay type 2): takes the amount off user_money and records it. */
    public static void spend(JsonObject user, BigDecimal amount, String note) {
        BigDecimal balance = new BigDecimal(user.get("user_money").getAsString());
        if (balance.compareTo(amount) < 0) {
            throw new BackendServer.Fail(-1, "余额不足");
        }
        user.addProperty("user_money", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        log(user, note, "-" + amount.setScale(2, RoundingMode.HALF_UP), "余额");
    }

    static void log(JsonObject user, String desc, String value, String type) {
        JsonObject item = new JsonObject();
        item.addProperty("desc", desc);
        item.addProperty("value", value);
        item.addProperty("type", type);
        item.addProperty("change_time", System.currentTimeMillis() / 1000);
        list(logs, user).add(0, item);
    }

    static List<JsonObject> list(Map<String, List<JsonObject>> lists, JsonObject user) {
        return lists.computeIfAbsent(user.get("user_id").getAsString(), id -> new ArrayList<>());
    }

    static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
