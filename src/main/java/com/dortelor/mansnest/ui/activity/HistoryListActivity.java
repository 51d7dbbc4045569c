/*
 * Shows the user's browsing history as a news list by filling in the hooks of the base list
 * screen. loadData fetches a page of history and onDeleteClick deletes entries, each passing the
 * token from TokeyUtils to the presenter. The top-right label switches between browse and edit
 * mode. Each switch keeps the label text, editorStatus, mEditMode, the adapter's mode, the bottom
 * action bar and pull-down refresh in step.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.utils.TokeyUtils;

/**
 * 功能：浏览记录列表页面
 */
public class HistoryListActivity extends NewsListBaseActivity {

    private int clickMode = 101;
    @Bind(R.id.tv_author)
    TextView tv_author;
    @Bind(R.id.tv_top_right)
    TextView tv_top_right;

    @Override
    protected void onDeleteClick(String deleteId) {
        // The id string is passed through unchanged, and the presenter does the delete.
        mPresenter.deleteHistory(0, TokeyUtils.getTokey(), deleteId);
    }

    @Override
    public void loadData(int page) {
        mPresenter.getHistoryList(TokeyUtils.getTokey(), page);
    }

    @Override
    public void initChildView() {
        tv_author.setText("浏览记录");
        tv_top_right.setText("编辑");
        tv_top_right.setVisibility(View.VISIBLE);
        tv_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's own text holds the mode. 编辑 means browsing and any other text means
                // editing, so the label must be reset on every switch.
                if (tv_top_right.getText().equals("编辑")) {
                    // Tapping 编辑 on an empty list does nothing, so the label stays 编辑 and edit
                    // mode is not entered.
                    if (mNewsAdapter.getData().size() != 0){
                        tv_top_right.setText("取消");
                        editorStatus = true;
                        mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
                        refreshList(MODE_EDIT);
                        mEditMode = MODE_EDIT;
                        // The count shown and the button styling both start from the current
                        // selectedCount.
                        mTvSelectNum.setText(String.valueOf(selectedCount));
                        setBtnBackground(selectedCount);
                        // Pull-down refresh stays off while editing and is turned back on when
                        // leaving edit mode.
                        mRefreshLayout.setPullDownRefreshEnable(false);
                    }
                } else {
                    tv_top_right.setText("编辑");
                    editorStatus = false;
                    mEditMode = MODE_CHECK;
                    refreshList(MODE_CHECK);
                    mLlMycollectionBottomDialog.setVisibility(View.GONE);
                    clearAll();
                    mRefreshLayout.setPullDownRefreshEnable(true);
                }
            }
        });
    }

    private void refreshList(int editMode) {
        mNewsAdapter.setEditMode(editMode);
    }
}
