/*
 * Shows a static parking record layout whose only behaviour is a back button that closes the
 * screen.
 */
package com.evtarel.weibo.weibo1.view.user.child;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evtarel.weibo.R;

/**
* 停车记录
*/
public class PcarJiLuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pcar_ji_lu);
		try {
			setView();
			setListeners();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void setView() {
	}

	private void setListeners() {
		findViewById(R.id.button1_menu_tingchejilu_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closing this activity returns the user to the screen beneath it in the
						// back stack.
						PcarJiLuActivity.this.finish();
					}
				});
	}

}
