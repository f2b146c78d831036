/*
 * Shows a help page from the server in a WebView. The address is built from the configured base
 * URL plus the relative path passed in.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.utils.Util;

/**
 * 常见问题：extra "url" 是服务器上该入场方式的说明页（如 bmSkip_discernCp），没有时只显示标题
 */
public class NormalQuestion extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_question);
        findViewById(R.id.normal_question_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.normal_question_webview);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // A null or empty path loads nothing, which leaves a blank area under the title bar.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(Util.baseUrlGetFromLocalStringXML(this) + "/" + url);
        }
    }
}
