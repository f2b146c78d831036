/*
 * Shows a user-notice screen with a back button and opens two legal texts in WebActivity: the user
 * agreement, read from the asset file userHtml.html, and a disclaimer built into the class as an
 * inline HTML string. onCreate loads the asset into string2 and sets context. onResume and onPause
 * then hand context to the analytics agent, and doClick sends either HTML string to WebActivity
 * under the "url2" extra, with a matching title.
 */
package com.evtarel.weibo.weibo2.view.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.view.web.WebActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 用户须知
 * 
 */
public class UserKnowageActivity extends Activity {
	/**
	 * Self-reference assigned in onCreate; used for analytics calls and as the Intent source in
	 * doClick.
	 */
	UserKnowageActivity context;
	private String string = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n"
			+ "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n"
			+ "<head>\n"
			+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n"
			+ "<title>无标题文档</title>\n"
			+ "</head>\n"
			+ "\n"
			+ "<body>\n"
			+ "<p align=\"left\">"
			+ "免责声明 <br />\n"
			+ "  请您仔细阅读以下条款，如果您对本声明的任何条款表示异议，可以选择不使用泊泊停车。用户使用泊泊停车的行为将被视为对本声明全部内容的认可。<br />\n"
			+ "  1.用户在泊泊停车发布的评论仅表明其个人的立场和观点，并不代表泊泊停车的立场或观点。发表者需自行对所发表内容负责，因所发表内容引发的一切纠纷，由该内容的发表者承担全部法律责任。泊泊停车不承担任何法律及连带责任。<br />\n"
			+ "  2.对于使用泊泊停车而引致的任何意外、疏忽、合约毁坏、诽谤、版权或知识产权侵犯及其所造成的损失，泊泊停车概不负责，亦不承担任何法律责任。<br />\n"
			+ "  3.尊重并保护所有使用用户的个人隐私权，用户注册的用户名、电子邮件等个人资料，非经用户亲自许可或根据相关法律的强制性规定，泊泊停车不会主动地泄露给第三方。<br />\n"
			+ "  4.因硬件故障或其他不可抗力而导致服务暂停，在暂停服务期间造成的一切不便与损失，泊泊停车不负任何责任。因故障或服务调整造成用户信息的丢失，泊泊停车不负任何责任，但将尽力减少因此给用户造成的损失和影响。<br />\n"
			+ "  5.任何单位或个人认为通过泊泊停车的内容可能涉嫌侵犯其合法权益，应该及时向泊泊停车书面反馈，并提供身份证明、权属证明及详细侵权情况证明，在收到上述法律文件后，泊泊停车将会尽快移除被控侵权内容。</p>\n"
			+ "<p align=\"left\">&nbsp;</p>\n" + "</body>\n" + "</html>";
	/**
	 * Holds the asset HTML; stays "" when the asset cannot be read, so WebActivity then receives
	 * an empty page.
	 */
	public String string2 = "";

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_user_knoage);
		try {
			// The asset is read before context is set, but getFromAssets catches its own errors,
			// so context is still assigned.
			string2 = getFromAssets("userHtml.html");
			context = this;
			setView();
			setListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 点击事件 */
	private void setListeners() {
		View.OnClickListener listener = new View.OnClickListener() {

			public void onClick(View arg0) {

				switch (arg0.getId()) {
				case R.id.button1_user_knoage_goback:
					finish();
					break;
				default:
					break;
				}

			}

		};
		findViewById(R.id.button1_user_knoage_goback).setOnClickListener(
				listener);

	}

	/**
	 * Joins lines with no separator, so line breaks vanish: lines "<p>" and "a</p>" become
	 * "<p>a</p>". Any read error discards partial text and returns "".
	 */
	public String getFromAssets(String fileName) {
		String Result = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
		} catch (Exception e) {
			e.printStackTrace();
			Result = "";
		}
		return Result;
	}

	private void setView() {

	}

	/** 点击事件处理方法 */
	public void doClick(View view) {
		Intent intent;
		switch (view.getId()) {
		// The agreement uses the asset HTML, while the disclaimer below uses the inline field;
		// both go under the same "url2" key.
		case R.id.user_xieyi:
			intent = new Intent(context, WebActivity.class);
			intent.putExtra("url2", string2);
			intent.putExtra("title", "用户协议");
			startActivity(intent);
			break;
		case R.id.mianze_shengming:
			intent = new Intent(context, WebActivity.class);
			intent.putExtra("url2", string);
			intent.putExtra("title", "免责声明");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
