/*
 * Shows a web page whose address arrives in the launching intent's "url" extra, with a progress
 * bar visible while each page loads. initData stores the address, and initListener installs the
 * page client, sets a fixed user agent with JavaScript on, and then loads the address. The back
 * icon, the hardware back key and onBackPressed share one rule: step back through the web view's
 * history while there is any, otherwise close the screen.
 */
package com.dortelor.mansnest.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.dortelor.mansnest.R;
import com.dortelor.mansnest.ui.base.BaseActivity;
import com.dortelor.mansnest.ui.base.BasePresenter;
import com.dortelor.mansnest.utils.UIUtils;

import flyn.Eyes;

public class TagWebActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.wv_content)
    WebView wvContent;
    private String url;

    /**
     * No presenter backs this screen; all its work is done in the activity itself.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_tag_web;
    }

    @Override
    public void initView() {
        Eyes.setStatusBarColor(this, UIUtils.getColor(R.color.colorPrimary));
    }

    @Override
    public void initData() {
        super.initData();
        // initListener loads this value, so the extra has to be read before that method runs.
        url = getIntent().getStringExtra("url");

    }

    @Override
    public void initListener() {
        super.initListener();
        wvContent.canGoBack();
        // The progress bar's visibility follows the client's start and finish callbacks, so it
        // reappears for every navigation inside the page, not just the first load.
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //开始加载网页
                pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //网页加载结束
                pbLoading.setVisibility(View.GONE);
            }

            // Runs when the page's renderer process ends. If the system ended it without a crash,
            // the dead web view is detached from its parent and destroyed, and returning true
            // reports the event as handled. A crash, or an API level below O, falls through to
            // false and leaves the event to the framework's default handling.
            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                //修复webview崩溃闪退
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    super.onRenderProcessGone(view, detail);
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

        WebSettings webSetting = wvContent.getSettings();
        final String UA = "Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
        //设置UserAgent字段，拓展WebView，如果需要的话
        webSetting.setUserAgentString(UA);
        //允许webView执行js脚本
        webSetting.setJavaScriptEnabled(true);
        wvContent.loadUrl(url);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wvContent.canGoBack()) {
                    wvContent.goBack();
                } else {
                    onBackPressed();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so only the web history moves; with no history left, the
        // key is passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvContent.canGoBack()) {  //点击返回按钮的时候判断有没有上一页
            wvContent.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        if (wvContent.canGoBack()) {
            wvContent.goBack();
        }else{
            finish();
        }
    }



}
