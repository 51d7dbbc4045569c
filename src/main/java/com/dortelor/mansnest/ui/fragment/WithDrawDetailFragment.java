package com.dortelor.mansnest.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.dortelor.mansnest.R;
import com.dortelor.mansnest.api.Global;
import com.dortelor.mansnest.api.MySubscriber;
import com.dortelor.mansnest.model.entity.WithDarwBean;
import com.dortelor.mansnest.ui.adapter.WithDrawDetailAdapter;
import com.dortelor.mansnest.ui.base.BaseFragment;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.TokeyUtils;
import com.dortelor.mansnest.utils.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 提现记录: the first tab of AccountDetailActivity.
 */
public class WithDrawDetailFragment extends BaseFragment {
    private ListView lvList;
    private WithDarwBean bean;

    @Override
    protected BasePresenter createPresenter() {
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
        mStateView.showLoading();
        OkHttpUtils.get()
                .url(Global.BASE_LOCAL_URL + "userwallet/withdrawlist")
                .addHeader("x-requested-with", "XMLHttpRequest")
                .addHeader("Tokey", TokeyUtils.getTokey())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        bean = new Gson().fromJson(response, WithDarwBean.class);
                        handler.sendEmptyMessage(bean.code == 1 ? 2 : bean.code == 10 ? 3 : 4);
                    }
                });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    UIUtils.showToast("服务器返回错误");
                    mStateView.showRetry();
                    break;
                case 2:
                    if (bean.content == null || bean.content.list == null || bean.content.list.isEmpty()) {
                        mStateView.showEmpty();
                    } else {
                        mStateView.showContent();
                        lvList.setAdapter(new WithDrawDetailAdapter(mActivity, bean.content.list));
                    }
                    break;
                case 3:
                    MySubscriber.logOut();
                    break;
                case 4:
                    UIUtils.showToast(bean.msg);
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }
}
