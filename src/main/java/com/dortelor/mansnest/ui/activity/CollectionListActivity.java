/*
 * Shows a saved news collection on top of NewsListBaseActivity, supplying page loading, deletion
 * through the presenter and a top-right edit toggle. The toggle's own text holds the state.
 * Tapping it switches into edit mode, which shows the bottom bar, the selection count and the
 * delete mode and turns pull-down refresh off. Tapping again returns to view mode, which undoes
 * each of these and clears the selection.
 */
package com.dortelor.mansnest.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.utils.TokeyUtils;

/**
 * @Description:
 * 新闻收藏界面
 */
public class CollectionListActivity extends NewsListBaseActivity {

    @Bind(R.id.tv_author)
    TextView tv_author;
    @Bind(R.id.tv_top_right)
    TextView tv_top_right;

    /**
     * 删除事件
     */
    @Override
    protected void onDeleteClick(String deleteId) {
        // Sends the id supplied by the base class to the presenter along with the current token;
        // the leading 0 is passed as is.
        mPresenter.deleteCollection(0,TokeyUtils.getTokey(),deleteId);
    }

    @Override
    public void loadData(int page) {
        // Passes the page number through unchanged with the token.
        mPresenter.getCollectionList(TokeyUtils.getTokey(),page);
    }

    @Override
    public void initChildView() {
        tv_author.setText("新闻收藏");
        tv_top_right.setText("编辑");
        tv_top_right.setVisibility(View.VISIBLE);
        tv_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_top_right.getText().equals("编辑")) {
                    // Edit mode starts only when the adapter holds items; with an empty list the
                    // tap changes nothing.
                    if (mNewsAdapter.getData().size() != 0) {
                        tv_top_right.setText("取消");
                        editorStatus = true;
                        mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
                        refreshList(MODE_EDIT);
                        mEditMode=MODE_EDIT;
                        mTvSelectNum.setText(String.valueOf(selectedCount));
                        setBtnBackground(selectedCount);
                        mRefreshLayout.setPullDownRefreshEnable(false);
                    }
                } else {
                    tv_top_right.setText("编辑");
                    editorStatus = false;
                    mEditMode=MODE_CHECK;
                    refreshList(MODE_CHECK);
                    mLlMycollectionBottomDialog.setVisibility(View.GONE);
                    clearAll();
                    mRefreshLayout.setPullDownRefreshEnable(true);

                }
            }
        });
    }

    /**
     * Passes the mode to the adapter; the callers also store the same mode in mEditMode.
     */
    private void refreshList(int isShowDelete) {
        mNewsAdapter.setEditMode(isShowDelete);
    }
}
