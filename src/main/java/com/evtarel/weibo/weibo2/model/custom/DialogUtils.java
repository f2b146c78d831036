/*
 * Builds and shows three custom-styled dialogs for an Activity, and checks a locally stored
 * balance. The text prompt keeps its dialog in the shared static field and replaces any earlier
 * one, so dismissDialog and the prompt's own cancel button can close it. The balance check reuses
 * that prompt. The guide and GIF dialogs are local, and after showing, each one widens its window
 * to the screen width.
 */
package com.evtarel.weibo.weibo2.model.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtarel.weibo.R;
import com.evnorex.tts.from.qixin.utils.ClientUtils;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Utils;
import com.evtarel.weibo.weibo2.view.pay.PayMoneyActivity;

/**
 * 对话框工具类
 * 
 */
public class DialogUtils {

	/**
	 * Holds only the dialog from the text-prompt showDialog. The guide and GIF dialogs are never
	 * stored here, so dismissDialog cannot close them.
	 */
	static Dialog dialog;

	/**
	 * 弹出提示框
	 * 
	 * @param messageText
	 *            提示框的内容
	 * @param okBtnClickListener
	 *            确定按键的监听事件
	 */
	public static void showDialog(final Activity activity, String messageText,
			View.OnClickListener okBtnClickListener) {
		if (dialog == null) {
			dialog = new Dialog(activity, R.style.custDialog);
		} else {
			// The previous prompt is closed before a new one is built, so at most one prompt from
			// this method is on screen.
			dialog.dismiss();
			dialog = new Dialog(activity, R.style.custDialog);
		}
		// The back key and outside taps cannot close it; only a button handler or dismissDialog
		// can.
		dialog.setCancelable(false);
		View mView = View.inflate(activity.getApplication(),
				R.layout.tip_dialog, null);
		TextView title = (TextView) mView.findViewById(R.id.title);
		TextView view = (TextView) mView.findViewById(R.id.content);
		TextView button1 = (TextView) mView.findViewById(R.id.button1);
		TextView button2 = (TextView) mView.findViewById(R.id.button2);
		title.setText(messageText);
		// If the listener is null, the second button gets no handler, so tapping it leaves the
		// dialog open.
		if (okBtnClickListener != null) {
			button2.setOnClickListener(okBtnClickListener);
		}
		// The handler reads the static field at click time, so it closes whichever prompt is
		// current then.
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(mView);
		// When the activity is finishing, the dialog is built and stored but never shown.
		if (!activity.isFinishing()) {
			dialog.show();
		}
	}

	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 判断一下余额，如果欠费则弹出对话框 true为有欠费 false为没欠费
	 */
	public static boolean tipDialog(final Activity activity) {
		// Example: a stored value of "-12.5" parses below zero, so it shows "欠费-12.5元" and returns
		// true. "0" or a null value returns false with no dialog. A non-numeric value makes
		// Double.parseDouble throw NumberFormatException, which is not caught here.
		boolean isNoMeneyPay = false;
		if (UserUtils
				.getUseruserMoneyFromLocalSharedPrefenrese(activity) != null
				&& Double.parseDouble(UserUtils
						.getUseruserMoneyFromLocalSharedPrefenrese(activity)) < 0) {
			DialogUtils
					.showDialog(
							activity,
							"欠费"
									+ UserUtils
											.getUseruserMoneyFromLocalSharedPrefenrese(activity)
									+ "元", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Opens the payment screen first, then closes the prompt
									// through the shared field.
									activity.startActivity(new Intent(activity,
											PayMoneyActivity.class));
									DialogUtils.dismissDialog();
								}
							});
			isNoMeneyPay = true;
		}
		return isNoMeneyPay;
	}

	/**
	 * 弹出停车引导窗口
	 * 
	 * @param activity
	 * @param floorNum
	 *            楼层信息（用颜色区分楼层信息显示）
	 * @param carNum
	 *            车牌号
	 */
	public static void showDialog(final Activity activity,
			final String floorNum, String carNum) {
		try {
			// Local and cancelable, so the back key closes it; dismissDialog cannot reach it.
			final Dialog dialog = new Dialog(activity, R.style.custDialog);
			dialog.setCancelable(true);
			View mView = View.inflate(activity.getApplication(),
					R.layout.my_order_guide_layout, null);
			TextView content = (TextView) mView.findViewById(R.id.content);
			TextView carNumText = (TextView) mView
					.findViewById(R.id.carNumber);
			/**
			 * 楼层信息用来判断是否有楼层信息，如果为空，则显示特定的文本， 否则显示楼层的文本
			 */
			if (TextUtils.isEmpty(floorNum)) {
				content.setText("进入停车场后,请直接驶入停车场,停放以下挂牌车位。");
			} else {
				// Any non-empty floorNum selects this one fixed sentence with its floor phrase
				// coloured red. The value of floorNum is not inserted into the text.
				content.setText(Utils
						.matcherSearchTitle(
								activity.getResources().getColor(
										R.color.red),
								"进入停车场后,请直接驶入负二楼,停放以下挂牌车位。",
								"负二楼"));
			}

			// carNum is written into the car number view.
			carNumText.setText(carNum);
			dialog.setContentView(mView);
			if (!activity.isFinishing()) {
				dialog.show();
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// The width is set on the window after show(), to the screen width that
				// ClientUtils reports.
				lp.width = ClientUtils.getInstance().getScreenWidth(activity);
				dialogWindow.setAttributes(lp);
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过GIF显示的自定义对话框
	 *
	 * @param activity
	 * @param listener1
	 * @param listener2
	 */
	public static void showDialogGIF(Activity activity, final View.OnClickListener listener1, final View.OnClickListener listener2) {
		try {
			final Dialog dialog = new Dialog(activity, R.style.custDialog);
			dialog.setCancelable(true);
			View mView = View.inflate(activity.getApplication(), R.layout.my_order_gif_guide_layout, null);
			//gif动画
			ImageView im = (ImageView) mView.findViewById(R.id.imageView);

			TextView textView1 = (TextView) mView.findViewById(R.id.textView1);
			TextView textView2 = (TextView) mView.findViewById(R.id.textView2);

			// Glide plays the drawable as an animated GIF, shows the placeholder until it is
			// decoded, and caches the source data on disk.
			Glide.with(activity)
					.load(R.drawable.order)
					.asGif()
					.placeholder(R.drawable.park_detils_zhengzaijiazai_ing)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(im);

			dialog.setContentView(mView);

			//点击按钮的事件
			textView1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog closes before the caller's listener runs. A null listener would
					// throw here at click time, outside the try block.
					dialog.dismiss();
					listener1.onClick(v);
				}
			});

			textView2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener2.onClick(v);
				}
			});
			if (!activity.isFinishing()) {
				dialog.show();
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = ClientUtils.getInstance().getScreenWidth(activity);
				dialogWindow.setAttributes(lp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
