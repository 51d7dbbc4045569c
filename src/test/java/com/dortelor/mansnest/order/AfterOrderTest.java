/*
 * Robolectric tests cover the screens a shipped order leads to: tracking, after-sale, refund and
 * review. setUp logs in user 1, buys two of goods 1 in spec 11_21, pays with 窝币支付 and ships with
 * shunfeng under SF1001, so every test begins from that shipped order. Tests that need a received
 * order set its status to "waitccomment" directly. The tests read status and return_status back
 * from the same order object, and read uploads from Db.files. pickPictures feeds temporary image
 * files to a screen's picker, and uploaded reduces returned URLs to stored paths for comparison.
 */
package com.dortelor.mansnest.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.AfterSaleServiceActivity;
import com.dortelor.mansnest.ui.activity.AssessActivity;
import com.dortelor.mansnest.ui.activity.LogicViewActivity;
import com.dortelor.mansnest.ui.activity.RefundActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import backend.BackendServer;
import backend.Db;
import backend.OrderApi;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The screens a shipped or received order leads to: logistics, after-sale, refund and review. */
@RunWith(RobolectricTestRunner.class)
public class AfterOrderTest {
    /**
     * The logged-in user from setUp.
     */
    JsonObject user;
    /**
     * The order from setUp. The tests read its status and return_status after the screens act, so
     * the backend's changes show up on this object.
     */
    JsonObject order;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.login(1);
        // Buys two of goods 1 in spec 11_21 for the logged-in user.
        order = OrderApi.buy(user, "1", "11_21", 2);
        OrderApi.paid(order, "窝币支付");
        OrderApi.ship(order, "shunfeng", "SF1001");
    }

    /**
     * The first goods line of the order; the bought order holds a single line, so this is the
     * bought item.
     */
    static JsonObject item(JsonObject order) {
        return order.getAsJsonArray("order_goods").get(0).getAsJsonObject();
    }

    @Test
    public void logisticsTracesTheShipmentAndItsReceiptLatestFirst() {
        // Before receipt the trace has one row, built from the shipper, the waybill number and the
        // user's address.
        assertEquals("快件已由shunfeng揽收，运单号SF1001，发往广东省深圳市南山区科技园1号", latestTrace(1));
        // Receiving adds a second row, and the newest comes first, so the top row becomes the
        // receipt.
        OrderApi.receive(order);
        assertEquals("快件已签收，签收人：Alice", latestTrace(2));
    }

    /** The logistics screen of the parcel SF1001 once it lists this many rows: the text of the top one. */
    private static String latestTrace(int count) {
        Intent intent = new Intent().putExtra("type", "shunfeng").putExtra("num", "SF1001");
        LogicViewActivity screen = Robolectric.buildActivity(LogicViewActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rl);
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        RecyclerView.ViewHolder top = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(top, 0);
        return ((TextView) top.itemView.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void afterSaleSendsTypeDescriptionAndPictures() throws Exception {
        // Marks the order as received by setting its status, without going through the receive
        // call.
        order.addProperty("status", "waitccomment"); // received
        Intent intent = new Intent().putExtra("goods_id", "1").putExtra("order", order.get("order_sn").getAsString());
        AfterSaleServiceActivity screen = Robolectric.buildActivity(AfterSaleServiceActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.tv_tuihuo));
        // The pictures are chosen before the description exists, so the first send is refused with
        // a prompt.
        pickPictures(screen, 2);
        click(screen.findViewById(R.id.tv_send_after_sale));
        Backend.waitToast("请填写描述");
        ((EditText) screen.findViewById(R.id.et_des)).setText("尺码不合适");
        click(screen.findViewById(R.id.tv_send_after_sale));
        Backend.waitFor(screen::isFinishing);
        JsonObject sent = OrderApi.aftersales.get(0);
        assertEquals("1", sent.get("type").getAsString());
        // Two stored files for two pictures show the uploads ran once each, on the accepted send,
        // and not on the refused one.
        assertEquals(2, Db.files.size()); // once each, after the description was there
        // The stored paths in the aftersale's imgs field must equal the keys of Db.files exactly.
        assertEquals(new TreeSet<>(Db.files.keySet()), uploaded(sent.get("imgs").getAsString()));
        assertEquals("退货中", item(order).get("return_status").getAsString());
    }

    @Test
    public void refundSendsTheChosenReasonAndTheContact() throws Exception {
        Intent intent = new Intent().putExtra("goods_id", "1").putExtra("order", order.get("order_sn").getAsString());
        RefundActivity screen = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        // Tries to send before any reason is chosen; the single stored aftersale read below
        // carries the later reason, so this attempt stored nothing.
        click(screen.findViewById(R.id.tv_login));
        click(screen.findViewById(R.id.tv_get_reason));
        // The reason popup is a private field, so it is read by reflection; renaming the field
        // breaks this test.
        java.lang.reflect.Field shown = RefundActivity.class.getDeclaredField("mSpinerPopWindow");
        shown.setAccessible(true);
        PopupWindow popup = (PopupWindow) shown.get(screen);
        ListView reasons = Backend.views(popup.getContentView(), ListView.class).get(0);
        // Row 1 of the reason list is 协议退款, as the stored reason shows.
        shadowOf(reasons).performItemClick(1);
        ((EditText) screen.findViewById(R.id.tv_refund_person)).setText("Alice");
        ((EditText) screen.findViewById(R.id.tv_order_time)).setText("13800000001");
        click(screen.findViewById(R.id.tv_login));
        Backend.waitFor(screen::isFinishing);
        assertEquals("协议退款", OrderApi.aftersales.get(0).get("reason").getAsString());
        assertEquals("Alice", OrderApi.aftersales.get(0).get("name").getAsString());
        assertEquals("13800000001", OrderApi.aftersales.get(0).get("phone").getAsString());
        assertEquals("退款中", item(order).get("return_status").getAsString());
    }

    @Test
    public void reviewShowsInTheGoodsCommentsAndFinishesTheOrder() throws Exception {
        order.addProperty("status", "waitccomment"); // received
        Intent intent = new Intent().putExtra("goods_id", "1").putExtra("order_id", order.get("order_id").getAsString())
                .putExtra("image", "");
        AssessActivity screen = Robolectric.buildActivity(AssessActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_des)).setText("很合身");
        pickPictures(screen, 1);
        click(screen.findViewById(R.id.bt_header_right));
        // Sending without a star rating is refused with a prompt even though a text and a picture
        // are present.
        Backend.waitToast("请选择星级");
        ViewGroup stars = screen.findViewById(R.id.star);
        // The fourth star child, index 3, is stored as level 4.
        click(stars.getChildAt(3));
        click(screen.findViewById(R.id.bt_header_right));
        Backend.waitFor(screen::isFinishing);
        JsonArray comments = Db.find(Db.goods, "goods_id", "1").getAsJsonArray("comments");
        // The new comment is appended last to the goods' comments.
        JsonObject mine = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("很合身", mine.get("content").getAsString());
        assertEquals(4, mine.get("level").getAsInt());
        assertEquals(1, Db.files.size());
        assertEquals(1, mine.getAsJsonArray("img").size());
        // A posted review moves the order to "finish".
        assertEquals("finish", order.get("status").getAsString());
    }

    /**
     * Empty answers: the logistics list stays empty; refund, after-sale and review (sent, and their pictures
     * uploaded) show the server error and stay open.
     */
    @Test
    public void emptyAnswersShowEachScreensFailure() throws Exception {
        // Empty bodies for tracking, aftersale, file upload and comment, set before any screen
        // opens.
        BackendServer.on("query", req -> "");
        BackendServer.on("goods/order/aftersale", req -> "");
        BackendServer.on("goods/order/fileupload", req -> "");
        BackendServer.on("goods/comment/addcomment", req -> "");
        Intent track = new Intent().putExtra("type", "shunfeng").putExtra("num", "SF1001");
        LogicViewActivity logistics = Robolectric.buildActivity(LogicViewActivity.class, track).setup().get();
        RecyclerView rows = logistics.findViewById(R.id.rl);
        MyOrdersTest.answered();
        // Waits until the list has no pending layout, then checks that an empty answer never set
        // an adapter.
        Backend.waitFor(() -> !rows.isLayoutRequested());
        assertNull(rows.getAdapter());

        Intent intent = new Intent().putExtra("goods_id", "1").putExtra("order", order.get("order_sn").getAsString());
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, intent).setup().get();
        ((TextView) refund.findViewById(R.id.tv_get_reason)).setText("协议退款");
        ((EditText) refund.findViewById(R.id.tv_refund_person)).setText("Alice");
        ((EditText) refund.findViewById(R.id.tv_order_time)).setText("13800000001");
        click(refund.findViewById(R.id.tv_login));
        Backend.waitToast("服务器返回错误");
        assertFalse(refund.isFinishing());

        // Reuses the refund intent, since both screens read goods_id and order.
        AfterSaleServiceActivity afterSale = Robolectric.buildActivity(AfterSaleServiceActivity.class, intent).setup().get();
        click(afterSale.findViewById(R.id.tv_tuihuo));
        ((EditText) afterSale.findViewById(R.id.et_des)).setText("尺码不合适");
        // The first send has no pictures and hits only the aftersale route; the second, after a
        // picture is chosen, also goes through the empty upload route, and each attempt shows the
        // error.
        click(afterSale.findViewById(R.id.tv_send_after_sale));
        Backend.waitToast("服务器返回错误");
        pickPictures(afterSale, 1);
        click(afterSale.findViewById(R.id.tv_send_after_sale));
        Backend.waitToast("服务器返回错误");
        assertFalse(afterSale.isFinishing());

        intent = new Intent().putExtra("goods_id", "1").putExtra("order_id", order.get("order_id").getAsString())
                .putExtra("image", "");
        AssessActivity assess = Robolectric.buildActivity(AssessActivity.class, intent).setup().get();
        ((EditText) assess.findViewById(R.id.et_des)).setText("很合身");
        click(((ViewGroup) assess.findViewById(R.id.star)).getChildAt(3));
        click(assess.findViewById(R.id.bt_header_right));
        Backend.waitToast("服务器返回错误");
        pickPictures(assess, 1);
        click(assess.findViewById(R.id.bt_header_right));
        Backend.waitToast("服务器返回错误");
        assertFalse(assess.isFinishing());
    }

    /** Taps the add tile and answers the picker with this many image files. */
    static void pickPictures(Activity screen, int count) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.rv_photo);
        RecyclerView.ViewHolder add = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(0));
        grid.getAdapter().bindViewHolder(add, 0);
        add.itemView.findViewById(R.id.fiv).performClick();
        ClipData photos = null;
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, (byte) i});
            if (photos == null) {
                // The first file creates the ClipData with an empty label; later files are added
                // as items.
                photos = ClipData.newRawUri("", Uri.fromFile(photo));
            } else {
                photos.addItem(new ClipData.Item(Uri.fromFile(photo)));
            }
        }
        // Fetches the intent the tap started, so the result is delivered to that request.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent answer = new Intent();
        answer.setClipData(photos);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** The stored paths (upload/DIR/NAME) of the urls in a comma-joined list. */
    static Set<String> uploaded(String urls) {
        Set<String> paths = new TreeSet<>();
        for (String url : urls.split(",")) {
            paths.add(url.replaceFirst("^.*?/upload/", "upload/"));
        }
        return paths;
    }
}
