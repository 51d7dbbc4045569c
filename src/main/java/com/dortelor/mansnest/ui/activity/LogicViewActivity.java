/*
 * Shows the tracking steps of a parcel. initData reads the carrier code and parcel number from the
 * launching Intent, and getLogicView sends an HTTP GET query with them. The response callback
 * parses the body with Gson into a KuaiDiBean and gives it to a LogisticsAdapter0 on a vertical
 * RecyclerView. A failed request or an unparseable body is only printed, so the list stays empty.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.KuaiDiBean;
import com.dortelor.mansnest.ui.adapter.LogisticsAdapter0;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LogicViewActivity extends BaseActivity {

    @Bind(R.id.rl)
    RecyclerView rl;

    /**
     * Carrier code and parcel number, filled in from the Intent extras in initData.
     */
    private String type;
    private String num;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_logic_view;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        // getStringExtra returns null for an extra the caller did not set.
        type = intent.getStringExtra("type");
        num = intent.getStringExtra("num");
        getLogicView(type, num);
    }

    /**
     * The carrier code goes in as type and the parcel number as postid. The call runs
     * asynchronously, and exactly one of the two callbacks gets the outcome.
     */
    private void getLogicView(String type, String num) {
        OkHttpUtils
                .get()
                .url("http://www.kuaidi100.com/query?type=" + type + "&postid=" + num)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only written to standard output, and nothing is shown to
                        // the user.
                        System.out.println(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        KuaiDiBean kuaiDiBean;
                        try {
                            kuaiDiBean = gson.fromJson(response, KuaiDiBean.class);
                            // Gson returns null instead of throwing for an empty body. Null is
                            // turned into the same exception as malformed JSON, so both take the
                            // error path.
                            if (kuaiDiBean == null) {
                                throw new JsonSyntaxException("empty answer");
                            }
                        } catch (JsonSyntaxException e) { // an empty or non-JSON answer
                            // onError is called directly with a null Call, so it must not use its
                            // call argument.
                            onError(null, e, id);
                            return;
                        }
                        // The layout manager and adapter are created only once parsing succeeds,
                        // so an error leaves the RecyclerView without an adapter.
                        LinearLayoutManager manager = new LinearLayoutManager(LogicViewActivity.this);
                        rl.setLayoutManager(manager);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        LogisticsAdapter0 mAdapter = new LogisticsAdapter0(LogicViewActivity.this, kuaiDiBean);
                        rl.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
