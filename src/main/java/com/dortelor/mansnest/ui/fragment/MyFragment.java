/*
 * Shows the user page in two layouts, one for signed-in users and one for signed-out users,
 * choosing between them from a stored "ifLogin" preference each time the fragment resumes or is
 * shown again. For signed-in users, onResume first shows cached browse and collection counts from
 * preferences. It then starts a request that refreshes those counts, and fills in the nickname,
 * avatar and unread help-desk message badge. Two click paths lead to other activities: initView
 * registers this fragment's onClick for profile, history, collection, settings and help-desk
 * views, and the generated binder routes order, wallet and extra help-desk views to the
 * onViewClicked overloads. Signed-out variants of each entry show a toast and open the login
 * activity.
 */
package com.dortelor.mansnest.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.squareup.picasso.Picasso;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.app.MyApp;
import com.dortelor.mansnest.model.entity.UserBrowseBean;
import com.dortelor.mansnest.ui.activity.AccountActivity;
import com.dortelor.mansnest.ui.activity.CollectionListActivity;
import com.dortelor.mansnest.ui.activity.HistoryListActivity;
import com.dortelor.mansnest.ui.activity.HomePageActivity;
import com.dortelor.mansnest.ui.activity.LoginActivity;
import com.dortelor.mansnest.ui.activity.MyOrderActivity;
import com.dortelor.mansnest.ui.activity.MyWalletActivity;
import com.dortelor.mansnest.ui.activity.SetActivity;
import com.dortelor.mansnest.ui.activity.ZxCollectionListActivity;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.CheckUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.ToastUtil;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;

