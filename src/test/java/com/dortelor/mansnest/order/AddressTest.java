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

import java.util.List;

import backend.OrderApi;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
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
        Backend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);

        // add one with the region picker, as default
        click(list.findViewById(R.id.tv_new_address));
        Intent next = shadowOf(list).getNextStartedActivity();
        AddNewAddressActivity add = Robolectric.buildActivity(AddNewAddressActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.et_nick_name)).setText("Carol");
        ((EditText) add.findViewById(R.id.et_phone_num)).setText("13900000000");
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("文三路9号");
        ((Switch) add.findViewById(R.id.iv_switch)).setChecked(true);
        Dialog picker = waitForPicker(add);
        List<NumberPicker> wheels = Backend.views(picker.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(2);
        ((Button) Backend.views(picker.getWindow().getDecorView(), Button.class).get(1)).performClick();
        assertEquals("浙江省-杭州市-西湖区", ((TextView) add.findViewById(R.id.tv_three_level)).getText().toString());
        click(add.findViewById(R.id.bt_header_right));
        Backend.waitFor(add::isFinishing);
        assertAddress(1, "Carol", "浙江省", "1");
        assertAddress(0, "Alice", "广东省", "0");

        // the list shows both; edit the new one, then delete the old one
        screen.pause().resume();
        Backend.waitFor(() -> rows.getAdapter().getCount() == 2);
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
        assertEquals(1, OrderApi.addresses.size());

        // pick an address for an order
        Intent pick = new Intent().putExtra("isSelectAddress", true);
        AddressActivity select = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
        ListView choices = select.findViewById(R.id.lv_address);
        Backend.waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 1);
        shadowOf(choices).performItemClick(0);
        assertEquals(101, shadowOf(select).getResultCode());
        AddressBean.ContentBean picked = (AddressBean.ContentBean) shadowOf(select).getResultIntent().getSerializableExtra("address");
        assertEquals("Carol Li", picked.consignee);
    }

    static void assertAddress(int index, String consignee, String province, String isDefault) {
        JsonObject a = OrderApi.addresses.get(index);
        assertEquals(consignee, a.get("consignee").getAsString());
        assertEquals(province, a.get("province").getAsString());
        assertEquals(isDefault, a.get("is_default").getAsString());
    }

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
