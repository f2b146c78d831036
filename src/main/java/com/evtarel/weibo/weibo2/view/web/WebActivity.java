/*
 * Shows either inline HTML or a remote page in a WebView, under a title taken from the extras. The
 * back key steps through the page history before it closes the screen.
 */
package com.evtarel.weibo.weibo2.view.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;

/**
 * 网页界面：extra "url" 是要打开的地址，"url2" 是直接显示的 HTML 内容（用户协议等），"title" 是标题
 */
public class WebActivity extends Activity {

	WebActivity context;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		context = this;
		((TextView) findViewById(R.id.web_page_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.web_page_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webView = (WebView) findViewById(R.id.web_page_webview);
		// 页面里的链接仍在本界面中打开
		webView.setWebViewClient(new WebViewClient());
		String html = getIntent().getStringExtra("url2");
		// url2 takes priority whenever it is present, even if url is also supplied.
		if (html != null) {
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		} else {
			webView.loadUrl(getIntent().getStringExtra("url"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键先退回上一页网页
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			// Returning true consumes the key so the activity stays open.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
}
