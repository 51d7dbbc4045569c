/*
 * Lists withdrawal records from userwallet/withdrawlist; parse reads a WithDarwBean, whose records
 * sit one level down in content.list.
 */
package com.dortelor.mansnest.ui.fragment;

import com.dortelor.mansnest.model.entity.WithDarwBean;
import com.dortelor.mansnest.ui.adapter.WithDrawDetailAdapter;
import com.google.gson.Gson;

/**
 * 提现记录: the first tab of AccountDetailActivity.
 */
public class WithDrawDetailFragment extends WalletRecordFragment {
    @Override
    protected String recordPath() {
        return "userwallet/withdrawlist";
    }

    @Override
    protected void parse(String response) {
        WithDarwBean bean = new Gson().fromJson(response, WithDarwBean.class);
        // A missing content or list, or an empty list, gives a null adapter, which shows the empty
        // state.
        boolean empty = bean.content == null || bean.content.list == null || bean.content.list.isEmpty();
        setResult(bean.code, bean.msg, empty ? null : new WithDrawDetailAdapter(mActivity, bean.content.list));
    }
}
