/*
 * Lists the account log from userwallet/accountlog; parse turns the JSON into a WalletDetailBean
 * and hands its code, msg and an adapter to setResult.
 */
package com.dortelor.mansnest.ui.fragment;

import com.dortelor.mansnest.model.entity.WalletDetailBean;
import com.dortelor.mansnest.ui.adapter.AccountDetailAdapter;
import com.google.gson.Gson;

/**
 * 余额明细: the second tab of AccountDetailActivity, the balance and wobi records.
 */
public class AccountDetailFragment extends WalletRecordFragment {
    @Override
    protected String recordPath() {
        return "userwallet/accountlog";
    }

    @Override
    protected void parse(String response) {
        WalletDetailBean bean = new Gson().fromJson(response, WalletDetailBean.class);
        // A null or empty content list passes a null adapter, which the base class shows as the
        // empty state.
        boolean empty = bean.content == null || bean.content.isEmpty();
        setResult(bean.code, bean.msg, empty ? null : new AccountDetailAdapter(mActivity, bean.content));
    }
}
