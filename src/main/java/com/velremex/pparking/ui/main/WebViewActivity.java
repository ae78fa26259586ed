/*
 * Shows a web page in a WebView with a progress bar and a title bar, and lets the page call native
 * code through the bridge. The launch helpers pack type, title and url into the Intent. initView
 * reads them back, sets the title or waits for the page's own title, configures the WebView and
 * loads the url. Back walks the page history before closing, and the WebView is destroyed together
 * with the activity.
 */
package com.velremex.pparking.ui.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.StringUtils;

/**
 * 网页页面。网页通过名为 "android" 的 WebJsBridge 调用本地功能；type 为 6（启动图链接）时关闭页面返回结果 6。
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar pb;
    private TextView tvTitle;
    private String title;

    public static void launch(BaseActivity activity, int type, String url) {
        // No title is passed, so the title bar takes the page's own title through onReceivedTitle.
        launch(activity, type, null, url, -1);
    }

    public static void launch(BaseActivity activity, String title, String url) {
        // Type -1 never equals 6, so a page opened this way sets no result code.
        launch(activity, -1, title, url, -1);
    }

    /**
     * requestCode -1 starts the page without waiting for a result.
     */
    public static void launch(BaseActivity activity, int type, String title, String url, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        int type = getIntent().getIntExtra("type", -1);
        // 启动图链接页（type 6）无论怎样关闭都返回 6，启动页据此继续跳转
        if (type == 6) {
            setResult(6);
        }
        title = getIntent().getStringExtra("title");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        pb = (ProgressBar) findViewById(R.id.pb);
        webView = (WebView) findViewById(R.id.web_view);
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 与接口请求使用同一个 User-Agent
        settings.setUserAgentString(AppStore.tempText);
        // The Handler is bound to the looper of the thread running initView, and the bridge
        // receives this activity and that handler.
        webView.addJavascriptInterface(new WebJsBridge(activity, new Handler()), "android");
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // The bar shows below 100 and is removed from layout at 100; for example, 40 shows
                // it at 40 and 100 hides it.
                pb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // 未指定标题时显示网页标题
                if (StringUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history, and the activity closes only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the base class finishes destroying the activity.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
