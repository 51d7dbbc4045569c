/*
 * Shows the user's collected goods in a list, lets the user pick rows in an edit mode, and deletes
 * the picked rows on the server. initData checks the network and starts a GET. Its callback parses
 * the JSON and posts a numbered Message to handler, which builds the adapter, switches the
 * loading, empty or retry page, logs out, or prunes deleted rows. content holds the loaded rows
 * and chooseList the picked ones, while checkGroup, the select-all box and statistics keep
 * chooseList, the count text, the delete button and the comma-joined collect_id in step.
 * deleteCollection sends collect_id as the last statistics or checkGroup call built it.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.nukc.stateview.StateView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.model.entity.CollectionProBean;
import com.dortelor.mansnest.ui.adapter.CollectionProAdapter;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as the adapter's listener, so row check changes (checkGroup), single-row deletes
 * (childDelete) and cart adds (addShoppingCar) call back into this activity.
 */
public class ZxCollectionListActivity extends BaseActivity implements CollectionProAdapter.CheckInterface, CollectionProAdapter.ModifyCountInterface {

    /**
     * Recounted from zero in each statistics call as the number of chooseList rows still flagged
     * chosen.
     */
    private int totalCount = 0;
    private boolean isEditing = false;
    /**
     * Ids sent to the delete endpoint, each followed by a comma: rows with ids 7 and 9 give
     * "7,9,". It is empty when nothing is chosen.
     */
    private String collect_id = "";
    private CollectionProBean collectionProBean;
    private CollectionProAdapter collectionProAdapter;
    /**
     * Rows from the last parsed response. It is null until a response arrives, and the tap, check
     * and delete paths index it directly.
     */
    private List<CollectionProBean.ContentBean> content;
    /**
     * Rows picked for deletion. checkGroup replaces it with a new list holding every row once all
     * rows are checked.
     */
    private List<CollectionProBean.ContentBean> chooseList = new ArrayList<>();

