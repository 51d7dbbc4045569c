/*
 * Loads the URL from the "adurl" intent extra into a WebView. The progress bar shows while a page
 * loads and hides when it finishes. The back image, the hardware back key and onBackPressed all go
 * back through the WebView history first and only leave the screen when there is no history.
 * loadUrl in initListener uses adurl from initData, so initData has to run first.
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
import butterknife.OnClick;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;

/**
 * webview界面
 */
public class WebActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.wv_content)
    WebView wvContent;
    private String adurl;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        if (wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            onBackPressed();
        }

    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra leaves adurl null, and that value is passed on to loadUrl.
        adurl = getIntent().getStringExtra("adurl");
    }

    @Override
    public void initListener() {
        super.initListener();
        wvContent.canGoBack();
        // The client shows pbLoading at each page start and hides it at each finish, so redirects
        // and links inside the page show it too.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pbLoading.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    super.onRenderProcessGone(view, detail);
                    if (!detail.didCrash()) { // 如果没有挂掉，那么判断本次渲染内容过大
                        if (view != null) {
                            ((ViewGroup) view.getParent()).removeView(view);    // 移除此控件
                            view.destroy(); // 彻底销毁
                        }
                        return true;
                    }
                }
                /**
                 如果返回了true，
                 那么app不会挂掉，
                 否则Android 8.0会将你的app杀掉，报错信息为：
                 Render process gone
                 */
                return false;
            }

        });
        wvContent.loadUrl(adurl);
    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with history goes one page back and consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvContent.canGoBack()) { // 表示按返回键

            wvContent.goBack(); // 后退

            return true;    // 已处理
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Does not call super: it goes back in the WebView while there is history and finishes the
        // activity only when there is none.
        if (wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            finish();
        }
    }
}
