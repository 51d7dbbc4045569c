/*
 * Switches the content area of a SelectFragment between a recommend and a classify child fragment.
 * setOnClick makes this presenter the click listener of the given views. onClick uses
 * recommendShown to ignore a click on the tab already shown; otherwise it notifies the view and
 * replaces the fragment in R.id.fl_content. mView is cast to SelectFragment to reach its child
 * fragment manager.
 */
package com.dortelor.mansnest.ui.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.ui.fragment.ClassifyFragment;
import com.dortelor.mansnest.ui.fragment.RecommendFragment;
import com.dortelor.mansnest.ui.fragment.SelectFragment;
import com.dortelor.mansnest.view.SelectFView;

public class SelectPresenter extends BasePresenter<SelectFView>implements View.OnClickListener {
    Class Recommend=RecommendFragment.class;
    Class Classify=ClassifyFragment.class;
    Class clazz=null;
    /**
     * Starts true, so the first click on ll_recommend is only logged. It is flipped after the
     * replace call returns, because the replace methods catch their own exceptions.
     */
    private boolean recommendShown=true;
    public SelectPresenter(SelectFView mView) {
        super(mView);
    }
    public void setOnClick(View... clickViews){
        for(int i=0;i<clickViews.length;i++){
            clickViews[i].setOnClickListener(this);
        }
    }
    @Override
    public void onClick(View view) {
        // Views with ids other than these two fall through the switch and nothing happens.
        switch (view.getId()){
            case R.id.ll_recommend:
                if(!recommendShown){
                    mView.onRecommendClick();
                    replaceRecommend();
                    recommendShown=!recommendShown;
                }else{
                    Log.e("SelectFragment","已是推荐");
                }

                break;
            case R.id.ll_classify:
            if(recommendShown){
                mView.onClassifyClick();
                replaceClassify();
                // Same effect as recommendShown=false.
                recommendShown=recommendShown?false:true;
            }else{
                Log.e("SelectFragment","已是分类");
            }
                break;
        }
    }

    public void replaceRecommend(){
        Fragment fragment=null;
        try {
            clazz = Class.forName(Recommend.getName());
           // The fragment is created by reflection, so its class needs a public no-argument
           // constructor. Any exception, a failed cast of mView included, is only printed, and no
           // transaction is committed.
           fragment = (Fragment) clazz.newInstance();
            FragmentTransaction fragmentTransaction =
                    ((SelectFragment) mView).getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_content,fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void replaceClassify(){
        Fragment fragment=null;
        try {
            // Works the same way as replaceRecommend, but with the classify fragment class.
            clazz = Class.forName(Classify.getName());
            fragment = (Fragment) clazz.newInstance();
            FragmentTransaction fragmentTransaction =
                    ((SelectFragment) mView).getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_content,fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