    @Bind(R.id.fl_content)
    FrameLayout flContent;
    @Bind(R.id.tv_select_num)
    TextView tvSelectNum;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.ll_mycollection_bottom_dialog)
    LinearLayout llMycollectionBottomDialog;
    @Bind(R.id.ck_all)
    CheckBox ckAll;
    /**
     * Rebuilt as a fresh buffer by checkGroup and statistics before each join of ids.
     */
    private StringBuffer sb;
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.bt_header_right)
    TextView btHeaderRight;
    @Bind(R.id.rv_news)
    ListView rvNews;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_zx_collection_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void initView() {
        super.initView();
        // initData calls showLoading or showRetry on mStateView, so this injection must run before
        // it. The three resources are the pages laid over flContent.
        mStateView = StateView.inject(flContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        mStateView.setEmptyResource(R.layout.page_empty);
    }

    @Override
    public void initData() {
        super.initData();
        // Without a network the request is skipped, and the retry page replaces the loading page.
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(this);
        if (networkAvailable) {
            mStateView.showLoading();
            getCollectionList();
        } else {
            UIUtils.showToast("网络不可用");
            mStateView.showRetry();
        }

    }


    /**
     * Both callbacks only post messages, which leaves every view change to handler.
     */
    private void getCollectionList() {
        OkHttpUtils
                .get()
                .url(Global.BASE_LOCAL_URL + "goods_collect/collectList")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build()
                .execute(new StringCallback() {
                    // Both network failures and unparsable bodies end here as message 1, which
                    // shows a toast and the retry page.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }
                });
    }

    private void parseJson(String response) {
        Gson gson = new Gson();
        // Gson returns null for a null or empty body, so the next line throws
        // NullPointerException. onResponse catches it and turns it into message 1.
        collectionProBean = gson.fromJson(response, CollectionProBean.class);
        content = collectionProBean.content;
        // Code 1 with rows posts message 2, and code 1 with null content posts message 4, the
        // empty page. Code 10 posts message 3, which logs out. Any other code posts nothing, so
        // the loading page stays up.
        if (collectionProBean.code == 1) {
            if (collectionProBean.content != null) {
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 4;
                handler.sendMessage(message);
            }
        } else if (collectionProBean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    /**
     * Bound to the looper of the thread that creates the activity, so every case may touch views.
     * onDestroy drops any messages still queued.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    mStateView.showRetry();
                    break;
                case 2:
                    mStateView.showContent();
                    // Each successful load builds a new adapter and registers this activity as
                    // both its check listener and its count listener.
                    collectionProAdapter = new CollectionProAdapter(ZxCollectionListActivity.this, content);
                    collectionProAdapter.setCheckInterface(ZxCollectionListActivity.this);
                    collectionProAdapter.setModifyCountInterface(ZxCollectionListActivity.this);
                    rvNews.setAdapter(collectionProAdapter);
                    collectionProAdapter.setCollectionList(content);

                    rvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.setClass(ZxCollectionListActivity.this, GoodsDetailActivity.class);
                            // goods_id is read from content at tap time and passed as a string
                            // extra, so id 42 becomes "42".
                            intent.putExtra("goodsId", "" + content.get(position).goods_id);
                            startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    // Server code 10 from the list request or from either delete path ends here.
                    MySubscriber.logOut();
                    break;
                case 4:
                    mStateView.showEmpty();
                    btHeaderRight.setVisibility(View.GONE);
                    break;
                case 5:
                    // Follows a successful batch delete: the chosen rows leave content. If none
                    // are left, the page goes empty and the edit controls close. Clearing
                    // chooseList first means statistics shows 0 and disables the delete button.
                    content.removeAll(chooseList);
                    collectionProAdapter.notifyDataSetChanged();
                    if (content.size() == 0) {
                        mStateView.showEmpty();
                        btHeaderRight.setText("编辑");
                        collectionProAdapter.isShow(false);
                        llMycollectionBottomDialog.setVisibility(View.GONE);
                    }
                    chooseList.clear();
                    statistics();
                    break;
            }
        }
    };

    @OnClick({R.id.btn_back, R.id.bt_header_right, R.id.btn_delete, R.id.ck_all})
    public void onViewClicked(View view) {
        // The four bound views share this method and are told apart by id.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_header_right:
                // isEditing is true while in edit mode. Until message 2 has created
                // collectionProAdapter there is nothing to edit, and the tap does nothing.
                if (collectionProAdapter == null) {
                    break;
                }
                // Toggles edit mode: the adapter's isShow and the bottom bar's visibility follow
                // isEditing, and the header label changes with them.
                isEditing = !isEditing;
                if (isEditing) {
                    btHeaderRight.setText("完成");
                    collectionProAdapter.isShow(true);
                    llMycollectionBottomDialog.setVisibility(View.VISIBLE);
                } else {
                    btHeaderRight.setText("编辑");
                    collectionProAdapter.isShow(false);
                    llMycollectionBottomDialog.setVisibility(View.GONE);
                }
                break;
            case R.id.ck_all:
                // Select-all rebuilds chooseList from nothing. Checked flags every row and adds
                // each one; unchecked clears every flag and leaves chooseList empty. statistics
                // then recounts either way.
                if (content.size() != 0) {
                    chooseList.clear();
                    if (ckAll.isChecked()) {
                        for (int i = 0; i < content.size(); i++) {
                            content.get(i).setChoosed(true);
                            chooseList.add(content.get(i));
                        }
                        ckAll.setText("已全选");
                        collectionProAdapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < content.size(); i++) {
                            content.get(i).setChoosed(false);
                        }
                        collectionProAdapter.notifyDataSetChanged();
                        ckAll.setText("全选");
                    }
                }
                statistics();
                break;
            case R.id.btn_delete:
                // The request uses collect_id as last built by statistics or checkGroup; after
                // select-all that covers every row.
                deleteCollection();
                break;
            default:
                break;
        }
    }

    private void deleteCollection() {
        OkHttpUtils
                .delete()
                .url(Global.BASE_LOCAL_URL + "goods_collect/delete?id=" + collect_id)
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseDeleteJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }

                    private void parseDeleteJson(String response) {
                        Gson gson = new Gson();
                        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
                        if (codeBean.code == 1) {
                            Message message = new Message();
                            message.what = 5;
                            handler.sendMessage(message);
                        } else if (codeBean.code == 10) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }
                });
    }

    /**
     * Any nonzero count enables the delete button with the active shape and white text, and 0
     * disables it with grey text. For example, 3 chosen rows enable it.
     */
    public void setBtnBackground(int Count) {
        if (Count != 0) {
            //enable = true 设置可点击
            btnDelete.setBackgroundResource(R.drawable.button_shape);
            btnDelete.setEnabled(true);
            btnDelete.setTextColor(Color.WHITE);
        } else {
            btnDelete.setBackgroundResource(R.drawable.button_noclickable_shape);
            btnDelete.setEnabled(false);
            btnDelete.setTextColor(ContextCompat.getColor(this, R.color.color_cacaca));
        }
    }

    private boolean isAllCheck() {

        // Returns false at the first unchosen row. An empty content returns true.
        for (CollectionProBean.ContentBean group : content) {
            if (!group.isChoosed())
                return false;
        }

        return true;
    }

    @Override
    public void checkGroup(int position, boolean isChecked) {
        // The adapter reports a row's new check state by its position in content.
        CollectionProBean.ContentBean group = content.get(position);
        group.setChoosed(isChecked);
        // When this check completes the set, chooseList becomes a copy of all rows, the box shows
        // all selected, and collect_id lists every id. statistics below then rebuilds collect_id
        // from chooseList.
        if (isAllCheck()) {
            chooseList = new ArrayList<>(content);
            ckAll.setChecked(true);
            ckAll.setText("已全选");
            sb = new StringBuffer();
            for (int i = 0; i < content.size(); i++) {
                sb.append(content.get(i).collect_id + ",");
            }
            collect_id = sb.toString();
        } else {
            // Otherwise only this row is added or removed, and the select-all box is unchecked
            // because at least one row is not chosen.
            if (isChecked) {
                chooseList.add(content.get(position));
            } else {
                chooseList.remove(content.get(position));
            }
            ckAll.setText("全选");
            ckAll.setChecked(false);
        }
        collectionProAdapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * 统计操作
     *
     */
    public void statistics() {
        // Joins the ids of chooseList rows still flagged chosen: chosen ids 3 and 8 give "3,8,".
        // The shown number and the button state use chooseList.size() instead.
        totalCount = 0;
        sb = new StringBuffer();
        if (chooseList.size() != 0) {
            for (int i = 0; i < chooseList.size(); i++) {
                CollectionProBean.ContentBean good = chooseList.get(i);
                if (good.isChoosed()) {
                    totalCount++;
                    sb.append(good.collect_id + ",");
                }
            }
            collect_id = sb.toString();
            tvSelectNum.setText(chooseList.size() + "");
        } else {
            // With nothing chosen, the ids are cleared and the count text ends up as "0".
            tvSelectNum.setText("");
            collect_id = "";
            tvSelectNum.setText(chooseList.size() + "");

        }
        setBtnBackground(chooseList.size());
    }

    /**
     * Deletes one row by its own collect_id. On code 1 that row is removed straight from the list
     * and from the choice, with no Handler message.
     */
    @Override
    public void childDelete(final int position) {
        // The row is taken before the request, so position must be valid in content at call time.
        final CollectionProBean.ContentBean good = content.get(position);
        OkHttpUtils
                .delete()
                .url(Global.BASE_LOCAL_URL + "goods_collect/delete?id=" + good.collect_id)
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build()
                .execute(new StringCallback() {
                    // Failures still go through handler as message 1, which also puts the retry
                    // page over the list.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            parseDeleteJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            onError(null, e, id);
                        }
                    }

                    private void parseDeleteJson(String response) {
                        Gson gson = new Gson();
                        CodeBean codeBean = gson.fromJson(response, CodeBean.class);
                        if (codeBean.code == 1) {
                            // Removes the row the request was sent for, wherever an earlier
                            // delete has moved it. Code 10 sends message 3 and logs out.
                            content.remove(good);
                            chooseList.remove(good);
                            // After the removal, statistics refreshes the count, ids and button
                            // for the smaller choice.
                            collectionProAdapter.notifyDataSetChanged();
                            statistics();
                        } else if (codeBean.code == 10) {
                            Message message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                        }
                    }
                });
    }

    @Override
    public void addShoppingCar(int position) {
        // A cart add only redraws the rows; content and chooseList stay as they are.
        collectionProAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so that no case runs against the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
