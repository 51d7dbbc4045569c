/*
 * Collects a new email address, checks its format, then posts it to the server so a code is
 * mailed. On success it hands the address to the third step, picking BindEmail3Activity when
 * opened with type "email" and ChangeEmail3Activity otherwise, and finishes; a reply code of 10
 * logs the user out instead.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.EmailUtils;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

//输入新邮箱并发送验证码；从 BindNowActivity（type=email）进入时下一步为 BindEmail3Activity
public class ChangeEmail2Activity extends BaseActivity {
    private EditText etAccount;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_phone2;
    }

    @Override
    public void initView() {
        etAccount = (EditText) findViewById(R.id.et_account);
        etAccount.setHint("请输入邮箱");
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed before the format check, so the trimmed address
                // is the one that gets sent and passed on.
                String email = etAccount.getText().toString().trim();
                if (!EmailUtils.isEmail(email)) {
                    showToast("请输入正确的邮箱");
                } else {
                    sendMail(email);
                }
            }
        });
    }

    private void sendMail(final String email) {
        // The request carries the session token from TokeyUtils in the Tokey header; onError only
        // shows a toast, so after a failure the user stays on this screen and can press the button
        // again.
        OkHttpUtils.post()
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .url("https://app.example:8080/admin//mail/sendmail")
                .addParams("mail", email)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("服务器返回错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            CodeBean codeBean = new Gson().fromJson(response, CodeBean.class);
                            // Reply codes: 1 means the mail was sent, 10 ends the session through
                            // MySubscriber.logOut, anything else shows the server's msg.
                            if (codeBean.code == 1) {
                                showToast("验证码发送成功");
                                Intent intent = new Intent();
                                intent.putExtra("email", email);
                                // The type extra of the intent that started this screen chooses
                                // the next step, so the bind and change flows share this page.
                                intent.setClass(ChangeEmail2Activity.this, "email".equals(getIntent().getStringExtra("type"))
                                        ? BindEmail3Activity.class : ChangeEmail3Activity.class);
                                startActivity(intent);
                                finish();
                            } else if (codeBean.code == 10) {
                                MySubscriber.logOut();
                            } else {
                                showToast(codeBean.msg);
                            }
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            // Gson yields null for an empty body, which makes codeBean.code throw;
                            // both that and malformed JSON fall back to the same error toast, and
                            // onError does not use its call argument, so null is passed.
                            onError(null, e, id);
                        }
                    }
                });
    }
}
