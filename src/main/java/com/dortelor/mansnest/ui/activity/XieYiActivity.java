/*
 * Shows a terms page in an embedded web view, with a back icon that closes the screen.
 * initListener sets the WebViewClient before calling loadUrl, so the first page's start and finish
 * already show and hide the progress bar. The hardware back key first walks back through the web
 * view's own history and closes the screen only when none is left.
 */
package com.dortelor.mansnest.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;

public class XieYiActivity extends BaseActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_xie_yi;
    }

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.wv_content)
    WebView wvContent;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;

    @Override
    public void initListener() {
        super.initListener();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        wvContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pbLoading.setVisibility(View.GONE);
            }

            @TargetApi(26)
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true after removing and destroying the view tells WebView the app has
                // handled a renderer the system reclaimed. A crashed renderer, and any call below
                // API 26, return false, which lets the system end the app process.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    super.onRenderProcessGone(view, detail);
                    // 渲染进程被系统回收时移除并销毁 WebView
                    if (!detail.didCrash()) {
                        if (view != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                            view.destroy();

                        }
                        return true;
                    }
                }
                return false;
            }


        });
        wvContent.loadUrl("https://terms.example/SN_terms.html");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvContent.canGoBack()) {
            wvContent.goBack();   //后退
            return true; //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
