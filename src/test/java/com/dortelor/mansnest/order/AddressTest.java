/*
 * Robolectric tests drive the address list, add and edit screens against the in-process test
 * backend, then check what was stored in OrderApi.addresses. setUp logs in user 1, who starts with
 * one address (Alice, 广东省); each test first waits for that single row. Some tests replace a route
 * with BackendServer.on to serve custom regions, an ended session or empty bodies. waitForPicker,
 * pick and regions are shared by the picker tests: waitForPicker opens the region dialog once it
 * has data, pick sets the province wheel and confirms, and regions builds the JSON that a custom
 * goods/region answer serves.
 */
package com.dortelor.mansnest.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.dortelor.mansnest.Backend;
import com.google.gson.JsonObject;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.AddressBean;
import com.dortelor.mansnest.ui.activity.AddNewAddressActivity;
import com.dortelor.mansnest.ui.activity.AddressActivity;
import com.dortelor.mansnest.ui.activity.EditAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.OrderApi;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Runs before each test; every test below expects user 1 to own exactly one address
     * afterwards.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.login(1);
    }

    @Test
    public void addEditDeleteAndPickAddresses() {
        ActivityController<AddressActivity> screen = Robolectric.buildActivity(AddressActivity.class).setup();
        AddressActivity list = screen.get();
        ListView rows = list.findViewById(R.id.lv_address);
        // The list loads asynchronously, so the test waits until the adapter exists and holds the
        // one address user 1 starts with.
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        // add one with the region picker, as default
        click(list.findViewById(R.id.tv_new_address));
        // Tapping the new-address row only records an intent on the shadow; the add screen is then
        // built from that intent so it gets whatever extras the list passed.
        Intent next = shadowOf(list).getNextStartedActivity();
        AddNewAddressActivity add = Robolectric.buildActivity(AddNewAddressActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_nick_name)).setText("Carol");
        ((EditText) add.findViewById(R.id.et_phone_num)).setText("13900000000");
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("文三路9号");
        ((Switch) add.findViewById(R.id.iv_switch)).setChecked(true);
        // Waits for a dialog whose first wheel has a maximum above zero, so setting a province
        // index cannot run before the regions have loaded.
        Dialog picker = waitForPicker(add);
        List<NumberPicker> wheels = Backend.views(picker.getWindow().getDecorView(), NumberPicker.class);
        // The first wheel is the province; index 2 of the default regions gives 浙江省-杭州市-西湖区, as
        // the next assertion checks.
        wheels.get(0).setValue(2);
        ((Button) Backend.views(picker.getWindow().getDecorView(), Button.class).get(1)).performClick();
        assertEquals("浙江省-杭州市-西湖区", ((TextView) add.findViewById(R.id.tv_three_level)).getText().toString());
        // The save is asynchronous, so the test waits for the screen to finish before it reads the
        // stored rows.
        click(add.findViewById(R.id.bt_header_right));
        Backend.waitFor(add::isFinishing);
        // The new address is appended at index 1 with is_default "1" because the switch was on;
        // the address at index 0 reads "0" after the save.
        assertAddress(1, "Carol", "浙江省", "1");
        assertAddress(0, "Alice", "广东省", "0");

        // the list shows both; edit the new one, then delete the old one
        screen.pause().resume();
        Backend.waitFor(() -> rows.getAdapter().getCount() == 2);
        // The row view is built straight from the adapter at position 1, the new address, so its
        // edit icon can be tapped without a laid-out list.
        View row = rows.getAdapter().getView(1, null, rows);
        click(row.findViewById(R.id.iv_edit_address));
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.et_nick_name)).setText("Carol Li");
        click(edit.findViewById(R.id.bt_header_right));
        Backend.waitFor(edit::isFinishing);
        assertAddress(1, "Carol Li", "浙江省", "1");
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_edit_address).performClick();
        EditAddressActivity old = Robolectric.buildActivity(EditAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        click(old.findViewById(R.id.tv_delete_address));
        Backend.waitFor(old::isFinishing);
        // Deleting the seeded address through its edit screen leaves only the edited one.
        assertEquals(1, OrderApi.addresses.size());

        // pick an address for an order
        Intent pick = new Intent().putExtra("isSelectAddress", true);
        // The isSelectAddress extra opens the list in pick mode, where tapping a row sets a result
        // instead of opening an editor.
        AddressActivity select = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        ListView choices = select.findViewById(R.id.lv_address);
        Backend.waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 1);
        shadowOf(choices).performItemClick(0);
        assertEquals(101, shadowOf(select).getResultCode());
        // The picked address comes back as a serialized ContentBean under the "address" extra.
        AddressBean.ContentBean picked = (AddressBean.ContentBean) shadowOf(select).getResultIntent().getSerializableExtra("address");
        assertEquals("Carol Li", picked.consignee);
    }

    /**
     * Turns rows of the form "id name parent_id" into a JSON array in which every object carries
     * the same level, so names must not contain spaces. For example, regions("2", "23 东莞市 2")
     * gives [{"id":"23","name":"东莞市","parent_id":"2","level":"2"}]; no rows give "[]".
     */
    static String regions(String level, String... rows) {
        StringBuilder json = new StringBuilder();
        for (String row : rows) { // "id name parent_id"
            String[] f = row.split(" ");
            // A comma goes before every object except the first, detected by the builder still
            // being empty.
            json.append(json.length() == 0 ? "" : ",").append("{\"id\":\"").append(f[0]).append("\",\"name\":\"")
                    .append(f[1]).append("\",\"parent_id\":\"").append(f[2]).append("\",\"level\":\"").append(level).append("\"}");
        }
        return "[" + json + "]";
    }

    /**
     * Opens the region dialog, sets the province wheel to the given index, confirms with the
     * second button and returns the text the region row then shows.
     */
    static String pick(AddNewAddressActivity add, int province) {
        Dialog picker = waitForPicker(add);
        Backend.views(picker.getWindow().getDecorView(), NumberPicker.class).get(0).setValue(province);
        ((Button) Backend.views(picker.getWindow().getDecorView(), Button.class).get(1)).performClick();
        return ((TextView) add.findViewById(R.id.tv_three_level)).getText().toString();
    }

    @Test
    public void regionsThePickerCannotOfferLeaveItInLine() {
        // a province without cities, a city without districts, and 台湾省 (left out on show)
        backend.BackendServer.on("goods/region", req -> "{\"province\":" + regions("1", "1 北京市 0", "2 广东省 0", "9 南海诸岛 0", "7 台湾省 0", "3 浙江省 0")
                + ",\"city\":" + regions("2", "11 北京市 1", "23 东莞市 2", "21 广州市 2", "22 深圳市 2", "71 台北市 7", "31 杭州市 3")
                + ",\"district\":" + regions("3", "111 东城区 11", "211 天河区 21", "221 南山区 22", "711 中正区 71", "311 西湖区 31") + "}");
        // The screen is built after the route override, so its single region load gets the custom
        // answer.
        AddNewAddressActivity add = Robolectric.buildActivity(AddNewAddressActivity.class).setup().get();
        // Index 2 lands on 浙江省 even though it is listed fifth: the wheel offers 北京市, 广东省, 浙江省, so
        // 南海诸岛 (no cities) and 台湾省 both drop out.
        assertEquals("浙江省-杭州市-西湖区", pick(add, 2));
        // 广东省's first listed city, 东莞市, has no districts, yet the picker yields 广州市-天河区, so a city
        // without districts is not offered.
        assertEquals("广东省-广州市-天河区", pick(add, 1));
        ((EditText) add.findViewById(R.id.et_nick_name)).setText("Carol");
        ((EditText) add.findViewById(R.id.et_phone_num)).setText("13900000000");
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("天河路1号");
        click(add.findViewById(R.id.bt_header_right));
        Backend.waitFor(add::isFinishing);
        // The new address is the last one stored, and its city and district are kept as names.
        JsonObject saved = OrderApi.addresses.get(OrderApi.addresses.size() - 1);
        assertEquals("广州市", saved.get("city").getAsString());
        assertEquals("天河区", saved.get("district").getAsString());
    }

    @Test
    public void aReloadInSelectModeLeavesNoRowThatItCannotReturn() {
        Intent pick = new Intent().putExtra("isSelectAddress", true);
        // the last address is deleted elsewhere: its row leaves the list
        ActivityController<AddressActivity> screen = Robolectric.buildActivity(AddressActivity.class, pick).setup();
        ListView rows = screen.get().findViewById(R.id.lv_address);
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // A copy of the stored addresses, so they can be restored after the list is emptied.
        List<JsonObject> kept = new ArrayList<>(OrderApi.addresses);
        OrderApi.addresses.clear();
        screen.pause().resume();
        Backend.waitToast("暂无数据");
        // An empty reload removes the adapter entirely rather than leaving an empty one.
        assertNull(rows.getAdapter());
        // the session ends (code 10, no content): the rows shown can still be picked
        OrderApi.addresses.addAll(kept);
        ActivityController<AddressActivity> again = Robolectric.buildActivity(AddressActivity.class, pick).setup();
        ListView choices = again.get().findViewById(R.id.lv_address);
        Backend.waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 1);
        // The override comes after the first load, so the screen shows a row before the
        // session-ended answer arrives.
        backend.BackendServer.on("goods/address", req -> "{\"code\":10,\"msg\":\"登录失效\"}");
        again.pause().resume();
        Backend.waitToast("登录失效，请重新登录");
        shadowOf(choices).performItemClick(0);
        // The row from the earlier successful load is still returned after the failed reload.
        assertEquals("Alice", ((AddressBean.ContentBean) shadowOf(again.get()).getResultIntent().getSerializableExtra("address")).consignee);
    }

    /** Empty answers to the list, the regions, an add, a save and a delete show the server error, and each screen stays. */
    @Test
    public void emptyAnswersShowTheServerErrorOnEachAddressScreen() {
        // The same empty-body handler serves all four routes, covering the list, the regions, the
        // save of an existing address and the delete.
        for (String path : new String[]{"goods/address", "goods/region", "goods/address/{address_id}", "goods/address/delete"}) {
            backend.BackendServer.on(path, req -> "");
        }
        Backend.start(AddressActivity.class);
        Backend.waitToast("服务器返回错误");
        // Clears the recorded toasts so the next wait can only match the add screen's own error.
        ShadowToast.reset();
        AddNewAddressActivity add = Backend.start(AddNewAddressActivity.class);
        Backend.waitToast("服务器返回错误"); // the regions
        Backend.type(add, R.id.et_nick_name, "Carol");
        Backend.type(add, R.id.et_phone_num, "13900000000");
        Backend.type(add, R.id.et_detail_address, "文三路9号");
        // The region text is typed in directly because the empty regions answer leaves the picker
        // without data.
        Backend.type(add, R.id.tv_three_level, "浙江省-杭州市-西湖区");
        click(add.findViewById(R.id.bt_header_right));
        Backend.waitToast("服务器返回错误");
        assertFalse(add.isFinishing());
        // The edit screen's extras are built from the starting address, with its real address_id
        // from OrderApi, so the save and delete aim at a stored row.
        Intent old = new Intent().putExtra("addname", "Alice").putExtra("addphone", "13800000001").putExtra("three", "广东省-深圳市-南山区")
                .putExtra("addss", "科技园1号").putExtra("provice_id", "2").putExtra("city_id", "22").putExtra("district_id", "221")
                .putExtra("address_id", OrderApi.addresses.get(0).get("address_id").getAsString()).putExtra("is_default", "0");
        EditAddressActivity edit = Backend.start(EditAddressActivity.class, old);
        click(edit.findViewById(R.id.bt_header_right));
        Backend.waitToast("服务器返回错误");
        click(edit.findViewById(R.id.tv_delete_address));
        Backend.waitToast("服务器返回错误");
        assertFalse(edit.isFinishing());
        // Neither failed call removed the stored address.
        assertEquals(1, OrderApi.addresses.size());
    }

    /**
     * Compares one stored address field by field; is_default is stored as the string "1" or "0",
     * not a number.
     */
    static void assertAddress(int index, String consignee, String province, String isDefault) {
        JsonObject a = OrderApi.addresses.get(index);
        assertEquals(consignee, a.get("consignee").getAsString());
        assertEquals(province, a.get("province").getAsString());
        assertEquals(isDefault, a.get("is_default").getAsString());
    }

    /**
     * Taps the region row until a showing dialog has a first wheel with a maximum above zero, then
     * returns that dialog. An empty or hidden dialog is dismissed so the next tap opens a new one,
     * not a stale copy.
     */
    static Dialog waitForPicker(Activity add) {
        // the regions arrive from goods/region once, then the picker opens on the region row
        Backend.waitFor(() -> {
            click(add.findViewById(R.id.tv_three_level));
            Dialog d = ShadowDialog.getLatestDialog();
            boolean filled = d != null && d.isShowing() && Backend.views(d.getWindow().getDecorView(), NumberPicker.class).get(0).getMaxValue() > 0;
            if (d != null && !filled) {
                d.dismiss();
            }
            return filled;
        });
        return ShadowDialog.getLatestDialog();
    }
}
