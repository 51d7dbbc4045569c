package com.dortelor.mansnest.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.model.entity.ContactBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Loads the contact QQ and mail values and shows them. This screen has no presenter, so
 * createPresenter returns null.
 */
public class ContactActivity extends BaseActivity {

    @Bind(R.id.tv_value_qq)
    TextView tvValueQq;
    @Bind(R.id.tv_value_mail)
    TextView tvValueMail;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_contact;
    }

    @Override
    public void initView() {
        OkHttpUtils.get().url("https://app.shop.example:8080/admin//contact/index").addHeader("x-requested-with", "XMLHttpRequest").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                UIUtils.showToast("服务器返回错误");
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


    /**
     * A code of 1 means success. Both values are shown only when at least one of mail or qq is
     * non-empty. A null content with code 1 shows the same failure toast as a bad code. A response
     * that is empty or not JSON throws here, and the caller shows the server error.
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        ContactBean contactBean = gson.fromJson(response, ContactBean.class);
        ContactBean.ContentBean content = contactBean.getContent();
        if (contactBean.getCode() == 1) {
            if (content != null) {
                if (!TextUtils.isEmpty(content.getMail()) || !TextUtils.isEmpty(content.getQq())) {
                    tvValueQq.setText(content.getQq());
                    tvValueMail.setText(content.getMail());
                }
            } else {
                UIUtils.showToast("请求失败");
            }
        } else {
            UIUtils.showToast("请求失败");
        }
    }
}
