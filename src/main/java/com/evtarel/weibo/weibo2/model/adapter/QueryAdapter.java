/*
 * Binds a list of QueryEntity parking records to list rows showing the plate, the entry and exit
 * times formatted by Util.millchange, a stay length that formatDuring builds from the two
 * millisecond timestamps, and a label for the numeric user type. Rows are reused through a
 * ViewHolder cached in each row's tag. The record view in each row opens ViewDetails with the
 * whole entity passed as the "data" extra. appendData grows the same list the caller handed to the
 * constructor and asks the list view to redraw.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.QueryEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.menu.query.ViewDetails;

import java.util.ArrayList;

public class QueryAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, so rows added here by appendData also appear in the caller's list, and
	 * changes the caller makes show up on the next redraw.
	 */
	ArrayList<QueryEntity> entities;
	/**
	 * Created once per adapter from the context; in this class only tuPian uses it.
	 */
	BitmapUtils bitmapUtils;
	public QueryAdapter(Context context, ArrayList<QueryEntity> entities) {
		super();
		this.context = context;
		this.entities = entities;
		bitmapUtils = new BitmapUtils(context);
		
	}

	/**
	 * New entries go after the existing rows in their given order, so earlier positions keep their
	 * indexes; the notify call makes the attached list view re-query getCount and rebind.
	 */
	public void appendData(ArrayList<QueryEntity> entities) {
		this.entities.addAll(entities);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no recycled row, so one is inflated and its child
		// views are looked up once and stored in the tag; a recycled row gets its holder back from
		// the tag and skips the lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.query_list_item, null);
			viewHolder.chepai = (TextView) convertView
					.findViewById(R.id.chepaihao);
			viewHolder.ru_time = (TextView) convertView
					.findViewById(R.id.chewwihao);
			viewHolder.chu_time = (TextView) convertView
					.findViewById(R.id.tingcheshiduan);
			viewHolder.stop_time = (TextView) convertView
					.findViewById(R.id.zongxiaofei);
			viewHolder.user_Type = (TextView) convertView
					.findViewById(R.id.tv_vip);
			viewHolder.record = (TextView) convertView.findViewById(R.id.ru_iv);
			viewHolder.ru_chang = (ImageView) convertView.findViewById(R.id.ha_iv);
			viewHolder.chu_chang = (ImageView) convertView.findViewById(R.id.haha_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.chepai.setText(entities.get(position).getChePai());
		viewHolder.ru_time.setText(Util.millchange(entities.get(position)
				.getAdmissionTime()));
		viewHolder.chu_time.setText(Util.millchange(entities.get(position)
				.getPlayingTime()));
		
		
		// Both timestamps are parsed as milliseconds; a null or non-numeric value makes parseLong
		// throw, and the catch blanks the cell instead of failing the whole row.
		try {
			long chu = Long.parseLong(entities.get(position).getPlayingTime()) ;
			long ru = Long.parseLong(entities.get(position).getAdmissionTime());
			// The stay length is shown only when both times are positive; e.g. entry 1000000 and
			// exit 4723000 give 3723000 ms, which formatDuring renders as "1小时 2分 3秒".
			if (chu > 0 && ru > 0) {
				long shijian = Long.parseLong(entities.get(position)
						.getPlayingTime()) - Long.parseLong(entities.get(position)
					.getAdmissionTime());
				viewHolder.stop_time.setText(formatDuring(shijian));
			} else {
				// The blank is set explicitly because a recycled row would otherwise keep the stay
				// length of the record it showed before.
				viewHolder.stop_time.setText("");
			}
		} catch (Exception e) {
			viewHolder.stop_time.setText("");
		}
		// The label is set only for a non-empty code; an empty code, or a number outside 1 to 8,
		// sets nothing and leaves the recycled row's text. A non-numeric code makes parseInt throw
		// out of getView.
		if (!TextUtils.isEmpty(entities.get(position).getUserType())) {
			switch (Integer.parseInt(entities.get(position).getUserType())) {
			// 1 is the free user label, 2 stored-value, 3 monthly, and 4 through 8 all share the
			// temporary-parking label.
			case 1:
				viewHolder.user_Type.setText("免费用户");
				break;
			case 2:
				viewHolder.user_Type.setText("储值用户");
				break;
			case 3:
				viewHolder.user_Type.setText("月租用户");
				break;
			case 4:
				viewHolder.user_Type.setText("临停用户");
				break;
			case 5:
				viewHolder.user_Type.setText("临停用户");
				break;
			case 6:
				viewHolder.user_Type.setText("临停用户");
				break;
			case 7:
				viewHolder.user_Type.setText("临停用户");
				break;
			case 8:
				viewHolder.user_Type.setText("临停用户");
				break;
			default:
				break;
			}
		}
		// A new listener is set on each bind, replacing the one from the row's previous position,
		// so a click opens the entity at the position captured in this call.
		viewHolder.record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ViewDetails.class);
				intent.putExtra("data", entities.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Caches one row's child views so that rebinding a recycled row needs no findViewById calls.
	 */
	static final class ViewHolder {
		TextView chepai, ru_time, chu_time, stop_time, user_Type, record;
		ImageView ru_chang,chu_chang;
	}

	/**
	 * 将一个时间差格式化为“x天 x小时 x分 x秒”形式的字符串，为0的部分省略。
	 * 
	 * @param mss
	 *            ：传入的是 两个时间差。单位（毫秒 ）
	 * @return 格式化后的字符串
	 */

	public static String formatDuring(long mss) {
		StringBuffer sb = new StringBuffer();
		// Integer division and remainder split the total: days from whole 86400000 ms blocks, then
		// hours, minutes and seconds from what is left; any part under one second is dropped.
		long days = mss / (1000 * 60 * 60 * 24);
		long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
		long seconds = (mss % (1000 * 60)) / 1000;
		// A trailing space follows days, hours and minutes; a duration under one second, or any
		// negative duration, has no positive part and yields an empty string.
		if (days > 0) {
			sb.append(days + "天");
			sb.append(" ");
		}
		if (hours > 0) {
			sb.append(hours + "小时");
			sb.append(" ");
		}
		if (minutes > 0) {
			sb.append(minutes + "分");
			sb.append(" ");
		}
		if (seconds > 0) {
			sb.append(seconds + "秒");
		}
		return sb.toString();
	}

	/**
	 * Loads an image into each of the two views through bitmapUtils; when a load completes the
	 * same address is displayed into the view again, and when it fails the view gets the bundled
	 * logo_facebook drawable.
	 */
	private void tuPian(ImageView ru_chang,ImageView chu_chang) {
		bitmapUtils.display( ru_chang,
		        "http://pic47.nipic.com/20140904/18981839_095218870000_2.jpg"  ,
		        new BitmapLoadCallBack<View>() {
		            @Override
		            public void onLoadCompleted(View container, String uri, Bitmap bitmap,
		                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
		               bitmapUtils.display(ru_chang, "http://pic47.nipic.com/20140904/18981839_095218870000_2.jpg");
		            }

		            @Override
		            public void onLoadFailed(final View container, final String uri, final Drawable drawable) {
		            	ru_chang.setImageResource(R.drawable.logo_facebook);
		            }
		        });
		 bitmapUtils.display( chu_chang,
			        "http://e.hiphotos.baidu.com/lvpics/w=600/sign=eeeff27ca10f4bfb8cd09d54334d788f/267f9e2f0708283873dd41f7bd99a9014d08f105.jpg"  ,
			        new BitmapLoadCallBack<View>() {
			            @Override
			            public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
			               bitmapUtils.display(chu_chang, "http://e.hiphotos.baidu.com/lvpics/w=600/sign=eeeff27ca10f4bfb8cd09d54334d788f/267f9e2f0708283873dd41f7bd99a9014d08f105.jpg");
			            }

			            @Override
			            public void onLoadFailed(final View container, final String uri, final Drawable drawable) {
			            	chu_chang.setImageResource(R.drawable.logo_facebook);
			            }
			        });
	}
}
