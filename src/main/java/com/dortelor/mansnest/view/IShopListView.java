/*
 * Shop list view: fetching shops, display states, and list or grid layout switching.
 */
package com.dortelor.mansnest.view;

public interface IShopListView {
    void getShopList();
    void showLoding();
    void showNetError();
    void showContent();
    void showError();
    void showShopList();
    void showShopGrid();
}
