/*
 * Submits an after-sale refund request for one order item. The reason is picked from a fixed
 * dropdown, the contact name and phone are typed, and order and goods_id come from the launching
 * intent. onViewClicked validates the form and calls refund; parseJson turns the reply into a what
 * code, and handler turns that into a toast, finish or logout. setTextImage swaps the dropdown
 * arrow when the popup opens and when it is dismissed.
 */
package com.dortelor.mansnest.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.CodeBean;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.dortelor.mansnest.view.SpinerPopWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 窝订单,申请退款
 */
public class RefundActivity extends BaseActivity {

    @Bind(R.id.tv_get_reason)
    TextView tvGetReason;
    @Bind(R.id.tv_refund_person)
    EditText tvRefundPerson;
    @Bind(R.id.tv_order_time)
    EditText tvOrderTime;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    private TextView tvValue;

    private List<String> list;

    private SpinerPopWindow<String> mSpinerPopWindow;
    private CodeBean codeBean;
    private String goods_id;
    private String order;
    private String reason;
    private String name;
    private String phone;
    private Intent intent;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_refund;
    }

    @Override
    public void initView() {
        super.initView();
    }

    /**
     * The listener fields are set at construction, so they already exist when the popup is built
     * here. The list order defines the positions used by itemClickListener.
     */
    @Override
    public void initData() {
        super.initData();
        list = new ArrayList<>();
        list.add(0, "商品质量问题");
        list.add(1, "协议退款");
        list.add(2, "商品无库存");
        mSpinerPopWindow = new SpinerPopWindow<>(this, list, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);
        // goods_id and order are read once here and reused for every submission.
        intent = getIntent();
        goods_id = intent.getStringExtra("goods_id");
        order = intent.getStringExtra("order");
    }

    @OnClick({R.id.tv_login, R.id.tv_get_reason})
    public void onViewClicked(View view) {
        // All three fields are read on every click, including the one that only opens the
        // dropdown. Validation then checks reason, contact and phone in that order and stops at
        // the first empty one.
        reason = tvGetReason.getText().toString().trim();
        name = tvRefundPerson.getText().toString().trim();
        phone = tvOrderTime.getText().toString().trim();

        switch (view.getId()) {
            case R.id.tv_login:
                if (TextUtils.isEmpty(reason)) {
                    UIUtils.showToast("请选择退款原因");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    UIUtils.showToast("请填写联系人");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    UIUtils.showToast("请填写电话");
                    return;
                }
                refund();
                break;
            case R.id.tv_get_reason:
                // 初始化自定义的弹出框弹出
                mSpinerPopWindow.setWidth(tvGetReason.getWidth());
                mSpinerPopWindow.showAsDropDown(tvGetReason);
                setTextImage(R.drawable.ic_expand_less);
                break;
        }
    }

    private void refund() {

        // type is sent as the fixed "0"; order and goods_id come from the intent, and the other
        // fields come from the form.
        OkHttpUtils
                .post()
                .url(Global.BASE_LOCAL_URL + "goods/order/aftersale")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .addParams("order", order)
                .addParams("goods_id", goods_id)
                .addParams("reason", reason)
                .addParams("name", name)
                .addParams("phone", phone)
                .addParams("type", "0")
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
                            parseJson(response);
                        } catch (JsonSyntaxException | NullPointerException e) { // an empty or non-JSON answer
                            // Parse failures take the same what 1 path as network errors, so the
                            // user sees the same server-error toast.
                            onError(null, e, id);
                        }
                    }
                });
    }

    /**
     * 解析数据
     *
     * @param response
     */
    private void parseJson(String response) {
        Gson gson = new Gson();
        codeBean = gson.fromJson(response, CodeBean.class);
        // Code 1 maps to what 2 (success and finish), 10 to what 3 (logout), and anything else to
        // what 4 (failure toast).
        if (codeBean.code == 1) {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        } else if (codeBean.code == 10) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    break;
                case 2:
                    UIUtils.showToast("申请提交成功");
                    finish();
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
                case 4:
                    UIUtils.showToast("申请提交失败");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending messages so a late reply cannot show a toast or call finish after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 给View控件添加选择监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSpinerPopWindow.dismiss();
            // position indexes the same list given to the popup, so position 0 sets the first
            // reason string.
            tvGetReason.setText(list.get(position));
        }
    };

    /**
     * 监听mSpinerPopWindow的消失事件，为了在下拉框消失的时候,把那个打开下拉框的图标换回来
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(R.drawable.ic_expand_more);
        }
    };

    /**
     * 给TextView右边设置图片
     *
     * @param resId
     */
    private void setTextImage(int resId) {
        Drawable img = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without them the icon does not appear.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tvGetReason.setCompoundDrawables(null, null, img, null);
    }
}
