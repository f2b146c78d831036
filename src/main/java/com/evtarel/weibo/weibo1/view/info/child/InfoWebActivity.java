/*
 * Shows a web page in a WebView, loading the url extra with the single-column layout. A button
 * opens DiscussActivity for the newsid extra. A second button can be dragged: the touch listener
 * records where inside the button the finger went down, then on each move places the button at
 * absolute coordinates so that point follows the finger. The back button finishes the activity.
 */
package com.evtarel.weibo.weibo1.view.info.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;

public class InfoWebActivity extends Activity implements View.OnClickListener {
	private WebView webView;
	private Button btBack;
	private Button tmp;
	private String newsid;
	static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;// 包裹内容
	static final int X_MODIFY = 4; // X轴修正值
	static final int Y_MODIFY = 52; // Y轴修正值

	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_info_web);
		try {
			setView();
			ini();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 初始化
	private void ini() {
		String url = getIntent().getStringExtra("url");
		newsid = getIntent().getStringExtra("newsid");

		WebSettings ws = webView.getSettings();
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.loadUrl(url);
		// Because a WebViewClient is set and the override returns the default false, followed
		// links load inside this WebView rather than leaving the app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	// 初始化组建
	private void setView() {
		btBack = (Button) findViewById(R.id.web_button1_goback);
		webView = (WebView) findViewById(R.id.web_webView1);
		tmp = (Button) findViewById(R.id.move_button);
	}

	// 设置组建监听
	private void setListeners() {
		findViewById(R.id.top_sjim_discuss_button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InfoWebActivity.this, DiscussActivity.class);
				intent.putExtra("newsid", newsid);
				startActivity(intent);
			}
		});
		findViewById(R.id.move_button).setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(InfoWebActivity.this, "long", 1).show();

				return false;
			}
		});
		findViewById(R.id.move_button).setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Toast.makeText(InfoWebActivity.this, "key", 1).show();

				return false;
			}
		});
		btBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 随手势移动
		tmp.setOnTouchListener(new View.OnTouchListener() {
			// Offset of the finger from the button's top-left corner at ACTION_DOWN; getX and getY
			// are relative to the view itself.
			private int xSpan;
			private int ySpan;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					xSpan = (int) event.getX();
					ySpan = (int) event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					Button bok = (Button) findViewById(R.id.move_button);

					// New position is the raw screen coordinate minus the grab offset minus the
					// fixed correction. For example, raw x 200 with xSpan 30 gives 200 - 30 - 4 =
					// 166. AbsoluteLayout.LayoutParams positions the view only when its parent is
					// an AbsoluteLayout.
					ViewGroup.LayoutParams lp = new AbsoluteLayout.LayoutParams(
							WRAP_CONTENT, WRAP_CONTENT, (int) event.getRawX()
									- xSpan - X_MODIFY, (int) event.getRawY()
									- ySpan - Y_MODIFY);
					bok.setLayoutParams(lp);
					break;
				}

				// Returning true consumes every touch event, so the view's own onTouchEvent, which
				// detects click and long click, does not run.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.move_button:
			Toast.makeText(this, "111", 1).show();
			break;
		}
	}
}
