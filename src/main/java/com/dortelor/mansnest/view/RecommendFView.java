/*
 * Recommend screen view states: loading, network error, content and error.
 */
package com.dortelor.mansnest.view;

public interface RecommendFView {
    void showLoding();
    void showNetError();
    void showContent();
    void showError();
}
