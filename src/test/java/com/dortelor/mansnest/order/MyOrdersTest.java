/*
 * Robolectric tests of the order list screen: a ViewPager of six tab fragments, each with a
 * pull-to-refresh list of the user's orders. setUp creates one order per entry of STATUSES, in
 * that order, through OrderApi. Helpers reach into the screen: tab waits for a tab's row count,
 * pull fetches the library's private listener to simulate pulls, reload calls the fragment's
 * upDate, and refreshesEnded and answered drain the AsyncTask queue and the HTTP dispatcher so
 * assertions see settled state. Tests cover row clicks, paging, reloads racing with scrolling or
 * tab changes, empty answers and the row actions.
 */
package com.dortelor.mansnest.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import androidx.test.platform.app.InstrumentationRegistry;
import backend.BackendServer;
import backend.OrderApi;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MyOrderActivity's six tabs, their rows and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    JsonObject user;
    /**
     * Orders from setUp in creation order, so index i holds the order with status STATUSES[i].
     */
    List<JsonObject> orders = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        user = Backend.login(1);
        for (String status : STATUSES) {
            orders.add(order(status));
        }
    }

    /**
     * Their order fixes both creation order and the all tab's rows, which list newest first, so
     * the cancelled order is row 0 and the unpaid one row 5.
     */
    static final String[] STATUSES = {"waitpay", "waitsend", "waitreceive", "waitccomment", "finish", "cancel"};

    /**
     * Sends every status except waitpay through paid, and ships with tracking number "SF" plus the
     * order id all but waitpay, waitsend and cancel; the status is then overwritten directly. For
     * example "finish" is paid, shipped, then set to finish, while "cancel" is paid but never
     * shipped.
     */
    JsonObject order(String status) {
        JsonObject order = OrderApi.buy(user, "1", "11_21", 1);
        if (!status.equals("waitpay")) {
            OrderApi.paid(order, "窝币支付");
        }
        if (!status.matches("waitpay|waitsend|cancel")) {
            OrderApi.ship(order, "shunfeng", "SF" + order.get("order_id").getAsString());
        }
        order.addProperty("status", status);
        return order;
    }

    /**
     * Switches the pager, takes the fragment at index and waits until its list has rows data rows.
     * The adapter count runs two above the orders because of the two loading views the
     * pull-to-refresh list adds, so a tab of 6 orders needs a count of 8.
     */
    static ListView tab(MyOrderActivity screen, int index, int rows) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.pull_refresh_order)).getRefreshableView();
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == rows);
        return list;
    }

    static Fragment fragment(MyOrderActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The tab's pull-down and pull-up listener, as the pull-to-refresh view calls it. */
    @SuppressWarnings("unchecked")
    static PullToRefreshBase.OnRefreshListener2<ListView> pull(ListView list) throws Exception {
        // The listener is read through reflection from the private field, so renaming that field
        // in the library breaks these tests at run time.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        // The ListView's parent is either the PullToRefreshListView itself or a frame inside it;
        // in the second case the grandparent is the refresh view that owns the listener.
        return (PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(list.getParent() instanceof PullToRefreshListView
                ? list.getParent() : list.getParent().getParent());
    }

    /** Reloads the tab from page 1 as its adapter does after a row's cancel, receipt or delete. */
    static void reload(Fragment tab) throws Exception {
        // upDate is found by name on the fragment's runtime class, so a rename breaks the test at
        // run time, not at compile time.
        tab.getClass().getMethod("upDate").invoke(tab);
    }

    /** Runs the main looper until the delayed refreshes started so far (AsyncTasks, run one at a time) have ended. */
    static void refreshesEnded() {
        // An empty task executed now queues behind every earlier task on the default serial
        // executor, so once it is FINISHED, all tasks started before it have ended too.
        AsyncTask<Void, Void, Void> last = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
        Backend.waitFor(() -> last.getStatus() == AsyncTask.Status.FINISHED);
    }

    /** Runs the main looper until the answers to the requests sent so far have been handled. */
    static void answered() {
        // First waits until OkHttp has no running calls, then idles the main looper so the
        // callbacks those answers posted to it have run.
        Backend.waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(ListView list, int index) {
        // Position index + 1 skips the loading view at position 0, and a null convertView makes
        // the adapter bind a fresh view for that row.
        return list.getAdapter().getView(index + 1, null, list);
    }

    /** Confirms the dialog and waits until the app has the server's answer (it then reloads the list). */
    static void submit(Dialog dialog) {
        click(dialog.findViewById(R.id.dialog_submit));
        // The wait ends only once the dialog is dismissed; where the server answers with an error
        // the dialog stays, so this helper would wait without end there.
        Backend.waitFor(() -> !dialog.isShowing());
    }

    static MyOrderActivity open(String type) {
        // An empty type opens the all tab, and "yqx" opens tab 5, as the first test checks.
        return Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    @Test
    public void theSixTabsListTheirOrdersAndARowOpensItsDetail() {
        MyOrderActivity screen = open("");
        ListView all = tab(screen, 0, 6);
        // Detail screens in row order: cancel, finish, waitccomment, waitreceive, waitsend,
        // waitpay; waitreceive and waitsend open the same screen.
        Class<?>[] details = {CancleOrderActivity.class, CompleteReviewedActivity.class, CompleteNotReviewedActivity.class,
                WaitReceiptActivity.class, WaitReceiptActivity.class, WaitPayActivity.class};
        for (int i = 0; i < 6; i++) { // newest first
            // Item positions also start after the loading view, hence i + 1.
            shadowOf(all).performItemClick(i + 1);
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(details[i].getName(), detail.getComponent().getClassName());
            assertEquals(orders.get(5 - i).get("order_id").getAsString(), detail.getStringExtra("order_id"));
        }
        // Expected counts for tabs 1 to 5: one order each, except tab 4, which lists two of
        // setUp's six statuses.
        int[] counts = {1, 1, 1, 2, 1};
        for (int t = 1; t <= 5; t++) {
            tab(screen, t, counts[t - 1]);
        }
        // A separate screen opened with "yqx" starts on the last tab, index 5.
        assertEquals(5, ((ViewPager) open("yqx").findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void pullingUpAddsTheNextPageBelowTheRowsShown() throws Exception {
        // Adds 60 orders, ten per status, so each status has 11 and the all tab has 66.
        for (int i = 0; i < 10; i++) {
            for (String status : STATUSES) {
                order(status);
            }
        }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger scrolls the list
        MyOrderActivity screen = open("");
        // Rows expected after one pull-up with pages of ten: the all tab shows 20 of 66, the
        // single-status tabs all 11, and tab 4, holding two statuses (22 orders), shows 20.
        int[] pulled = {20, 11, 11, 11, 20, 11};
        for (int t = 0; t < 6; t++) {
            ListView list = tab(screen, t, 10);
            answered();
            // Scrolling first gives a nonzero first visible position, so the later check proves
            // the appended page does not move the rows in view.
            list.scrollListBy(600);
            int first = list.getFirstVisiblePosition();
            pull(list).onPullUpToRefresh(null);
            int rows = pulled[t];
            // Also waits for layout to settle, since the first visible position is only final
            // after layout.
            Backend.waitFor(() -> list.getAdapter().getCount() - 2 == rows && !list.isLayoutRequested());
            assertEquals(first, list.getFirstVisiblePosition());
        }
        // The cancelled tab now shows all 11 of its orders, so one more pull-up finds no further
        // page.
        ListView cancelled = tab(screen, 5, 11);
        pull(cancelled).onPullUpToRefresh(null);
        Backend.waitToast("没有更多数据了");
    }

    @Test
    public void aTabThatReloadsCanBeScrolledBeforeTheAnswer() throws Exception {
        for (int i = 0; i < 10; i++) {
            for (String status : STATUSES) {
                order(status);
            }
        }
        MyOrderActivity screen = open("");
        for (int t = 0; t < 6; t++) {
            ListView list = tab(screen, t, 10);
            reload(fragment(screen, t));
            // Scrolls far down while the reload is still unanswered; the test passes if this does
            // not throw and the tab again lists its first page of ten rows.
            list.scrollListBy(2000);
            tab(screen, t, 10);
        }
    }

    @Test
    public void confirmingAReceiptAfterAPullUpListsEachOrderOnce() throws Exception {
        // Ten more waitreceive orders bring the all tab to 16: ten on page 1 and six after the
        // pull-up.
        for (int i = 0; i < 10; i++) {
            order("waitreceive");
        }
        MyOrderActivity screen = open("");
        ListView all = tab(screen, 0, 10);
        answered();
        pull(all).onPullUpToRefresh(null);
        Backend.waitFor(() -> all.getAdapter().getCount() - 2 == 16);
        click(row(all, 0).findViewById(R.id.tv_receive));
        submit(ShadowDialog.getLatestDialog());
        answered();
        // Confirming a receipt reloads from page 1, so the list holds ten rows again, not 16 with
        // the first page repeated.
        assertEquals(10, all.getAdapter().getCount() - 2);
    }

    @Test
    public void aTabLeftBeforeItsRefreshOrAnswerComesShowsItsOrdersOnReturn() throws Exception {
        MyOrderActivity screen = open("");
        ViewPager pager = screen.findViewById(R.id.viewpager);
        int[] counts = {6, 1, 1, 1, 2, 1};
        for (int t = 0; t < 6; t++) {
            // Counts per tab for setUp's six orders: six in the all tab, two in tab 4 and one
            // elsewhere.
            ListView list = tab(screen, t, counts[t]);
            pull(list).onPullDownToRefresh(null);
            reload(fragment(screen, t));
            // (t + 3) % 6 always moves three tabs away, for example from tab 4 to tab 1, while the
            // pull-down and the reload are still pending.
            pager.setCurrentItem((t + 3) % 6, false); // two tabs away: the tab's view is destroyed
            // Lets the delayed refreshes end while the tab's view is gone; returning must still
            // show the tab's orders.
            refreshesEnded();
            tab(screen, t, counts[t]);
        }
    }

    @Test
    public void closingTheScreenWhileTheNextPageLoadsDropsItsAnswer() throws Exception {
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("type", "yqx")).setup();
        ListView cancelled = tab(controller.get(), 5, 1);
        // The latch is released only after the screen is destroyed, so the page-2 answer reaches a
        // closed screen.
        CountDownLatch closed = new CountDownLatch(1);
        BackendServer.on("goods/order/list", req -> { // no page 2, answered once the screen is closed
            try {
                closed.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return BackendServer.ok(null);
        });
        pull(cancelled).onPullUpToRefresh(null);
        // Lets the pull's delayed task run so the page-2 request is sent while the screen is still
        // open.
        refreshesEnded();
        controller.pause().stop().destroy();
        closed.countDown();
        // There is no assertion: the test passes if handling the late answer does not throw.
        answered();
    }

    @Test
    public void anEmptyAnswerShowsTheTabsFailure() {
        // An empty body for every list request; each tab must then show the retry text.
        BackendServer.on("goods/order/list", req -> "");
        MyOrderActivity screen = open("");
        ViewPager pager = screen.findViewById(R.id.viewpager);
        for (int t = 0; t < 6; t++) {
            pager.setCurrentItem(t);
            View page = fragment(screen, t).getView();
            Backend.waitFor(() -> Backend.views(page, TextView.class).stream()
                    .anyMatch(text -> text.isShown() && text.getText().toString().equals("加载失败，点击重试")));
        }
    }

    /** Empty answers to a row's cancel, receipt or delete show the server error in each tab, and the dialog stays. */
    @Test
    public void emptyAnswersToTheRowActionsShowTheServerError() {
        BackendServer.on("goods/order/cancelorder", req -> "");
        BackendServer.on("goods/order/confirm_receipt/{order_id}", req -> "");
        BackendServer.on("order/delete/{order_id}", req -> "");
        MyOrderActivity screen = open("");
        int[] counts = {6, 1, 1, 1, 2, 1};
        // In the all tab, rows 5, 3 and 1 are the waitpay, waitreceive and finish orders, from
        // newest-first order; tab 5 uses its own cancel view.
        int[][] taps = {{0, 5, R.id.tv_pro_cancle}, {0, 3, R.id.tv_receive}, {0, 1, R.id.iv_delete}, // tab, row, action
                {1, 0, R.id.tv_pro_cancle}, {3, 0, R.id.tv_receive}, {4, 0, R.id.iv_delete}, {5, 0, R.id.tv_have_cancle}};
        for (int[] tap : taps) {
            ListView list = tab(screen, tap[0], counts[tap[0]]);
            click(row(list, tap[1]).findViewById(tap[2]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.findViewById(R.id.dialog_submit));
            Backend.waitToast("服务器返回错误");
            assertTrue(dialog.isShowing());
        }
        // All six orders are still in the backend store, so no failed delete removed one.
        assertEquals(6, OrderApi.orders.size());
    }

    @Test
    public void cancelConfirmReceiptDeleteAndLogisticsFromTheRows() {
        MyOrderActivity screen = open("");
        ListView all = tab(screen, 0, 6);
        click(row(all, 5).findViewById(R.id.tv_pro_cancle)); // the unpaid order
        submit(ShadowDialog.getLatestDialog());
        // orders.get(0) is the waitpay order, the one row 5 showed.
        assertEquals("cancel", orders.get(0).get("status").getAsString());

        // Waits for the reload the cancel started before reusing the list's rows.
        tab(screen, 0, 6);
        click(row(all, 3).findViewById(R.id.tv_see_logistics)); // the shipped order
        Intent track = shadowOf(screen).getNextStartedActivity();
        assertEquals(LogicViewActivity.class.getName(), track.getComponent().getClassName());
        // orders.get(2) is the waitreceive order at row 3, and its tracking number comes from
        // order().
        assertEquals("SF" + orders.get(2).get("order_id").getAsString(), track.getStringExtra("num"));
        click(row(all, 3).findViewById(R.id.tv_receive));
        submit(ShadowDialog.getLatestDialog());
        assertEquals("waitccomment", orders.get(2).get("status").getAsString());

        tab(screen, 0, 6);
        click(row(all, 1).findViewById(R.id.iv_delete)); // the reviewed order
        Dialog dialog = ShadowDialog.getLatestDialog();
        // submit is not used here; waiting for the list to shrink to five rows shows the delete
        // was answered.
        click(dialog.findViewById(R.id.dialog_submit));
        tab(screen, 0, 5);
        assertEquals(5, OrderApi.orders.size());
    }
}
