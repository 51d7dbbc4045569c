package com.dortelor.mansnest.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.CancleOrderActivity;
import com.dortelor.mansnest.ui.activity.CompleteNotReviewedActivity;
import com.dortelor.mansnest.ui.activity.CompleteReviewedActivity;
import com.dortelor.mansnest.ui.activity.LogicViewActivity;
import com.dortelor.mansnest.ui.activity.MyOrderActivity;
import com.dortelor.mansnest.ui.activity.WaitPayActivity;
import com.dortelor.mansnest.ui.activity.WaitReceiptActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.OrderApi;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MyOrderActivity's six tabs, their rows and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    JsonObject user;
    List<JsonObject> orders = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.login(1);
        for (String status : new String[]{"waitpay", "waitsend", "waitreceive", "waitccomment", "finish", "cancel"}) {
            JsonObject order = OrderApi.buy(user, "1", "11_21", 1);
            if (!status.equals("waitpay")) {
                OrderApi.paid(order, "窝币支付");
            }
            if (!status.matches("waitpay|waitsend|cancel")) {
                OrderApi.ship(order, "shunfeng", "SF" + order.get("order_id").getAsString());
            }
            order.addProperty("status", status);
            orders.add(order);
        }
    }

    static ListView tab(MyOrderActivity screen, int index, int rows) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_order)).getRefreshableView();
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == rows);
        return list;
    }

    static View row(ListView list, int index) {
        return list.getAdapter().getView(index + 1, null, list);
    }

    /** Confirms the dialog and waits until the app has the server's answer (it then reloads the list). */
    static void submit(Dialog dialog) {
        click(dialog.findViewById(R.id.dialog_submit));
        Backend.waitFor(() -> !dialog.isShowing());
    }

    static MyOrderActivity open(String type) {
        return Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    @Test
    public void theSixTabsListTheirOrdersAndARowOpensItsDetail() {
        MyOrderActivity screen = open("");
        ListView all = tab(screen, 0, 6);
        Class<?>[] details = {CancleOrderActivity.class, CompleteReviewedActivity.class, CompleteNotReviewedActivity.class,
                WaitReceiptActivity.class, WaitReceiptActivity.class, WaitPayActivity.class};
        for (int i = 0; i < 6; i++) { // newest first
            shadowOf(all).performItemClick(i + 1);
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(details[i].getName(), detail.getComponent().getClassName());
            assertEquals(orders.get(5 - i).get("order_id").getAsString(), detail.getStringExtra("order_id"));
        }
        int[] counts = {1, 1, 1, 2, 1};
        for (int t = 1; t <= 5; t++) {
            tab(screen, t, counts[t - 1]);
        }
        assertEquals(5, ((ViewPager) open("yqx").findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        for (int i = 0; i < 6; i++) {
            OrderApi.buy(user, "2", "11_21", 1);
        }
        MyOrderActivity screen = open("");
        ListView all = tab(screen, 0, 10);
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        PullToRefreshListView ptr = (PullToRefreshListView) all.getParent().getParent() instanceof PullToRefreshListView
                ? (PullToRefreshListView) all.getParent().getParent() : (PullToRefreshListView) all.getParent();
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(ptr)).onPullUpToRefresh(ptr);
        Backend.waitFor(() -> all.getAdapter().getCount() - 2 == 12);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(ptr)).onPullUpToRefresh(ptr);
        Backend.waitToast("没有更多数据了");
    }

    @Test
    public void cancelConfirmReceiptDeleteAndLogisticsFromTheRows() {
        MyOrderActivity screen = open("");
        ListView all = tab(screen, 0, 6);
        click(row(all, 5).findViewById(R.id.tv_pro_cancle)); // the unpaid order
        submit(ShadowDialog.getLatestDialog());
        assertEquals("cancel", orders.get(0).get("status").getAsString());

        tab(screen, 0, 6);
        click(row(all, 3).findViewById(R.id.tv_see_logistics)); // the shipped order
        Intent track = shadowOf(screen).getNextStartedActivity();
        assertEquals(LogicViewActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("SF" + orders.get(2).get("order_id").getAsString(), track.getStringExtra("num"));
        click(row(all, 3).findViewById(R.id.tv_receive));
        submit(ShadowDialog.getLatestDialog());
        assertEquals("waitccomment", orders.get(2).get("status").getAsString());

        tab(screen, 0, 6);
        click(row(all, 1).findViewById(R.id.iv_delete)); // the reviewed order
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.dialog_submit));
        tab(screen, 0, 5);
        assertEquals(5, OrderApi.orders.size());
    }
}
