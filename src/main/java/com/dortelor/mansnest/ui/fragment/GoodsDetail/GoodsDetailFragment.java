/*
 * Shows the goods description HTML in a WebView, whichever of view creation and data arrival comes
 * first. Both setWebDetailData and onCreateView store their part and call show, which loads only
 * once both exist.
 */
package com.dortelor.mansnest.ui.fragment.GoodsDetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dortelor.mansnest.R;

/**
 * 商品详情"详情"页：显示商品的 html 详情。数据可能在视图创建前到达，先存下再显示。
 */
public class GoodsDetailFragment extends Fragment {
    private WebView webView;
    private String html;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (WebView) inflater.inflate(R.layout.fragment_goods_web, container, false);
        show();
        return webView;
    }

    public void setWebDetailData(String html) {
        this.html = html;
        show();
    }

    private void show() {
        if (webView != null && html != null) {
            // A null base URL leaves relative links in the HTML nothing to resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
