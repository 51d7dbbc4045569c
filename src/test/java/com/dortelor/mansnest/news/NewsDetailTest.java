/*
 * Tests the article detail screen: opening it from the home list, commenting and liking, replying
 * in the comment list, collecting and sharing. Shared static helpers build the detail from an
 * article in NewsApi.articles and lay out RecyclerViews at a fixed size so rows get view holders.
 * Other helpers click inside a row by adapter position and send text through the "comment" dialog
 * fragment. Like and collect clicks are preceded by one-second sleeps, and removing them lets the
 * screen ignore the click. Tests that post data then wait on the adapter or NewsApi state instead
 * of asserting at once.
 */
package com.dortelor.mansnest.news;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortelor.mansnest.Backend;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.CommentResponse;
import com.dortelor.mansnest.model.entity.NewsContentBean;
import com.dortelor.mansnest.model.event.DetailCloseEvent;
import com.dortelor.mansnest.ui.activity.CommentListActivity;
import com.dortelor.mansnest.ui.activity.LoginActivity;
import com.dortelor.mansnest.ui.activity.MainActivity;
import com.dortelor.mansnest.ui.activity.NewsDetailActivity;
import com.dortelor.mansnest.ui.fragment.HomeFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.NewsApi;

import static com.dortelor.mansnest.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Finds the article JSON with this id and converts it with Gson to a NewsContentBean. An id
     * with no match fails the test with an AssertionError carrying the id.
     */
    static NewsContentBean article(int aid) {
        for (JsonObject a : NewsApi.articles) {
            if (a.get("articleid").getAsInt() == aid) {
                return new Gson().fromJson(a, NewsContentBean.class);
            }
        }
        throw new AssertionError(aid);
    }

    static NewsDetailActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and first
        // requests exist when this returns.
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /** Starts the detail as the lists do. */
    static NewsDetailActivity open(int aid) {
        // Passes the bean as NEWS_CONTENT and its type as channelCode.
        NewsContentBean news = article(aid);
        return open(new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("NEWS_CONTENT", news).putExtra("channelCode", news.getType()));
    }

    /**
     * Casts to BaseQuickAdapter so tests can read getData() from any of these lists.
     */
    static BaseQuickAdapter adapter(android.app.Activity activity, int id) {
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /** Lays a list out, so its rows (and header) are attached. */
    static RecyclerView layout(android.app.Activity activity, int listId) {
        return layout(activity.getWindow().getDecorView(), listId);
    }

    static RecyclerView layout(View root, int listId) {
        RecyclerView rv = root.findViewById(listId);
        // Measuring and laying the list out in a fixed 480 by 4000 box makes it bind rows, which
        // findViewHolderForAdapterPosition needs.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /** Clicks a row of a list (or a view inside it) by its adapter position. */
    static void clickInRow(android.app.Activity activity, int listId, int position, int viewId) {
        clickInRow(activity.getWindow().getDecorView(), listId, position, viewId);
    }

    static void clickInRow(View root, int listId, int position, int viewId) {
        // Positions are adapter positions, so in the comment lists, which have a header, the first
        // data row is at 1. A viewId of 0 clicks the whole row.
        View item = layout(root, listId).findViewHolderForAdapterPosition(position).itemView;
        click(viewId == 0 ? item : item.findViewById(viewId));
    }

    static void send(android.support.v4.app.FragmentActivity activity, String text) {
        click(activity.findViewById(R.id.tv_input_comment));
        // The dialog exists only after the input click, and it is found by its "comment" tag. The
        // text goes into its EditText and tv_send submits.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("comment");
        ((EditText) dialog.getView().findViewById(R.id.et_content)).setText(text);
        click(dialog.getView().findViewById(R.id.tv_send));
    }

    /** Job 3: a list row opens the article; header, body and comments load, and it joins the history. */
    @Test
    public void openArticleFromHomeList() throws Exception {
        Backend.login(1);
        // NewsListTest.home gives the home fragment of a set-up MainActivity, and its news adapter
        // is read by field name.
        HomeFragment home = NewsListTest.home(Robolectric.buildActivity(MainActivity.class).setup().get());
        BaseQuickAdapter list = NewsListTest.field(home, "mNewsAdapter");
        Backend.waitFor(() -> list.getData().size() == 2);
        // The home list holds two articles; clicking position 1 opens the second, which the title
        // check confirms.
        clickInRow(home.getActivity(), R.id.rv_news_index, 1, 0);
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        NewsDetailActivity detail = open(intent);
        // Lays out the comment list so the header views holding the title and author are attached
        // before they are read.
        layout(detail, R.id.rv_comment);

        assertEquals("头条新闻第2篇", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("头条", ((TextView) detail.findViewById(R.id.tv_author)).getText().toString());
        BaseQuickAdapter comments = adapter(detail, R.id.rv_comment);
        Backend.waitFor(() -> comments.getData().size() == 1);
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());
        // Opening article 1002 must add it to user 1's browse history, kept in NewsApi.browsed
        // under the id string.
        Backend.waitFor(() -> NewsApi.browsed.containsKey("1") && NewsApi.browsed.get("1").contains(1002));

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        // Going back must post a sticky DetailCloseEvent. Removing it both proves it was posted
        // and clears it.
        assertNotNull(EventBus.getDefault().removeStickyEvent(DetailCloseEvent.class));
    }

    /** Job 4: commenting needs a login; a logged-in user comments, likes and unlikes. */
    @Test
    public void commentAndLike() throws Exception {
        // Without a login, the comment input shows a toast and starts LoginActivity.
        NewsDetailActivity anonymous = open(1002);
        click(anonymous.findViewById(R.id.tv_input_comment));
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

        Backend.login(1);
        NewsDetailActivity detail = open(1002);
        BaseQuickAdapter adapter = adapter(detail, R.id.rv_comment);
        Backend.waitFor(() -> adapter.getData().size() == 1);
        send(detail, "好文章");
        Backend.waitFor(() -> adapter.getData().size() == 2);
        List<CommentResponse.ContentBean> comments = adapter.getData();
        // The new comment is appended after the existing one, at index 1.
        assertEquals("好文章", comments.get(1).comcontent);

        Thread.sleep(1000); // the like button refuses clicks less than a second apart
        // Adapter position 1 is comment 0 because of the header. A second click on the same row
        // undoes the like and its count.
        clickInRow(detail, R.id.rv_comment, 1, R.id.tv_comment_like_count);
        Backend.waitFor(() -> comments.get(0).isclick == 1);
        assertEquals("1", comments.get(0).comclick);
        Thread.sleep(1000);
        clickInRow(detail, R.id.rv_comment, 1, R.id.tv_comment_like_count);
        Backend.waitFor(() -> comments.get(0).isclick == 0);
        assertEquals("0", comments.get(0).comclick);
    }

    /** Job 5: a comment row opens its replies; a reply joins them, and each reply is liked on its own. */
    @Test
    public void replyToComment() throws Exception {
        Backend.login(1);
        NewsDetailActivity detail = open(1002);
        Backend.waitFor(() -> adapter(detail, R.id.rv_comment).getData().size() == 1);
        // Clicking the comment row itself must start the reply list for a result with request code
        // 102.
        clickInRow(detail, R.id.rv_comment, 1, 0);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);

        CommentListActivity replies = Robolectric.buildActivity(CommentListActivity.class, started.intent).setup().get();
        BaseQuickAdapter adapter = adapter(replies, R.id.rv_comment);
        Backend.waitFor(() -> adapter.getData().size() == 1);
        layout(replies, R.id.rv_comment);
        assertEquals("1条回复", ((TextView) replies.findViewById(R.id.tv_comment_response)).getText().toString());
        send(replies, "我也这么想");
        Backend.waitFor(() -> adapter.getData().size() == 2);
        // The reply raises the parent's comnum in NewsApi.comments from 1 to 2.
        assertEquals(2, NewsApi.comments.get(0).get("comnum").getAsInt());

        List<CommentResponse.ContentBean> rows = adapter.getData();
        Thread.sleep(1000); // each reply's like follows its own row
        clickInRow(replies, R.id.rv_comment, 1, R.id.tv_comment_like_count);
        Backend.waitFor(() -> rows.get(0).isclick == 1);
        Thread.sleep(1000);
        // Positions 1 and 2 are replies 0 and 1, and each like must change only its own row.
        clickInRow(replies, R.id.rv_comment, 2, R.id.tv_comment_like_count);
        Backend.waitFor(() -> rows.get(1).isclick == 1);
    }

    /** Job 6: collect and uncollect; the heart shows the state when the article is opened again. */
    @Test
    public void collectAndUncollect() throws Exception {
        Backend.login(1);
        NewsDetailActivity detail = open(1003);
        Thread.sleep(1000);
        click(detail.findViewById(R.id.iv_collection));
        // NewsApi.collected is keyed by the user id string, here user 1.
        Backend.waitFor(() -> NewsApi.collected.get("1").contains(1003));

        NewsDetailActivity again = open(1003);
        ImageView heart = again.findViewById(R.id.iv_collection);
        // Reopening must show the red heart; the drawable shadow reports which resource it came
        // from.
        Backend.waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.new_love_tabbar_red);
        Thread.sleep(1000);
        click(heart);
        Backend.waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.new_love_tabbar);
        assertFalse(NewsApi.collected.get("1").contains(1003));
    }

    /** Job 7: share the article through the Umeng stand-in; below API 23 the tap alone opens the share. */
    @Test
    public void shareArticle() {
        NewsDetailActivity detail = open(1002);
        click(detail.findViewById(R.id.iv_share));
        // The screen is given a permission result with code 123 and empty arrays, after which a
        // share must be recorded.
        detail.onRequestPermissionsResult(123, new String[0], new int[0]);
        // ShareAction.SHARED keeps every share in order, and the last one must carry the article
        // URL, title and list thumbnail.
        ShareAction share = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals("http://app.example/news/1002.html", share.media.url);
        assertEquals("头条新闻第2篇", share.media.title);
        assertEquals("https://img.app.example/news/list/300x196/1002.jpg", share.media.thumb.url);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        int shared = ShareAction.SHARED.size();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 22 so the tap alone must add one share. It is restored in finally
        // so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            click(detail.findViewById(R.id.iv_share));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(shared + 1, ShareAction.SHARED.size());
    }
}
