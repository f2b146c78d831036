/*
 * Lets the user build a licence plate in three steps. onCreate starts loading the province data
 * through AllNetLinkBiz, which reports back through the public handler. A province tap fills the
 * letter grid, and a letter tap sets prefix. The OK button joins prefix with the typed rest and
 * returns the result.
 */
package com.evtarel.weibo.weibo2.view.berth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.Berth_CodeEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 选择车牌号：先选省份简称，再选该省的字母，最后输入后几位；车牌在 extra "aaa" 中返回
 */
public class BerthChanceActivity extends Activity {

	BerthChanceActivity context;
	private GridView gvCode, gvLetter;
	private TextView tvPrefix;
	private EditText etNum;
	// 省份简称 + 字母，如 "川A"
	private String prefix = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_berth_chance);
		context = this;
		gvCode = (GridView) findViewById(R.id.berth_chance_code);
		gvLetter = (GridView) findViewById(R.id.berth_chance_letter);
		tvPrefix = (TextView) findViewById(R.id.berth_chance_prefix);
		etNum = (EditText) findViewById(R.id.berth_chance_num);
		// 读取 raw/code_letter，结果由 handler 的 1 送回
		new AllNetLinkBiz().getCodeimfor(context);
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.berth_chance_back:
			finish();
			break;
		case R.id.berth_chance_ok:
			// The input is trimmed and upper-cased, and fewer than five characters is rejected.
			// For example, prefix "川A" with input "a1234" returns "川AA1234".
			String num = etNum.getText().toString().trim().toUpperCase();
			// An empty prefix means no letter has been picked yet, including after a new province
			// tap reset it.
			if (prefix.equals("")) {
				ToastUtil.showShort(context, "请选择省份和字母");
			} else if (num.length() < 5) {
				ToastUtil.showShort(context, "请输入完整的车牌号");
			} else {
				setResult(RESULT_OK, new Intent().putExtra("aaa", prefix + num));
				finish();
			}
			break;
		default:
			break;
		}
	}

	/** getCodeimfor 的结果：1 带省份列表，-1 读取失败，-2 数据格式错误 */
	public Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The cast is unchecked, so obj must be an ArrayList of Berth_CodeEntity.
				final ArrayList<Berth_CodeEntity> codes = (ArrayList<Berth_CodeEntity>) msg.obj;
				String[] names = new String[codes.size()];
				for (int i = 0; i < names.length; i++) {
					names[i] = codes.get(i).getCode();
				}
				gvCode.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
				gvCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// codes is captured, so each grid position maps to the same list index
						// used to build names.
						showLetters(codes.get(position));
					}
				});
				break;
			case -1:
			case -2:
				ToastUtil.showShort(context, "读取车牌数据失败");
				break;
			default:
				break;
			}
		}
	};

	private void showLetters(Berth_CodeEntity code) {
		final String province = code.getCode();
		// Only the first letters group of the chosen province is shown.
		final String[] letters = code.getLetters().get(0).getLetters();
		// Choosing a province clears any earlier letter, so OK needs a fresh letter choice.
		prefix = "";
		tvPrefix.setText(province);
		gvLetter.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, letters));
		gvLetter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				prefix = province + letters[position];
				tvPrefix.setText(prefix);
			}
		});
	}

	@Override
	protected void onResume() {
		// Paired with MobclickAgent.onPause below, so the analytics page session opens and closes
		// with the screen.
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
}
