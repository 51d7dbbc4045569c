/*
 * Loads one list of wallet records over HTTP and shows it in a ListView with loading, empty, retry
 * and message states. Subclasses give the path and a parse step that calls setResult; loadData
 * sends a GET with the token header, and the callback parses, then posts a code to the handler,
 * which switches the StateView and list. Server code 1 means success, 10 logs the user out,
 * anything else shows the server's message. Parse failures take the same route as network errors.
 */
package com.dortelor.mansnest.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * A tab of AccountDetailActivity: the user's records of one kind, listed from the backend.
 */
public abstract class WalletRecordFragment extends BaseFragment {
    private ListView lvList;
    /**
     * Filled by setResult during parse and read by the handler afterwards; the posted messages
     * carry no data, so these fields pass it.
     */
    private int code;
    private String message;
    private ListAdapter adapter;

    /** The path under Global.BASE_LOCAL_URL that lists the records. */
    protected abstract String recordPath();

    /** Reads the answer: its code and msg, and an adapter of its records (null when there are none). */
    protected abstract void parse(String response);

    protected void setResult(int code, String message, ListAdapter adapter) {
        this.code = code;
        this.message = message;
        this.adapter = adapter;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; BaseFragment checks for null before detaching.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_wallet_list;
    }

    @Override
    public void initView(View rootView) {
        lvList = (ListView) rootView.findViewById(R.id.lv_wallet_list);
    }

    @Override
    protected void loadData() {
        // mStateView exists here because BaseFragment builds the root before loadData can run.
        mStateView.showLoading();
        OkHttpUtils.get()
                .url(Global.BASE_LOCAL_URL + recordPath())
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Handler code 1: a toast plus the retry view.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parse(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                            return;
                        }
                        // Maps the server code to a handler message: 1 to 2 (list or empty), 10 to
                        // 3 (log out), anything else to 4 (toast msg); code 0, for example, posts
                        // 4.
                        handler.sendEmptyMessage(code == 1 ? 2 : code == 10 ? 3 : 4);
                    }
                });
    }

    /**
     * Applies the view changes for the codes posted by loadData; codes 3 and 4 leave the StateView
     * as it was, still showing loading.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    mStateView.showRetry();
                    break;
                case 2:
                    if (adapter == null) {
                        mStateView.showEmpty();
                    } else {
                        mStateView.showContent();
                        lvList.setAdapter(adapter);
                    }
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
                case 4:
                    UIUtils.showToast(message);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending messages so none touches the list or state views after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
