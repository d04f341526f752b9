/*
 * Shows a web page in the app. It reads the address from the intent extra named by getUrlExtra,
 * which subclasses may override, and the title from page_title, with JavaScript and DOM storage
 * turned on. The progress bar is visible from each page start to its finish. Both the back arrow
 * and the back key step back through the WebView history before closing the screen.
 * MyWebChromeClient calls the two openFileChooser methods, which store the page's callback and
 * open a system chooser; onActivityResult hands the chosen file back and clears the stored
 * callback.
 */
package com.alleno.suibianjie.one.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alleno.suibianjie.one.R;
import com.alleno.suibianjie.one.widget.MyWebChromeClient;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页：产品、信用卡、银行等页面。The page's file inputs open the system chooser and get the
 * chosen file back.
 */
public class WebShowActivity extends BaseActivity implements MyWebChromeClient.OpenFileChooserCallBack {
    /**
     * Lets onActivityResult tell the chooser's result apart from other results.
     */
    private static final int REQUEST_CHOOSE_FILE = 1;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Only one callback of each kind is held at a time. A newer request replaces an older one, and
     * each is cleared once it has been answered.
     */
    private ValueCallback<Uri> mUploadFile;
    private ValueCallback<Uri[]> mUploadFiles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_show;
    }

    /** The intent extra that holds the page's address. */
    protected String getUrlExtra() {
        return "web_page_url";
    }

    @Override
    protected void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mWebView = (WebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebChromeClient(new MyWebChromeClient(this));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        String title = getIntent().getStringExtra("page_title");
        // With no title extra, the title from the layout is kept.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        String url = getIntent().getStringExtra(getUrlExtra());
        // With no address extra, nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void initEventListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when there is history to go back to. Otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType) {
        mUploadFile = uploadFile;
        chooseFile(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                    WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadFiles = filePathCallback;
        String[] types = fileChooserParams.getAcceptTypes();
        chooseFile(types.length > 0 && !TextUtils.isEmpty(types[0]) ? types[0] : "*/*");
        return true;
    }

    private void chooseFile(String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CHOOSE_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CHOOSE_FILE) {
            return;
        }
        // A cancelled choice still answers the page (with nothing), or its input stays blocked.
        Uri chosen = resultCode == RESULT_OK && data != null ? data.getData() : null;
        if (mUploadFiles != null) {
            // The array callback gets null for nothing chosen, and otherwise a one-element array.
            mUploadFiles.onReceiveValue(chosen == null ? null : new Uri[]{chosen});
            mUploadFiles = null;
        }
        // Both callbacks are checked, so whichever kind is waiting gets the answer.
        if (mUploadFile != null) {
            mUploadFile.onReceiveValue(chosen);
            mUploadFile = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebShowActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebShowActivity");
        MobclickAgent.onPause(this);
    }
}
