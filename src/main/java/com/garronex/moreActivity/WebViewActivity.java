/*
 * Displays the page named by the "url" extra under the title from the "title" extra, with
 * JavaScript enabled. Once the page reports its own title, that title replaces the extra. The
 * progress bar is shown at page start, follows load progress and is hidden at finish. Back steps
 * through page history before leaving, the cache is cleared on destroy, and page scripts can call
 * joinQQGroup through the object registered as "Android".
 */
package com.garronex.moreActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garronex.infra.ui.BaseActivity;
import com.garronex.voice.R;

public class WebViewActivity extends BaseActivity {
    private ProgressBar progressBar;
    private WebView webView;
    private TextView textView;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressBar = findViewById(R.id.web_progressBar);
        textView = findViewById(R.id.web_text);
        String title = getIntent().getStringExtra("title");
        textView.setText(title);

        webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // Scripts are enabled and may also open windows on their own.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach this object under the name Android; only its methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JSInterface(), "Android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                textView.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });

        // Only page start and finish are overridden, to toggle the progress bar; other navigation
        // keeps the default handling.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);

        ImageButton imageButton = findViewById(R.id.web_back);
        imageButton.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; only when none is left does the activity close.
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Passing true removes cached disk files as well as memory cache.
        webView.clearCache(true);
        super.onDestroy();
    }

    // 定义JavaScript接口类
    public class JSInterface {
        /**加入QQ群  传递进来两个参数，一个是群Key，另一个是无法打开手Q时跳转的链接。  */
        @JavascriptInterface
        public void joinQQGroup(String key, String bakUrl) {
            // The app link built from key is tried first; startActivity throws when no activity
            // can handle it, which drops into the fallback.
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            try {
                startActivity(intent);
            } catch (Exception e) {
                //未安装手Q或安装的版本不支持
                if (bakUrl == null)
                    return;
                Uri uri = Uri.parse(bakUrl);
                String scheme = uri.getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
                    return;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, the browser target is resolved only from
                // action, category and data.
                browserIntent.setComponent(null);
                browserIntent.setSelector(null);
                startActivity(browserIntent);
            }

        }
    }
}