/**
 * Each signed-in view has an "un" twin in the signed-out layout; only one of rlLogin and rlUnLogin
 * is visible at a time.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.tv_login_regist)
    TextView tvLoginRegist;
    @Bind(R.id.rl_un_account_set)
    RelativeLayout rlUnAccountSet;
    @Bind(R.id.rl_un_set)
    RelativeLayout rlUnSet;
    @Bind(R.id.iv_user)
    CircleImageView ivUser;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.rl_account_set)
    RelativeLayout rlAccountSet;
    @Bind(R.id.rl_set)
    RelativeLayout rlSet;
    @Bind(R.id.rl_Login)
    RelativeLayout rlLogin;
    @Bind(R.id.rl_un_Login)
    RelativeLayout rlUnLogin;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.ll_un_login_history)
    LinearLayout llUnLoginHistory;
    @Bind(R.id.ll_un_login_save_news)
    LinearLayout llUnLoginSaveNews;
    @Bind(R.id.ll_un_login_save_product)
    LinearLayout llUnLoginSaveProduct;
    @Bind(R.id.ll_login_history)
    LinearLayout llLoginHistory;
    @Bind(R.id.ll_login_save_news)
    LinearLayout llLoginSaveNews;
    @Bind(R.id.ll_login_save_product)
    LinearLayout llLoginSaveProduct;
    @Bind(R.id.ll_un_login_dfk)
    LinearLayout llUnLoginDfk;
    @Bind(R.id.ll_un_login_dsh)
    LinearLayout llUnLoginDsh;
    @Bind(R.id.ll_un_login_ywc)
    LinearLayout llUnLoginYwc;
    @Bind(R.id.ll_un_login_yqx)
    LinearLayout llUnLoginYqx;
    @Bind(R.id.rl_login_order)
    RelativeLayout rlLoginOrder;
    @Bind(R.id.ll_login_dfk)
    LinearLayout llLoginDfk;
    @Bind(R.id.ll_login_dsh)
    LinearLayout llLoginDsh;
    @Bind(R.id.ll_login_ywc)
    LinearLayout llLoginYwc;
    @Bind(R.id.ll_login_yqx)
    LinearLayout llLoginYqx;
    @Bind(R.id.rl_un_login_order)
    RelativeLayout rlUnLoginOrder;
    @Bind(R.id.rl_un_wallet)
    RelativeLayout rlUnWallet;
    @Bind(R.id.rl_wallet)
    RelativeLayout rlWallet;
    @Bind(R.id.rl_un_kefu)
    RelativeLayout rlUnKeFu;
    /**
     * Read again from preferences on every onResume, so a login or logout made elsewhere shows up
     * when the user returns here.
     */
    private boolean ifLogin;
    /**
     * Holds the avatar URL read from preferences; an empty value leaves the image view unchanged.
     */
    private String user_headpic;
    @Bind(R.id.tv_weidu)
    TextView tvweidu;
    @Bind(R.id.tv_ArticleBrowse)
    TextView tvArticleBrowse;
    @Bind(R.id.tv_ArticleCollection)
    TextView tvArticleCollection;
    @Bind(R.id.tv_GoodsCollection)
    TextView tvGoodsCollection;
    @Bind(R.id.tv_Cartnum)
    TextView tvCartnum;
    /**
     * Kept between onResume calls and only refreshed while a chat session exists. Otherwise the
     * last value (0 at first) still drives the badge logic at the end of onResume.
     */
    private int unreadCount;

    /**
     * No presenter is used; all data comes from preferences, the chat client and one direct HTTP
     * request.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_mine;
    }

    /**
     * Left empty because all refreshing happens in onResume, which also runs when the fragment is
     * shown again after being hidden.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Routes these views to onClick; the remaining clickable views get their listeners from the
     * generated binder, and the two sets do not overlap.
     */
    @Override
    public void initView(View rootView) {
        tvLoginRegist.setOnClickListener(this);
        llUnLoginHistory.setOnClickListener(this);
        llUnLoginSaveNews.setOnClickListener(this);
        llUnLoginSaveProduct.setOnClickListener(this);
        rlUnAccountSet.setOnClickListener(this);
        rlUnSet.setOnClickListener(this);
        llLoginHistory.setOnClickListener(this);
        llLoginSaveNews.setOnClickListener(this);
        llLoginSaveProduct.setOnClickListener(this);
        rlAccountSet.setOnClickListener(this);
        rlSet.setOnClickListener(this);
        llTop.setOnClickListener(this);
        rlLoginOrder.setOnClickListener(this);
        rlUnKeFu.setOnClickListener(this);
        ivUser.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Nulls every bound field. The async browse callback relies on this to notice that the page is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Switches the layout on the login flag, then refreshes counts, profile and badge. Called both
     * by the system and by onHiddenChanged, so it must be safe to run many times.
     */
    @Override
    public void onResume() {
        super.onResume();
        ifLogin = PrefUtils.getBoolean(mActivity, "ifLogin", false);
        if (ifLogin == true) {
            rlUnLogin.setVisibility(View.GONE);
            rlLogin.setVisibility(View.VISIBLE);


            // The request is issued from a new thread. Its callback writes the results both to
            // preferences and to the text views.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // The user id comes from preferences with "" as default, so a missing id still
                    // sends the request with an empty uid.
                    OkHttpUtils.get().addHeader("x-requested-with", "XMLHttpRequest")
                            .url("https://app.shop.example:8080//user/browse")
                            .addParams("uid", PrefUtils.getString(MyFragment.this.getContext(), "user_id", ""))
                            .build()
                            .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    if (tvArticleBrowse == null) { // the view is gone: the page was left
                                        return;
                                    }
                                    try {
                                        // Any return code other than 10 goes on to full parsing.
                                        // That parse then applies its own check on the bean's
                                        // code.
                                        int code = CheckUtils.getReturnCode(response);
                                        if (code != 10) {
                                            //正确
                                            parseBrowseJson(response);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                private void parseBrowseJson(String response) {
                                    Gson gson = new Gson();
                                    UserBrowseBean userBrowseBean = gson.fromJson(response, UserBrowseBean.class);
                                    // Only code 1 updates anything. The counts are stored as
                                    // strings, so the next onResume can show them at once before a
                                    // new response arrives.
                                    if (userBrowseBean.getCode() == 1) {
                                        PrefUtils.setString(MyFragment.this.getActivity(), "ArticleBrowse", userBrowseBean.getMsg().getArticleBrowse() + "");
                                        PrefUtils.setString(MyFragment.this.getActivity(), "ArticleCollection", userBrowseBean.getMsg().getArticleCollection() + "");
                                        PrefUtils.setString(MyFragment.this.getActivity(), "GoodsCollection", userBrowseBean.getMsg().getGoodsCollection() + "");
                                        // The views are filled from the values just stored, with
                                        // "0" as default, keeping this path and the cached path in
                                        // onResume consistent.
                                        tvArticleBrowse.setText(PrefUtils.getString(mActivity, "ArticleBrowse", "0"));
                                        tvArticleCollection.setText(PrefUtils.getString(mActivity, "ArticleCollection", "0"));
                                        tvGoodsCollection.setText(PrefUtils.getString(mActivity, "GoodsCollection", "0"));
                                    }
                                }
                            });
                }
            }).start();
            // Shows the cached counts immediately; on a first run with nothing stored, each reads
            // "0" until the response arrives.
            tvArticleBrowse.setText(PrefUtils.getString(mActivity, "ArticleBrowse", "0"));
            tvArticleCollection.setText(PrefUtils.getString(mActivity, "ArticleCollection", "0"));
            tvGoodsCollection.setText(PrefUtils.getString(mActivity, "GoodsCollection", "0"));

            // The unread count is read only when the chat client already has a logged-in session.
            // Otherwise the badge relies on the earlier unreadCount value.
            if (ChatClient.getInstance().isLoggedInBefore()) {
                //获取客服会话
                Conversation conversation = ChatClient.getInstance().chatManager().getConversation("YOUR_KEFU_IM_NUMBER");
                unreadCount = conversation.unreadMessagesCount();
                tvweidu.setText("联系客服(服务时间9:00-22:30)");

                // The badge is hidden at zero and capped for large counts. For example, 7 shows
                // "7" and 150 shows "99".
                if (unreadCount == 0) {
                    tvCartnum.setVisibility(View.GONE);
                } else {
                    tvCartnum.setVisibility(View.VISIBLE);
                    if (unreadCount > 99) {
                        tvCartnum.setText("99");
                    } else {
                        tvCartnum.setText(String.valueOf(unreadCount));
                    }
                }
            }
            // Prefers the nickname; if it is empty, falls back to the stored user name, which may
            // also be "".
            String user_ickname = PrefUtils.getString(mActivity, "user_ickname", "");
            if (!TextUtils.isEmpty(user_ickname)) {
                tvNum.setText(user_ickname);
            } else {
                tvNum.setText(PrefUtils.getString(mActivity, "user_name", ""));
            }

            // Picasso loads the URL asynchronously into the avatar and shows the default image if
            // loading fails.
            user_headpic = PrefUtils.getString(getActivity(), "user_headpic", "");
            if (!TextUtils.isEmpty(user_headpic)) {
                Log.e(MyFragment.class.getSimpleName(), user_headpic);
                //调用Picasso.get()去加载图片
                Picasso.get()
                        .load(user_headpic)
                        .error(R.mipmap.iv_default)
                        .into(ivUser);
            }
            rlUnLogin.setVisibility(View.GONE);
            rlLogin.setVisibility(View.VISIBLE);


        } else {
            // Signed-out path: only the layout switch happens, so the counts, name and avatar keep
            // whatever they showed before.
            rlUnLogin.setVisibility(View.VISIBLE);
            rlLogin.setVisibility(View.GONE);


        }

        // Reads a flag kept by the help-desk library. When it is set and no unread count exists,
        // the badge shows "1". For example, flag true with unreadCount 0 shows "1", flag false
        // with 0 hides the badge, and unreadCount 5 keeps the earlier "5".
        boolean RobotWelcome = com.hyphenate.helpdesk.easeui.util.PrefUtils.getBoolean(getContext(), "RobotWelcome", false);
        if (RobotWelcome && unreadCount == 0) {
            tvCartnum.setVisibility(View.VISIBLE);
            tvCartnum.setText("1");
        } else if (unreadCount == 0) {
            tvCartnum.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id; each case fills the one Intent created here, and ids not listed do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent = new Intent();
        switch (id) {
            //去登录
            case R.id.tv_login_regist:
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            // Each signed-out entry below shows the same not-logged-in toast and then opens
            // LoginActivity.
            case R.id.ll_un_login_history:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_un_login_save_news:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_un_login_save_product:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_un_account_set:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_un_set:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            //点击头像进入个人主页
            case R.id.iv_user:
                intent.setClass(mActivity, HomePageActivity.class);
                startActivity(intent);
                break;
            //浏览记录
            case R.id.ll_login_history:
                intent.setClass(mActivity, HistoryListActivity.class);
                startActivity(intent);
                break;
            //资讯收藏
            case R.id.ll_login_save_news:
                intent.setClass(mActivity, CollectionListActivity.class);
                startActivity(intent);
                break;
            //商品收藏
            case R.id.ll_login_save_product:
                intent.setClass(mActivity, ZxCollectionListActivity.class);
                startActivity(intent);
                break;
            // The order list is opened with an empty "type" extra, while the per-status entries in
            // onViewClicked pass a status code instead.
            case R.id.rl_login_order:
                intent.setClass(mActivity, MyOrderActivity.class);
                intent.putExtra("type", "");
                startActivity(intent);
                break;
            case R.id.rl_account_set:
                intent.setClass(mActivity, AccountActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_un_kefu:
                // Rechecks the stored login flag through the application context instead of using
                // the ifLogin field.
                boolean iflogin = PrefUtils.getBoolean(MyApp.AppContext, "ifLogin", false);
                if (iflogin == true) {
                    // With a chat session the help-desk chat opens directly; otherwise a chat
                    // login is attempted first and the chat opens on success.
                    if (ChatClient.getInstance().isLoggedInBefore()) {
                        Intent chatIntent = new IntentBuilder(getActivity())
                                .setServiceIMNumber("YOUR_KEFU_IM_NUMBER")
                                .build();
                        startActivity(chatIntent);
                    } else {
                        String user_id = PrefUtils.getString(getActivity(), "user_id", "");
                        // Logs in to the chat service with the stored user id as the user name.
                        ChatClient.getInstance().login(user_id, "123456", new Callback() {
                            @Override
                            public void onSuccess() {
                                // Opens the same help-desk chat as the already-logged-in path.
                                // onError is empty, so a failed login leaves the user on this page
                                // without a message.
                                Intent intent = new IntentBuilder(getActivity())
                                        .setServiceIMNumber("YOUR_KEFU_IM_NUMBER")
                                        .build();
                                startActivity(intent);
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });

                    }


                } else {
                    // A signed-out user gets a toast and the login page instead of the chat.
                    UIUtils.showToast("暂未登录，请先登录账户");
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }


                break;
            //设置
            case R.id.rl_set:
                intent.setClass(mActivity, SetActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Fragments switched with hide/show do not receive onResume, so showing the fragment again
     * calls it by hand to refresh the page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //重新显示时刷新页面
        if (!hidden) {
            onResume();
        }
    }

    /**
     * Handles the order-status, order and wallet views bound by the generated binder. Signed-out
     * ids show a toast and open the login page; signed-in ids open an activity.
     */
    @OnClick({R.id.rl_un_login_order, R.id.ll_un_login_dfk, R.id.ll_un_login_dfh, R.id.ll_un_login_dsh, R.id.ll_un_login_ywc, R.id.ll_un_login_yqx, R.id.ll_login_dfk, R.id.ll_login_dfh, R.id.ll_login_dsh, R.id.ll_login_ywc, R.id.ll_login_yqx, R.id.rl_un_wallet, R.id.rl_wallet})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_un_login_order:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_un_login_dfk:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_un_login_dfh:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_un_login_dsh:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_un_login_ywc:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_un_login_yqx:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_un_wallet:
                ToastUtil.showShort(mActivity, "尚未登录，请先登录");
                intent.setClass(mActivity, LoginActivity.class);
                startActivity(intent);
                break;
            // Each signed-in status entry opens MyOrderActivity with its own "type" code: "dfk",
            // "dfh", "dsh", "ywc" or "yqx".
            case R.id.ll_login_dfk:
                intent.setClass(mActivity, MyOrderActivity.class);
                intent.putExtra("type", "dfk");
                startActivity(intent);
                break;
            case R.id.ll_login_dfh:
                intent.setClass(mActivity, MyOrderActivity.class);
                intent.putExtra("type", "dfh");
                startActivity(intent);
                break;
            case R.id.ll_login_dsh:
                intent.setClass(mActivity, MyOrderActivity.class);
                intent.putExtra("type", "dsh");
                startActivity(intent);
                break;
            case R.id.ll_login_ywc:
                intent.setClass(mActivity, MyOrderActivity.class);
                intent.putExtra("type", "ywc");
                startActivity(intent);
                break;
            case R.id.ll_login_yqx:
                intent.setClass(mActivity, MyOrderActivity.class);
                intent.putExtra("type", "yqx");
                startActivity(intent);
                break;
            // The wallet is reached only from the signed-in layout; its signed-out twin leads to
            // the login page instead.
            case R.id.rl_wallet:
                intent.setClass(mActivity, MyWalletActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Bound to rl_un_kefu1 with no view argument; it always shows the not-logged-in toast and
     * opens LoginActivity.
     */
    @OnClick(R.id.rl_un_kefu1)
    public void onViewClicked() {
        ToastUtil.showShort(mActivity, "尚未登录，请先登录");
        Intent intent = new Intent();
        intent.setClass(mActivity, LoginActivity.class);
        startActivity(intent);
    }
}
