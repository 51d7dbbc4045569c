// Part of the backend stand-in: the calls of the account screens (login, codes, passwords, phone and email,
// profile, contact, feedback, login ad, the "My" counters). Codes are random; tests read them with lastCode(target).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class AccountApi {
    private static final Random RANDOM = new Random();
    /** The last code sent to each phone or email. */
    private static final Map<String, String> codes = new HashMap<>();
    /** Phones whose code verifiymp accepted, waiting for forgetpwd. */
    private static final Set<String> verified = new HashSet<>();
    public static final List<String> feedback = new ArrayList<>();

    /** The code last sent to this phone or email, or null. */
    public static String lastCode(String target) {
        return codes.get(target);
    }

    static void register(BackendServer.Router r) {
        codes.clear();
        verified.clear();
        feedback.clear();
        JsonObject seed = BackendServer.data("account").getAsJsonObject();

        r.on("ad/loginad", req -> BackendServer.ok(seed.get("ads")));
        // the customer-service robot greeting (kefu.easemob.com points here too)
        r.on("v1/Tenants/{tenant}/robots/visitor/greetings/app", req -> seed.get("greeting"));
        r.on("admin/contact/index", req -> BackendServer.ok(seed.get("contact")));
        r.on("admin/login/login", loginCall(req -> {
            String account = req.param("user", "");
            JsonObject user = Db.find("mobile", account);
            if (user == null) {
                user = Db.find("email", account);
            }
            if (user == null) {
                throw new BackendServer.Fail(0, "账号不存在");
            }
            if (!user.get("password").getAsString().equals(req.param("pwd"))) {
                throw new BackendServer.Fail(0, "密码错误");
            }
            return login(user);
        }));
        r.on("admin/login/wechatauth", loginCall(req -> social(req, "wechat_openid")));
        r.on("admin/login/qqauth", loginCall(req -> social(req, "qq_openid")));
        r.on("admin/login/sendcode", req -> {
            String mp = req.param("user_mp", "");
            if (!mp.matches("1\\d{10}")) {
                throw new BackendServer.Fail(0, "手机号格式不正确");
            }
            if ("reg".equals(req.param("type")) && Db.find("mobile", mp) != null) {
                throw new BackendServer.Fail(0, "该手机号已注册");
            }
            return send(mp);
        });
        r.on("admin/login/sendmail", req -> {
            String mail = req.param("mail", "");
            if (Db.find("email", mail) == null) {
                throw new BackendServer.Fail(0, "该邮箱未绑定账号");
            }
            return send(mail);
        });
        r.on("admin/login/quicklogin", loginCall(req -> {
            String mp = req.param("mp", "");
            check(mp, req.param("code"));
            JsonObject user = Db.find("mobile", mp);
            if (user == null) {
                throw new BackendServer.Fail(0, "该手机号未注册");
            }
            return login(user);
        }));
        r.on("admin/login/reg", loginCall(req -> {
            String mp = req.param("mp", "");
            if (Db.find("mobile", mp) != null) {
                throw new BackendServer.Fail(0, "该手机号已注册");
            }
            check(mp, req.param("code"));
            JsonObject user = newUser();
            user.addProperty("mobile", mp);
            user.addProperty("nickname", mp);
            user.addProperty("password", req.param("pwd", ""));
            Db.users.add(user);
            return BackendServer.result(1, "ok", null);
        }));
        r.on("admin/login/verifiymp", req -> {
            String mp = req.param("mp", "");
            check(mp, req.param("code"));
            verified.add(mp);
            return BackendServer.ok("");
        });
        r.on("admin/login/forgetpwd", req -> {
            String mp = req.param("mp", "");
            JsonObject user = Db.find("mobile", mp);
            if (user == null || !verified.contains(mp)) {
                throw new BackendServer.Fail(0, "请先验证手机号");
            }
            setPassword(user, req);
            verified.remove(mp);
            return BackendServer.ok("");
        });
        r.on("admin/login/password", req -> {
            String mp = req.param("mp", "");
            String target = mp.isEmpty() ? req.param("mail", "") : mp;
            JsonObject user = Db.find(mp.isEmpty() ? "email" : "mobile", target);
            if (user == null) {
                throw new BackendServer.Fail(0, "账号不存在");
            }
            check(target, req.param("code"));
            setPassword(user, req);
            return BackendServer.ok("");
        });
        r.on("admin/login/loginout", req -> {
            req.user().addProperty("user_tokey", "");
            return BackendServer.ok("");
        });
        r.on("admin/mail/checkCode", req -> {
            JsonObject user = req.user();
            String mp = req.param("mp", "");
            if (!mp.matches("1\\d{10}")) {
                throw new BackendServer.Fail(0, "手机号格式不正确");
            }
            JsonObject owner = Db.find("mobile", mp);
            if (owner != null && owner != user) {
                throw new BackendServer.Fail(0, "该手机号已被其他账号绑定");
            }
            return send(mp);
        });
        r.on("admin/mail/sendmail", req -> {
            req.user();
            String mp = req.param("mp", "");
            String mail = req.param("mail", "");
            if (mp.isEmpty() && !mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new BackendServer.Fail(0, "邮箱格式不正确");
            }
            return send(mp.isEmpty() ? mail : mp);
        });
        r.on("admin/mail/bindPhone", req -> bind(req, "mp", "mobile"));
        r.on("admin/mail/submitMail", req -> bind(req, "mail", "email"));
        r.on("admin/user/update", req -> {
            JsonObject user = req.user();
            for (String member : new String[]{"nickname", "sex", "birthday"}) {
                if (req.param(member) != null) {
                    user.addProperty(member, req.param(member));
                }
            }
            return BackendServer.ok("");
        });
        r.on("admin/user/headpic", req -> {
            JsonObject user = req.user();
            byte[] file = req.files.get("user_headpic");
            if (file == null || file.length == 0) {
                throw new BackendServer.Fail(0, "请选择图片");
            }
            String url = Db.upload("app.service.example:8080", "head", ".png", file);
            user.addProperty("head_pic", url);
            return BackendServer.result(1, url, "");
        });
        r.on("admin/feedback/save", req -> {
            req.user();
            String text = req.param("fbcontent", "");
            if (text.trim().isEmpty()) {
                throw new BackendServer.Fail(0, "请输入反馈内容");
            }
            feedback.add(text);
            return BackendServer.ok("");
        });
        r.on("user/browse", req -> {
            JsonObject user = Db.find("user_id", req.param("uid"));
            if (user == null) {
                throw new BackendServer.Fail(0, "用户不存在");
            }
            return BackendServer.result(1, counters(new JsonObject(), user), "");
        });
    }

    /** A call answering LoginBean, whose content the client reads as an object even in an error answer. */
    private static BackendServer.Handler loginCall(BackendServer.Handler handler) {
        return req -> {
            try {
                return handler.handle(req);
            } catch (BackendServer.Fail f) {
                return BackendServer.result(f.code, f.getMessage(), null);
            }
        };
    }

    /** The "My" counters: the articles the user browsed and collected and the goods collected, as NewsApi keeps them. */
    private static JsonObject counters(JsonObject into, JsonObject user) {
        into.addProperty("ArticleBrowse", NewsApi.set(NewsApi.browsed, user).size());
        into.addProperty("ArticleCollection", NewsApi.set(NewsApi.collected, user).size());
        into.addProperty("GoodsCollection", NewsApi.goodsCollect(user).size());
        return into;
    }

    private static JsonObject send(String target) {
        codes.put(target, String.format("%06d", RANDOM.nextInt(1000000)));
        return BackendServer.ok("");
    }

    private static void check(String target, String code) {
        if (code == null || !code.equals(codes.get(target))) {
            throw new BackendServer.Fail(0, "验证码错误");
        }
        codes.remove(target);
    }

    private static JsonObject bind(BackendServer.Request req, String param, String member) {
        JsonObject user = req.user();
        String value = req.param(param, "");
        check(value, req.param("code"));
        JsonObject owner = Db.find(member, value);
        if (owner != null && owner != user) {
            throw new BackendServer.Fail(0, "已被其他账号绑定");
        }
        user.addProperty(member, value);
        return BackendServer.ok("");
    }

    private static void setPassword(JsonObject user, BackendServer.Request req) {
        String pwd = req.param("new_pwd", "");
        if (pwd.isEmpty() || !pwd.equals(req.param("re_pwd"))) {
            throw new BackendServer.Fail(0, "两次输入的密码不一致");
        }
        user.addProperty("password", pwd);
    }

    private static JsonObject social(BackendServer.Request req, String member) {
        String openid = req.param("openid", req.param("uid", ""));
        if (openid.isEmpty()) {
            throw new BackendServer.Fail(0, "授权失败");
        }
        JsonObject user = Db.find(member, openid);
        if (user == null) {
            user = newUser();
            user.addProperty(member, openid);
            user.addProperty("nickname", req.param("name", ""));
            user.addProperty("head_pic", req.param("iconurl", ""));
            String gender = req.param("gender", "");
            user.addProperty("sex", gender.equals("男") || gender.equals("1") ? "1" : gender.equals("女") || gender.equals("0") ? "0" : "2");
            Db.users.add(user);
        }
        return login(user);
    }

    private static JsonObject newUser() {
        int id = 1;
        for (JsonObject user : Db.users) {
            id = Math.max(id, user.get("user_id").getAsInt() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_id", id);
        for (String member : new String[]{"mobile", "email", "password", "nickname", "head_pic", "user_tokey", "paypwd"}) {
            user.addProperty(member, "");
        }
        user.addProperty("sex", "2");
        user.addProperty("birthday", "0");
        user.addProperty("user_money", "0.00");
        user.addProperty("wobi", 0);
        user.addProperty("is_setpaypwd", "0");
        return user;
    }

    /** Keeps a user's token while it is valid (the seeded ones stay), else issues a new one. */
    private static JsonObject login(JsonObject user) {
        if (user.get("user_tokey").getAsString().isEmpty()) {
            user.addProperty("user_tokey", UUID.randomUUID().toString().replace("-", ""));
        }
        JsonObject content = new JsonObject();
        for (String member : new String[]{"user_id", "nickname", "sex", "birthday", "head_pic", "user_tokey",
                "mobile", "email", "user_money", "is_setpaypwd"}) {
            content.add(member, user.get(member));
        }
        return BackendServer.ok(counters(content, user));
    }
}
