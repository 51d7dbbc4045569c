/*
 * Tests the category goods list (ShopListActivity) and the album goods list
 * (ZhuanJiShopListActivity) against the test server, 4 goods a page. The category test pages to
 * the end, steps through each sort header twice, re-creates the list fragment's view and toggles
 * grid and list, then opens a row. The album test pages all 12 goods and toggles the grid.
 * pagesToTheEnd and staysAtTheEnd share the end-of-list rule: after the last page one "没有更多了"
 * toast appears, and scrolling from top to bottom again shows no further toast.
 */
package com.dortelor.mansnest.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.activity.GoodsDetailActivity;
import com.dortelor.mansnest.ui.activity.ShopListActivity;
import com.dortelor.mansnest.ui.activity.ZhuanJiShopListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Goods lists of a category (sorted) and of an album, 4 goods a page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void categoryListSortsPagesAndSwitchesToGrid() throws Exception {
        ShopListActivity screen = Backend.start(ShopListActivity.class, new Intent().putExtra("id", "111"));
        RecyclerView list = pagesToTheEnd(screen);
        // In the default order the list starts with 纯棉短袖T恤.
        assertEquals("纯棉短袖T恤", first(screen));

        // each header sorts one way, then the other, from page 1 again
        String[][] sorts = {{"ll_jiage", "冰丝速干T恤", "重磅纯色T恤"}, {"ll_xiaoliang", "条纹亨利T恤", "冰丝速干T恤"},
                {"ll_zonghe", "纯棉短袖T恤", "冰丝速干T恤"}};
        // ids follows the rows of sorts. Column 0 there only names the header, and columns 1 and 2
        // give the first title after the first and the second click.
        int[] ids = {R.id.ll_jiage, R.id.ll_xiaoliang, R.id.ll_zonghe};
        for (int i = 0; i < ids.length; i++) {
            for (int way = 1; way <= 2; way++) {
                screen.findViewById(ids[i]).performClick();
                // Copied into a local so the lambda can capture it.
                String expected = sorts[i][way];
                // The wait needs exactly 4 rows, so a sort that appended to the 6 earlier rows
                // would never match.
                Backend.waitFor(() -> Backend.rows(list) == 4 && expected.equals(first(screen)));
            }
        }

        // the list's view made again (detached and attached) still takes the list/grid toggle
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // commitNow detach then attach destroys and re-creates the fragment's view at once, before
        // the toggle is clicked.
        screen.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        screen.findViewById(R.id.rl_change_list).performClick();
        Backend.waitFor(() -> list.getLayoutManager() instanceof GridLayoutManager);
        screen.findViewById(R.id.rl_change_list).performClick();
        Backend.waitFor(() -> !(list.getLayoutManager() instanceof GridLayoutManager));
        // After the last sort the first row is goods "6".
        Backend.row(list, 0).performClick();
        assertEquals("6", Backend.waitStarted(screen, GoodsDetailActivity.class).getStringExtra("goodsId"));
    }

    @Test
    public void albumListPagesAndSwitchesToGrid() throws Exception {
        // the newest album: all 12 goods, newest first; its pages load as the list scrolls
        ZhuanJiShopListActivity screen = Backend.start(ZhuanJiShopListActivity.class, new Intent().putExtra("id", "5"));
        RecyclerView list = Backend.find(screen, R.id.rv_shop_list);
        // The adapter is null until the first answer is bound. Each later round scrolls to the
        // last row until all 12 rows are in.
        Backend.waitFor(() -> {
            if (list.getAdapter() != null) {
                list.scrollToPosition(Backend.rows(list) - 1);
            }
            return list.getAdapter() != null && Backend.rows(list) == 12;
        });
        Backend.waitToast("没有更多了");
        staysAtTheEnd(list);
        assertEquals(12, Backend.rows(list));
        // Newest first, the album opens with 运动双肩包.
        assertEquals("运动双肩包", first(screen));
        screen.findViewById(R.id.rl_change_list).performClick();
        Backend.waitFor(() -> list.getLayoutManager() instanceof GridLayoutManager);
    }

    /** Scrolls a 6-goods list through its two pages until the server has no more. */
    private static RecyclerView pagesToTheEnd(Activity screen) throws InterruptedException {
        // One page is 4 rows. Reaching row 3, the last of page 1, comes before the wait for 6
        // rows, which is 4 plus the 2 left.
        RecyclerView list = Backend.waitRows(screen, R.id.rv_shop_list, 4);
        Backend.row(list, 3);
        Backend.waitRows(screen, R.id.rv_shop_list, 6);
        Backend.row(list, 5);
        Backend.waitToast("没有更多了");
        staysAtTheEnd(list);
        assertEquals(6, Backend.rows(list));
        return list;
    }

    /** Past the last page, scrolling to the end again asks for nothing more (no second "no more"). */
    private static void staysAtTheEnd(RecyclerView list) throws InterruptedException {
        // Clearing the toasts drops the first "no more" toast, so any toast counted afterwards
        // came from the repeat scroll.
        ShadowToast.reset();
        Backend.row(list, 0);
        Backend.row(list, Backend.rows(list) - 1);
        // Runs the main looper in 50 ms steps for about one second of real time, with short sleeps
        // so background answers can come in. The check afterwards expects no toast at all.
        long end = System.currentTimeMillis() + 1_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static String first(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_shop_list);
        // Title of the first row, used to see which goods a sort put first.
        return Backend.text(Backend.row(list, 0), R.id.tv_title);
    }
}
