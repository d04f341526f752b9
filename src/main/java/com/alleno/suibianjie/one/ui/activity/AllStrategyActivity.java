/*
 * Shows the web page given by the "web_page_url" extra in an in-app WebView and replaces the
 * header text with a title taken from the page. After each page finishes, injected JavaScript
 * reads the HTML of the first span element and calls back into MyJavaScriptInterface, which sets
 * the title on the UI thread. Links load in the same WebView, so both the header back icon and the
 * device back key step through its history before closing the screen.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 全部攻略界面的Activity类
 *
 */

public class AllStrategyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AllStrategyActivity";
    private TextView mTvTitle;
    private ImageView mIvBack;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allstrategy;
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);

        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for the title script injected in onPageFinished, and the interface
        // is registered under the name "AndroidView" that the script calls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(), "AndroidView");
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                //设置js接口，方便使用js来得到完成的页面标题
                mWebView.loadUrl("javascript:window" +
                        ".AndroidView.showTitle(document.getElementsByTagName('span')[0].innerHTML);");
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only the page itself failing counts; a missing image or icon does not.
                if (!request.isForMainFrame()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                ToastUtils.showToast("加載失敗");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every link here keeps navigation inside this WebView and its back
                // history instead of handing it to another app.
                mWebView.loadUrl(url);
                return true;
            }

        });

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //获取要加载的网页url
        Intent intent = getIntent();
        String url = intent.getStringExtra("web_page_url");
        String pageTitle = intent.getStringExtra("page_title");
        if (!TextUtils.isEmpty(pageTitle)) {
        }

        // With an empty or missing URL, nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    //	将左标题改为网页标签title
    final class MyJavaScriptInterface {
        @JavascriptInterface
        public void showTitle(String title) {
            final String finalTitle = title.trim();
            if (!TextUtils.isEmpty(finalTitle)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvTitle.setText(finalTitle);
                    }
                });

            }

        }

        @JavascriptInterface
        public void removeTitle(String title) {
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Follows the same rule as the back key in onKeyDown: go back one web page while
                // there is history, and only finish when there is none.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    //		监听返回上一个网页、及自定义返回界面功能
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key fully in both cases and returns true so the default handling does
        // not also run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {//显示上一个页面
            mWebView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // The page start and end calls tie MobclickAgent analytics to the time this screen is
        // visible.
        super.onResume();
        MobclickAgent.onPageStart("AllStrategyActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AllStrategyActivity");
        MobclickAgent.onPause(this);
    }
}
