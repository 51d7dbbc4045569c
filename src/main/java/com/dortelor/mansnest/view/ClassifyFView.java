/*
 * View callbacks for a category screen: category fetches, and loading, content and error display
 * states.
 */
package com.dortelor.mansnest.view;

public interface ClassifyFView  {

    void getShopType();//获取分类下第一级标题
    void getShopTypeList();//获取二级分类
    void onError();
    void showLoding();
    void showNetError();
    void showContent();
    void showLine();
    void showError();
}
