/*
 * Callbacks for classify and recommend title-bar clicks, plus an error hook.
 */
package com.dortelor.mansnest.view;

/**
 * Desction:连接presenter和fragment的接口
 */
public interface SelectFView {
    void onClassifyClick();//分类标题栏点击
    void onRecommendClick();//推荐标题栏点击
    void onError();

}
