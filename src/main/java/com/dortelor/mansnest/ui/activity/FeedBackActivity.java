/*
 * Posts the user's trimmed feedback text as the form field "fbcontent", with the stored
 * "user_tokey" header, and reports each result as a toast. All of the work is set up in initView's
 * click listener: it checks the input, checks the network and starts the request, with no thread
 * or handler. A reply whose code is 1 counts as success. The screen stays open and the text stays
 * in the field either way, so tapping again sends the same feedback again.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.NetWorkUtils;
import com.dortelor.mansnest.utils.PrefUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 反馈类
 */
public class FeedBackActivity extends BaseActivity {

    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Read on each tap; trimming means text made only of spaces counts as empty.
     */
    private String value;//用户输入的值
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initView() {
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                value = etFeedback.getText().toString().trim();
                PrefUtils.getString(FeedBackActivity.this, "user_tokey", "");
                if (value.isEmpty() || value.equals("")) {
                    //判断输入为空的情况
                    UIUtils.showToast("请输入反馈");
                } else {
                    // No network is reported at once, with no request made.
                    boolean isNet = NetWorkUtils.isNetworkAvailable(FeedBackActivity.this);
                    if (isNet) {
                        OkHttpUtils
                                .post()
                                .url("https://app.service.example:8080/admin//feedback/save")
                                .addHeader("Tokey", PrefUtils.getString(FeedBackActivity.this, "user_tokey", ""))
                                .addHeader("x-requested-with", "XMLHttpRequest")
                                .addParams("fbcontent", value)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int i) {
                                        // Used both for request failures and for replies that
                                        // cannot be parsed.
                                        UIUtils.showToast("服务器返回错误");
                                    }

                                    @Override
                                    public void onResponse(String s, int i) {
                                        try {
                                            parseJson(s);
                                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                                            // This sends an empty or non-JSON reply to the same
                                            // "server error" toast that a failed request gets.
                                            onError(null, e, i);
                                        }
                                    }

                                    private void parseJson(String s) {
                                        Gson gson = new Gson();
                                        CodeBean codeBean = gson.fromJson(s, CodeBean.class);
                                        // Any code other than 1, including 10, is shown as a plain
                                        // failure here; unlike the email screen, this screen does
                                        // not log the user out.
                                        if (codeBean.code == 1) {
                                            UIUtils.showToast("反馈成功");
                                        } else {
                                            UIUtils.showToast("提交失败");
                                        }
                                    }
                                });

                    } else {
                        UIUtils.showToast("网络不可用");
                    }
                }
            }
        });
    }

}
