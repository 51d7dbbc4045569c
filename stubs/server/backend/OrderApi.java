// Part of the backend stand-in: the calls of the cart, address and order screens, the region
// list, and the kuaidi100 tracking query (www.kuaidi100.com/query, reached through stubs/hosts).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class OrderApi {
    static final String[] CANCELLED = {"cancel", "cancel_wait_refund", "cancel_refunded", "cancel_reject_refund", "cancelled"};
    static final int PAGE_SIZE = 10;
    /** Every order of every user (member user_id), newest last. */
    public static final List<JsonObject> orders = new ArrayList<>();
    /** Addresses of every user (member user_id). */
    public static final List<JsonObject> addresses = new ArrayList<>();
    /** After-sale and refund requests as sent. */
    public static final List<JsonObject> aftersales = new ArrayList<>();
    static int nextId;
    static JsonObject seed;

    static void register(BackendServer.Router r) {
        orders.clear();
        addresses.clear();
        aftersales.clear();
        nextId = 1;
        seed = BackendServer.data("order").getAsJsonObject();
        for (JsonElement a : seed.getAsJsonArray("addresses")) {
            addresses.add(a.getAsJsonObject().deepCopy());
        }

        r.on("goods/cart/cartlist", req -> {
            List<JsonObject> lines = Db.cart(req.user());
            return BackendServer.ok(lines.isEmpty() ? null : lines);
        });
        r.on("goods/cart/setinc", req -> {
            JsonObject line = Db.find(Db.cart(req.user()), "id", req.param("id"));
            if (line == null) {
                throw new BackendServer.Fail(0, "没有该商品");
            }
            int count = line.get("count").getAsInt() + ("1".equals(req.param("type")) ? 1 : -1);
            line.addProperty("count", Math.max(1, count));
            return BackendServer.ok("");
        });
        r.on("goods/cart/delete/{id}", req -> {
            List<JsonObject> lines = Db.cart(req.user());
            if (!lines.remove(Db.find(lines, "id", req.param("id")))) {
                throw new BackendServer.Fail(0, "没有该商品");
            }
            return BackendServer.ok("");
        });

        r.on("goods/region", req -> seed.get("region"));
        r.on("goods/address/delete", req -> {
            JsonObject user = req.user();
            if (!addresses.remove(address(user, req.param("id")))) {
                throw new BackendServer.Fail(0, "没有该地址");
            }
            return BackendServer.ok("");
        });
        r.on("goods/address", req -> {
            JsonObject user = req.user();
            if ("GET".equals(req.method)) {
                List<JsonObject> list = addressesOf(user);
                return BackendServer.ok(list.isEmpty() ? null : list);
            }
            JsonObject a = new JsonObject();
            a.addProperty("address_id", String.valueOf(nextId++));
            a.addProperty("user_id", user.get("user_id").getAsString());
            saveAddress(user, a, req);
            return BackendServer.ok("");
        });
        r.on("goods/address/{address_id}", req -> {
            JsonObject user = req.user();
            JsonObject a = address(user, req.param("address_id"));
            if (a == null) {
                throw new BackendServer.Fail(0, "没有该地址");
            }
            saveAddress(user, a, req);
            return BackendServer.ok("");
        });

        r.on("goods/order/addorder", req -> {
            JsonObject user = req.user();
            List<JsonObject> cart = Db.cart(user);
            List<JsonObject> lines = new ArrayList<>();
            for (String id : req.param("id", "").split(",")) {
                JsonObject line = Db.find(cart, "id", id.trim());
                if (line == null) {
                    throw new BackendServer.Fail(0, "购物车中没有该商品");
                }
                lines.add(line);
            }
            JsonObject order = newOrder(user);
            for (JsonObject line : lines) {
                JsonObject goods = Db.find(Db.goods, "goods_id", line.get("goods_id").getAsString());
                addItem(order, goods, line.has("spec_key") ? line.get("spec_key").getAsString() : "", line.get("goods_price").getAsBigDecimal(),
                        line.get("count").getAsInt());
            }
            if (order.get("address_id") != null) {
                cart.removeAll(lines);
            }
            return confirmAnswer(order);
        });
        r.on("goods/order/buygoods", req -> {
            JsonObject user = req.user();
            return confirmAnswer(buy(user, req.param("goods_id"), req.param("spec_key", ""), Math.max(1, req.intParam("goods_num", 1))));
        });
        r.on("goods/order/app_pay", req -> {
            JsonObject user = req.user();
            JsonObject order = order(user, req.param("id"));
            if (!"waitpay".equals(order.get("status").getAsString())) {
                throw new BackendServer.Fail(0, "订单不是待付款状态");
            }
            JsonObject a = address(user, req.param("address_id"));
            if (a != null) {
                shipTo(order, a);
            }
            JsonObject content = new JsonObject();
            String sn = order.get("order_sn").getAsString();
            switch (req.param("type", "")) {
                case "2":
                    WalletApi.spend(user, order.get("order_amount").getAsBigDecimal(), "订单支付 " + sn);
                    paid(order, "窝币支付");
                    break;
                case "1":
                    // Alipay's app payment takes a signed order string that also carries app_id,
                    // method, biz_content and sign; here the string holds only the order number
                    // and the amount, with no signature.
                    content.addProperty("orderStr", "out_trade_no=" + sn + "&total_amount=" + order.get("order_amount").getAsString());
                    break;
                case "0":
                    // WeChat Pay's app payment takes the appid, partnerid and prepayid returned by
                    // its unified order call plus a signature over these fields; here appid and
                    // partnerid are fixed, prepayid and noncestr are built from the order number,
                    // and sign is the literal word unsigned.
                    content.addProperty("appid", "wx-app");
                    content.addProperty("partnerid", "stand-in");
                    content.addProperty("prepayid", "prepay-" + sn);
                    content.addProperty("package", "Sign=WXPay");
                    content.addProperty("noncestr", sn);
                    content.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    content.addProperty("sign", "unsigned");
                    break;
                default:
                    throw new BackendServer.Fail(0, "支付方式错误");
            }
            return BackendServer.ok(content);
        });

        r.on("goods/order/list", req -> {
            JsonObject user = req.user();
            String type = req.param("type", "");
            List<JsonObject> list = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                String status = o.get("status").getAsString();
                boolean match = type.isEmpty() || type.equals(status)
                        || type.equals("finish") && status.equals("waitccomment")
                        || type.equals("cancel") && Arrays.asList(CANCELLED).contains(status);
                if (match && o.get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
                    list.add(o);
                }
            }
            int from = (Math.max(1, req.intParam("page", 1)) - 1) * PAGE_SIZE;
            return BackendServer.ok(from >= list.size() ? null : list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
        });
        r.on("order/detail/{order_id}", req -> BackendServer.ok(order(req.user(), req.param("order_id"))));
        r.on("goods/order/cancelorder", req -> {
            move(order(req.user(), req.param("order")), "waitpay", "cancel");
            return BackendServer.ok("");
        });
        r.on("goods/order/confirm_receipt/{order_id}", req -> {
            receive(order(req.user(), req.param("order_id")));
            return BackendServer.ok("");
        });
        r.on("order/delete/{order_id}", req -> {
            JsonObject order = order(req.user(), req.param("order_id"));
            String status = order.get("status").getAsString();
            if (!status.equals("waitccomment") && !status.equals("finish") && !Arrays.asList(CANCELLED).contains(status)) {
                throw new BackendServer.Fail(0, "该订单不能删除");
            }
            orders.remove(order);
            return BackendServer.ok("");
        });
        r.on("goods/order/fileupload", req -> {
            req.user();
            if (!req.files.containsKey("file")) {
                throw new BackendServer.Fail(0, "没有文件");
            }
            return BackendServer.result(1, Db.upload("admin-host.example:8080", "order", ".jpg", req.files.get("file")), "");
        });
        r.on("goods/order/aftersale", req -> {
            JsonObject user = req.user();
            JsonObject order = Db.find(ordersOf(user), "order_sn", req.param("order"));
            JsonObject item = order == null ? null : Db.find(items(order), "goods_id", req.param("goods_id"));
            if (item == null) {
                throw new BackendServer.Fail(0, "没有该商品");
            }
            String type = req.param("type", "");
            String[] names = {"退款中", "退货中", "换货中"};
            if (!Arrays.asList("0", "1", "2").contains(type)) {
                throw new BackendServer.Fail(0, "请选择售后类型");
            }
            JsonObject request = new JsonObject();
            for (String name : new String[]{"order", "goods_id", "type", "reason", "describe", "imgs", "is_receive", "name", "phone"}) {
                request.addProperty(name, req.param(name, ""));
            }
            aftersales.add(request);
            order.addProperty("return_goods_status", "1");
            item.addProperty("return_status", names[Integer.parseInt(type)]);
            return BackendServer.ok("");
        });
        r.on("goods/comment/addcomment", req -> {
            JsonObject user = req.user();
            JsonObject order = order(user, req.param("order_id"));
            JsonObject item = Db.find(items(order), "goods_id", req.param("goods_id"));
            int level = req.intParam("level", 0);
            if (item == null || !"waitccomment".equals(order.get("status").getAsString()) || item.has("comment")) {
                throw new BackendServer.Fail(0, "不能评价该商品");
            }
            if (level < 1 || level > 5 || req.param("content", "").trim().isEmpty()) {
                throw new BackendServer.Fail(0, "请填写评价");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("username", user.get("nickname").getAsString());
            comment.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comment.addProperty("spec", item.get("goods_remark").getAsString());
            comment.addProperty("content", req.param("content"));
            comment.addProperty("level", level);
            JsonArray img = new JsonArray();
            for (String url : req.param("img", "").split(",")) {
                if (!url.trim().isEmpty()) {
                    img.add(url.trim());
                }
            }
            comment.add("img", img);
            JsonObject goods = Db.find(Db.goods, "goods_id", item.get("goods_id").getAsString());
            if (goods != null) {
                if (!goods.has("comments")) {
                    goods.add("comments", new JsonArray());
                }
                goods.getAsJsonArray("comments").add(comment);
            }
            item.add("comment", comment);
            boolean all = true;
            for (JsonObject i : items(order)) {
                all &= i.has("comment");
            }
            if (all) {
                order.addProperty("status", "finish");
            }
            return BackendServer.ok("");
        });

        // The kuaidi100 tracking query is answered here from this program's own orders only: a
        // waybill matches just when an order was shipped with that invoice number and carrier
        // code. The trace then has at most two rows, pickup from shipped_at and sign-off from
        // received_at, whereas kuaidi100 returns the carrier's own scan history.
        r.on("query", req -> {
            JsonObject answer = new JsonObject();
            JsonArray data = new JsonArray();
            answer.add("data", data);
            for (JsonObject o : orders) {
                JsonElement e = o.get("express");
                if (e.isJsonObject() && e.getAsJsonObject().get("invoice_no").getAsString().equals(req.param("postid"))
                        && e.getAsJsonObject().get("shipping_code").getAsString().equals(req.param("type"))) {
                    if (o.has("received_at")) {
                        data.add(trace(o.get("received_at").getAsLong(), "快件已签收，签收人：" + o.get("consignee").getAsString()));
                    }
                    data.add(trace(o.get("shipped_at").getAsLong(), "快件已由" + req.param("type") + "揽收，运单号"
                            + req.param("postid") + "，发往" + o.get("address").getAsString()));
                    answer.addProperty("message", "ok");
                    answer.addProperty("status", "200");
                    answer.addProperty("com", req.param("type"));
                    answer.addProperty("nu", req.param("postid"));
                    return answer;
                }
            }
            answer.addProperty("message", "查询无结果");
            answer.addProperty("status", "201");
            return answer;
        });
    }

    /** A waitpay order of one goods (buy now); it is kept only when the user has an address. */
    public static JsonObject buy(JsonObject user, String goodsId, String specKey, int count) {
        JsonObject goods = Db.find(Db.goods, "goods_id", goodsId);
        if (goods == null) {
            throw new BackendServer.Fail(0, "没有该商品");
        }
        JsonObject order = newOrder(user);
        addItem(order, goods, specKey, price(goods, specKey), count);
        return order;
    }

    /** The payment service's notice that an order was paid (the app's own code never sends one). */
    public static void paid(JsonObject order, String payName) {
        move(order, "waitpay", "waitsend");
        order.addProperty("pay_code", payName);
    }

    /** The back office's shipping of a paid order. */
    public static void ship(JsonObject order, String shippingCode, String invoiceNo) {
        move(order, "waitsend", "waitreceive");
        JsonObject express = new JsonObject();
        express.addProperty("shipping_code", shippingCode);
        express.addProperty("invoice_no", invoiceNo);
        order.add("express", express);
        order.addProperty("shipping_name", shippingCode);
        order.addProperty("shipped_at", System.currentTimeMillis());
    }

    /** The user's confirmation that the parcel arrived (goods/order/confirm_receipt). */
    public static void receive(JsonObject order) {
        move(order, "waitreceive", "waitccomment");
        order.addProperty("received_at", System.currentTimeMillis());
    }

    /** A row of the kuaidi100 trace, newest first in its data. */
    static JsonObject trace(long at, String context) {
        JsonObject row = new JsonObject();
        row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at)));
        row.addProperty("ftime", row.get("time").getAsString());
        row.addProperty("context", context);
        return row;
    }

    static void move(JsonObject order, String from, String to) {
        if (!from.equals(order.get("status").getAsString())) {
            throw new BackendServer.Fail(0, "订单状态已改变");
        }
        order.addProperty("status", to);
    }

    static List<JsonObject> ordersOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (o.get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
                list.add(o);
            }
        }
        return list;
    }

    /** The user's order by order_id or order_sn. */
    static JsonObject order(JsonObject user, String id) {
        List<JsonObject> mine = ordersOf(user);
        JsonObject order = Db.find(mine, "order_id", id);
        if (order == null) {
            order = Db.find(mine, "order_sn", id);
        }
        if (order == null) {
            throw new BackendServer.Fail(0, "没有该订单");
        }
        return order;
    }

    static List<JsonObject> items(JsonObject order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("order_goods")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static List<JsonObject> addressesOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : addresses) {
            if (a.get("user_id").getAsString().equals(user.get("user_id").getAsString())) {
                list.add(a);
            }
        }
        return list;
    }

    static JsonObject address(JsonObject user, String id) {
        return Db.find(addressesOf(user), "address_id", id);
    }

    static void saveAddress(JsonObject user, JsonObject a, BackendServer.Request req) {
        String[] names = {"consignee", "mobile", "address", "province_id", "city_id", "district_id"};
        for (String name : names) {
            if (req.param(name, "").trim().isEmpty()) {
                throw new BackendServer.Fail(0, "请将信息填写完整");
            }
        }
        for (String name : names) {
            a.addProperty(name, req.param(name));
        }
        a.addProperty("province", region("province", a.get("province_id").getAsString()));
        a.addProperty("city", region("city", a.get("city_id").getAsString()));
        a.addProperty("district", region("district", a.get("district_id").getAsString()));
        if (!addresses.contains(a)) {
            addresses.add(a);
        }
        boolean first = addressesOf(user).size() == 1;
        a.addProperty("is_default", first || "1".equals(req.param("is_default")) ? "1" : "0");
        if ("1".equals(a.get("is_default").getAsString())) {
            for (JsonObject other : addressesOf(user)) {
                if (other != a) {
                    other.addProperty("is_default", "0");
                }
            }
        }
    }

    static String region(String level, String id) {
        for (JsonElement e : seed.getAsJsonObject("region").getAsJsonArray(level)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** A new waitpay order shipped to the default (else the first) address; no address_id member when there is none. */
    static JsonObject newOrder(JsonObject user) {
        JsonObject o = new JsonObject();
        int id = nextId++;
        o.addProperty("order_id", String.valueOf(id));
        o.addProperty("order_sn", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", id));
        o.addProperty("user_id", user.get("user_id").getAsString());
        o.addProperty("status", "waitpay");
        o.addProperty("return_goods_status", "0");
        o.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.addProperty("pay_code", "");
        o.addProperty("shipping_name", "");
        o.addProperty("order_goods_price", "0.00");
        o.addProperty("shipping_price", "0.00");
        o.addProperty("preferential", "0.00");
        o.addProperty("order_amount", "0.00");
        o.add("express", null);
        o.add("order_goods", new JsonArray());
        List<JsonObject> mine = addressesOf(user);
        JsonObject a = Db.find(mine, "is_default", "1");
        if (a == null && !mine.isEmpty()) {
            a = mine.get(0);
        }
        if (a != null) {
            shipTo(o, a);
            orders.add(o);
        }
        return o;
    }

    static void shipTo(JsonObject order, JsonObject a) {
        order.addProperty("address_id", a.get("address_id").getAsString());
        order.addProperty("consignee", a.get("consignee").getAsString());
        order.addProperty("mobile", a.get("mobile").getAsString());
        order.addProperty("address", a.get("province").getAsString() + a.get("city").getAsString()
                + a.get("district").getAsString() + a.get("address").getAsString());
        order.add("shipping_address", a.deepCopy());
    }

    static void addItem(JsonObject order, JsonObject goods, String specKey, BigDecimal price, int count) {
        JsonObject item = new JsonObject();
        item.addProperty("goods_id", goods.get("goods_id").getAsString());
        item.addProperty("goods_name", goods.get("goods_name").getAsString());
        item.addProperty("goods_remark", specName(goods, specKey));
        item.addProperty("goods_num", String.valueOf(count));
        item.addProperty("goods_price", money(price));
        item.addProperty("original_img", goods.has("original_img") ? goods.get("original_img").getAsString() : "");
        item.addProperty("spec_key", specKey);
        item.addProperty("return_status", "");
        order.getAsJsonArray("order_goods").add(item);
        BigDecimal total = order.get("order_goods_price").getAsBigDecimal().add(price.multiply(BigDecimal.valueOf(count)));
        order.addProperty("order_goods_price", money(total));
        order.addProperty("order_amount", money(total.add(order.get("shipping_price").getAsBigDecimal())
                .subtract(order.get("preferential").getAsBigDecimal())));
    }

    /** The {address, goods, res} answer of addorder and buygoods. */
    static JsonObject confirmAnswer(JsonObject order) {
        JsonObject content = new JsonObject();
        content.add("address", order.has("shipping_address") ? order.get("shipping_address") : null);
        JsonArray goods = new JsonArray();
        for (JsonObject item : items(order)) {
            JsonObject g = new JsonObject();
            for (String name : new String[]{"goods_num", "goods_name", "goods_remark", "original_img"}) {
                g.add(name, item.get(name));
            }
            g.add("shop_price", item.get("goods_price"));
            goods.add(g);
        }
        content.add("goods", goods);
        JsonObject res = new JsonObject();
        res.add("id", order.get("order_id"));
        res.add("money", order.get("order_goods_price"));
        res.add("freight", order.get("shipping_price"));
        res.add("discount", order.get("preferential"));
        res.add("total_money", order.get("order_amount"));
        content.add("res", res);
        return BackendServer.ok(content);
    }

    /** The price of a spec key: a member array's {key, price} row, else shop_price. */
    public static BigDecimal price(JsonObject goods, String key) {
        JsonObject row = specRow(goods, key);
        return row != null && row.has("price") ? row.get("price").getAsBigDecimal() : goods.get("shop_price").getAsBigDecimal();
    }

    static String specName(JsonObject goods, String key) {
        JsonObject row = specRow(goods, key);
        return row != null && row.has("key_name") ? row.get("key_name").getAsString() : key;
    }

    static JsonObject specRow(JsonObject goods, String key) {
        for (String member : goods.keySet()) {
            if (goods.get(member).isJsonArray()) {
                for (JsonElement e : goods.getAsJsonArray(member)) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("key") && e.getAsJsonObject().get("key").getAsString().equals(key)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
