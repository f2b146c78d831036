/*
 * Builds a drop-down PopupWindow with a search box, a clear button and a ListView of matching map
 * texts, grouped by DataInfo area. A caller turns its areas and their MapTexts into an opaque
 * source with createSearchSource and hands it to setSearchSource. It may then move one area to the
 * front with setCurrentDataInfo before calling show. Each text change runs search: empty input
 * loads saved history for the first area's root keys, and other input ranks every area's items
 * into resultDataInfos and resultItems, which ResultAdapter flattens into one list. Row and
 * action-button clicks dismiss the popup and report to the listener, while the remember button
 * stores the berth through SQLiteData and shows a toast.
 */
package com.lorletia.popupviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.lorletia.CarParkMapView;
import com.lorletia.CarParkMapView.CarBerthData;
import com.lorletia.data.CarParkDataList.SinglePark;
import com.lorletia.data.HistoryHelper;
import com.lorletia.data.SQLiteData;
import com.lorletia.entity.HistoryEntiy;
import com.lorletia.util.ToastUtils;
import com.zalmevex.mapview.cobject.MapText;
import com.zalmevex.mapview.util.datautil.MapDataUtil20.DataInfo;
import com.zalmevex.mapview.util.utils.DrawableUtil;
import com.zalmevex.mapview.util.utils.WordUtil;
import com.zalmevex.mapview.views.ButtonWithObject;
import com.renvalin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchPopup {
	/**
	 * Areas in the order search walks them; rebuilt from allDataInfos by setSearchSource and
	 * setCurrentDataInfo.
	 */
	private ArrayList<DataInfo> currentInfosOrder = new ArrayList<DataInfo>();

	private ArrayList<DataInfo> allDataInfos = new ArrayList<DataInfo>();
	/**
	 * Groups that have at least one result, in display order; kept in step with the keys of
	 * resultItems, because the adapter indexes one with the other.
	 */
	private ArrayList<DataInfo> resultDataInfos = new ArrayList<DataInfo>();
	private LinkedHashMap<DataInfo, ArrayList<SearchItem>> resultItems = new LinkedHashMap<DataInfo, ArrayList<SearchItem>>();
	/**
	 * Every searchable item per area, as built by createSearchSource; search expects an entry for
	 * each area in currentInfosOrder.
	 */
	private LinkedHashMap<DataInfo, ArrayList<SearchItem>> allItems = new LinkedHashMap<DataInfo, ArrayList<SearchItem>>();

	private PopupWindow searchPopupWindow;
	private RelativeLayout searchListRootView;
	private ListView searchResultListView;
	private EditText searchEditText;
	private ButtonWithObject xiaButton;
	/**
	 * Screen density, used to turn the dp sizes in init into pixels; stays 1 until the constructor
	 * reads the display metrics.
	 */
	private float density = 1f;
	private View groupExpandView;
	private ResultAdapter adapter;
	private Context context;

	/**
	 * Row layouts: NORMAL shows the action button, REMEMBER_ONLY hides it, and FIND_CAR hides both
	 * row buttons; GUID_POINT gets no special case in getView.
	 */
	public static final int SHOW_TYPE_NORMAL = 0;
	public static final int SHOW_TYPE_REMEMBER_ONLY = 1;
	public static final int SHOW_TYPE_GUID_POINT = 2;
	public static final int SHOW_TYPE_FIND_CAR = 3;

	private int showType = SHOW_TYPE_NORMAL;

	private OnSearchResultClickListener searchResultClickListener;

	public static interface OnSearchResultClickListener {
		public void onSerchResultClick(DataInfo di, MapText mt, int type);
	}

	/**
	 * Values passed as the type argument of onSerchResultClick: a row click sends 1 and the action
	 * button sends TYPE_ACTION.
	 */
	public static final int TYPE_NORMAL = 1;

	public static final int TYPE_REMEMBER = 2;

	public static final int TYPE_ACTION = 3;

	/**
	 * The view's context must be an Activity, because it is cast to read the display metrics; init
	 * needs density, so it runs last.
	 */
	public SearchPopup(View relativeView) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) relativeView.getContext()).getWindowManager()
				.getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		context = relativeView.getContext();
		init();
	}

	/**
	 * 设置popup的显示类型，类型变化时重新设置适配器以更新列表
	 */
	public void setShowType(int type) {
		if (type != showType) {
			showType = type;
			// Setting the same adapter again makes the ListView rebuild its rows, so getView
			// applies the new visibility rules.
			searchResultListView.setAdapter(adapter);
		}
	}

	/**
	 * Focusable lets the EditText get input, and the background drawable together with
	 * outside-touchable lets a tap outside close the popup.
	 */
	public void show(View asDropDownView) {
		searchPopupWindow.setFocusable(true);
		searchPopupWindow.setOutsideTouchable(true);
		searchPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		searchPopupWindow.showAsDropDown(asDropDownView);
		// Setting empty text again fires the TextWatcher, so search("") runs and loads history
		// each time the popup opens with an empty box.
		if (searchEditText.getText().toString() == null
				|| searchEditText.getText().toString().equals("")) {
			searchEditText.setText("");
		}
		searchEditText.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		inputManager.showSoftInput(searchEditText, 0);
	}

	/**
	 * Runs on every text change and on refresh; the clear-button icon shows whether the box holds
	 * text.
	 */
	public void search(String text) {
		// currentInfosOrder is set when the field is declared and never assigned null, so this
		// branch runs only when it is empty.
		if (currentInfosOrder == null || currentInfosOrder.isEmpty()) {
			xiaButton.setBackgroundResource(R.drawable.all_et_right_search_nor);
		} else {
			if (text == null || text.equals("")) {// 调取记录
				// Empty input shows history instead. The root key is the first info's dataKeys up
				// to its last comma; for example "a,12,3" gives "a,12". This throws if
				// dataKeys has no comma.
				int commaIndex = currentInfosOrder.get(0).dataKeys
						.lastIndexOf(',');
				String rootKeys = currentInfosOrder.get(0).dataKeys.substring(
						0, commaIndex);
				HistoryHelper helper = new HistoryHelper(context);
				List<HistoryEntiy> ret = helper.queryByRootkeys(rootKeys);
				// When no history is found, the list keeps its previous results.
				if (ret != null && ret.size() > 0) {
					Paint p = new Paint();
					p.setColor(Color.GREEN);
					resultItems.clear();
					resultDataInfos.clear();
					Map<DataInfo, ArrayList<SearchItem>> resulttemp = new LinkedHashMap<DataInfo, ArrayList<SearchItem>>();
					// Each history record becomes a plain item (type 0) with green text at its
					// stored screen position; a record whose berth id is not -1 also carries a
					// CarBerthData holding its statuses.
					for (int i = 0; i < ret.size(); i++) {
						DataInfo di = new DataInfo();
						di.name = ret.get(i).getFloor_name();
						di.dataKeys = ret.get(i).getDataKeys();
						String datakeys = ret.get(i).getDataKeys();
						if (resulttemp.containsKey(datakeys)) {
						} else {
							resulttemp.put(di, new ArrayList<SearchItem>());
						}
						HistoryEntiy entiy = ret.get(i);
						MapText mt = new MapText(entiy.getText(), new float[] {
								entiy.getScreen_lon(), entiy.getScreen_lat() }, p);
						if (entiy.getBerthId() != -1) {
							CarBerthData cbd = new CarBerthData(
									entiy.getText(), entiy.getBerthId());
							cbd.berthStatus = entiy.getBerthstatus();
							cbd.shareID = entiy.getShareid();
							cbd.status = entiy.getStatus();
							mt.obj = cbd;
						}
						SearchItem si = new SearchItem();
						si.di = di;
						si.mt = mt;
						si.text = mt.text;
						si.searchText = WordUtil.getStringLetters(mt.text,
								false);
						si.lower = WordUtil.changeLetter(mt.text, false);
						si.type = 0;
						resulttemp.get(di).add(si);
					}
					// The map's insertion order becomes the group order in resultDataInfos.
					Iterator<DataInfo> it = resulttemp.keySet().iterator();
					while (it.hasNext()) {
						DataInfo dataInfo = (DataInfo) it.next();
						resultDataInfos.add(dataInfo);
						resultItems.put(dataInfo, resulttemp.get(dataInfo));
					}
					searchResultListView.setAdapter(adapter);
				}
				xiaButton
						.setBackgroundResource(R.drawable.all_et_right_search_nor);

			} else {
				xiaButton.setBackgroundResource(R.drawable.delete);
				// The query is matched in three forms: raw, and two forms made by WordUtil, which
				// SearchItem.match compares against the item's own stored forms.
				String lower = WordUtil.changeLetter(text, false);
				String strlower = WordUtil.getStringLetters(text, false);
				resultItems.clear();
				resultDataInfos.clear();
				int size1 = currentInfosOrder.size();
				for (int i = 0; i < size1; i++) {
					DataInfo di = currentInfosOrder.get(i);
					ArrayList<SearchItem> sis = allItems.get(di);
					@SuppressWarnings("unchecked")
					ArrayList<SearchItem>[] result = new ArrayList[6];
					for (int j = 0; j < result.length; j++) {
						result[j] = new ArrayList<SearchItem>();
					}
					int size2 = sis.size();
					for (int j = 0; j < size2; j++) {
						SearchItem si = sis.get(j);
						int iret = si.match(text, lower, strlower);
						if (iret >= 0) {
							// Berth items (type 1) go to bucket 0 whatever their rank, and those
							// with berthStatus 2 jump to the front. For example, berth items P
							// (status 1) then Q (status 2), and an exact plain match R, give [Q,
							// P, R], because createSearchSource puts berth items first in each
							// group's list.
							if (si.type == 1) {
								if (((CarParkMapView.CarBerthData) (si.mt.obj)).berthStatus == 2) {
									result[0].add(0, si);
								} else {
									result[0].add(si);
								}
							} else {
								result[iret].add(si);
							}
						}
					}
					for (int j = 1; j < result.length; j++) {
						result[0].addAll(result[j]);
					}
					// Areas with no match are left out, so group positions count only the areas
					// shown.
					if (result[0].size() > 0) {
						resultDataInfos.add(di);
						resultItems.put(di, result[0]);
					}
				}
				if (!searchResultListView.isShown()) {
					searchResultListView.setVisibility(View.VISIBLE);
				}
				searchResultListView.setAdapter(adapter);
				if (resultDataInfos.size() > 0) {
				}
			}
		}
	}

	/**
	 * 将dataKeys相同的区域排到查询顺序的最前面
	 */
	public void setCurrentDataInfo(String dataKeys) {

		// Starts from the source order each time, so only the latest call's area is moved. For
		// example, [A, B, C] with C's keys gives [C, A, B]. This does not search again; call
		// refresh to apply it.
		this.currentInfosOrder.clear();
		this.currentInfosOrder.addAll(allDataInfos);

		for (int i = 0; i < currentInfosOrder.size(); i++) {
			if (currentInfosOrder.get(i).dataKeys.equalsIgnoreCase(dataKeys)) {
				DataInfo di = currentInfosOrder.get(i);
				currentInfosOrder.remove(i);
				currentInfosOrder.add(0, di);
				break;
			}
		}
	}

	/**
	 * Returns an ArrayList whose index 0 is the given infos list itself and index 1 is a map from
	 * each area to its SearchItems; setSearchSource reads exactly this layout. mts must hold a
	 * list for every area in infos.
	 */
	public static Object createSearchSource(ArrayList<DataInfo> infos, LinkedHashMap<DataInfo, ArrayList<MapText>> mts) {
		ArrayList<Object> objs = new ArrayList<Object>();

		objs.add(infos);

		LinkedHashMap<DataInfo, ArrayList<SearchItem>> items = new LinkedHashMap<DataInfo, ArrayList<SearchItem>>();
		objs.add(items);

		for (int i = 0; i < infos.size(); i++) {
			DataInfo di = infos.get(i);
			ArrayList<MapText> maptexts = mts.get(di);
			int size = maptexts.size();
			ArrayList<SearchItem> its = new ArrayList<SearchItem>();
			for (int j = 0; j < size; j++) {
				MapText mt = maptexts.get(j);
				SearchItem si = new SearchItem();
				si.di = di;
				si.mt = mt;
				si.text = mt.text;
				si.searchText = WordUtil.getStringLetters(mt.text, false);
				si.lower = WordUtil.changeLetter(mt.text, false);
				si.type = 0;

				// Items whose MapText carries an object count as berth items and are inserted at
				// index 0, so they come first but in reverse order. For example, [A plain, B obj,
				// C obj] gives [C, B, A].
				if (mt.obj == null) {
					si.type = 0;
					// 普通
					its.add(si);
				} else {
					si.type = 1;
					// 特殊
					its.add(0, si);
				}
			}
			items.put(di, its);
		}
		return objs;
	}

	/**
	 * 设置搜索数据源，obj为createSearchSource()的返回值，为null时清空数据源；
	 * 设置后按当前输入内容重新搜索
	 */
	public void setSearchSource(Object obj) {
		// allDataInfos may be the list given to createSearchSource, so clearing it here also
		// empties that caller's list.
		if (obj == null) {
			allDataInfos.clear();
			allItems.clear();
			currentInfosOrder.clear();
			resultItems.clear();
			resultDataInfos.clear();
			searchResultListView.setAdapter(adapter);
		} else {

			@SuppressWarnings("unchecked")
			ArrayList<Object> objs = (ArrayList<Object>) obj;

			@SuppressWarnings("unchecked")
			ArrayList<DataInfo> infos = (ArrayList<DataInfo>) objs.get(0);

			@SuppressWarnings("unchecked")
			LinkedHashMap<DataInfo, ArrayList<SearchItem>> serchItems = (LinkedHashMap<DataInfo, ArrayList<SearchItem>>) objs
					.get(1);

			// The source is kept by reference, not copied, and the area order is reset to the
			// source order, which drops any earlier setCurrentDataInfo preference.
			allDataInfos = infos;
			allItems = serchItems;

			this.currentInfosOrder.clear();
			this.currentInfosOrder.addAll(allDataInfos);

			// The search is re-run right away so the visible list matches the new source. The null
			// branch clears the results instead.
			search(searchEditText.getText().toString());
		}
	}

	/**
	 * 按当前输入内容重新搜索
	 */
	public void refresh() {
		// Re-runs the search, for example after setCurrentDataInfo or after item data has changed.
		search(searchEditText.getText().toString());
	}

	public void setSearchResultClickListener(
			OnSearchResultClickListener listener) {
		this.searchResultClickListener = listener;
	}

	/**
	 * Builds a vertical layout: a 53dp white bar holding the EditText and clear button, above a
	 * RelativeLayout holding the result list and a hidden extra view.
	 */
	private void init() {

		searchListRootView = new RelativeLayout(context);
		LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		searchListRootView.setLayoutParams(rlp);
		    
		    RelativeLayout ltb=new RelativeLayout(context);
		    LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					(int)(53*density));
			params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
			ltb.setBackgroundColor(0xffffffff);
			ltb.setLayoutParams(params);
		
		searchEditText = new EditText(context);

		// Only onTextChanged acts, so every edit, including a clear or a setText, re-runs search
		// with the full current text.
		searchEditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String text = s.toString();
				search(text);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		searchEditText.setBackgroundResource(R.drawable.sousuokaung_03);
		searchEditText.setHint("请输入您的位置");
		LayoutParams rlp1 = new LayoutParams(
				LayoutParams.MATCH_PARENT, (int)(45 * density));
		rlp1.leftMargin=(int) (20*density);
		rlp1.rightMargin=(int) (20*density);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		searchEditText.setLayoutParams(rlp1);
		
		ltb.addView(searchEditText);

		xiaButton = new ButtonWithObject(context);
		LayoutParams rlp_ = new LayoutParams((int) (30 * density),
				(int) (30 * density));
		rlp_.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp_.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// A 10dp gap plus the EditText's 20dp right margin, so the 30dp button sits inside the
		// right end of the box.
		rlp_.rightMargin = (int) (10 * density+20*density);
		xiaButton.setLayoutParams(rlp_);
		xiaButton.setBackgroundResource(R.drawable.all_et_right_search_nor);
		xiaButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Clearing the text fires the TextWatcher, which runs search("") and switches to
				// history.
				searchEditText.getText().clear();
			}
		});
		ltb.addView(xiaButton);
		

		searchResultListView = new ListView(context);
		LayoutParams rlp2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp2.setMargins((int) (36 * density), 0, (int) (36 * density), 0);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// These replace the 36dp left and right margins set by setMargins above, giving 40dp on
		// each side.
		rlp2.leftMargin = (int) (40 * density);
		rlp2.rightMargin = (int) (40 * density);
		searchResultListView.setLayoutParams(rlp2);
		searchResultListView.setBackgroundColor(0x00000000);
		searchResultListView.setCacheColorHint(0x00000000);
		searchResultListView.setDivider(new ColorDrawable(0xff57AE50));
		searchResultListView.setDividerHeight(1);
		searchResultListView.setBackgroundResource(R.drawable.bantouming);

		adapter = new ResultAdapter();
		searchResultListView.setAdapter(adapter);
		searchResultListView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is {SearchItem, group position}; the group position indexes
				// resultDataInfos. A listener must be set before the first row click, since it is
				// called with no null check, and it receives type 1.
				Object[] objs = (Object[]) parent.getAdapter().getItem(position);
				SearchItem si = (SearchItem) objs[0];
				DataInfo di = resultDataInfos.get((Integer) objs[1]);
				
				searchPopupWindow.dismiss();
				searchResultClickListener.onSerchResultClick(di, si.mt, 1);
			}
		});


		// A centered text row with a gradient background, added under the list and set to GONE at
		// the end of init, so it never shows unless made visible later.
		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		TextView tv = new TextView(context);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(param);
		param.gravity = Gravity.CENTER;
		tv.setTextSize(18);
		param.topMargin = (int) (15 * density);
		param.bottomMargin = (int) (15 * density);
		ll.addView(tv);
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundColor(0x88F5CA7A);
		tv.setTextColor(Color.BLUE);
		tv.setText("dfdff");
		tv.setGravity(Gravity.CENTER);
		groupExpandView = ll;
		groupExpandView.setBackgroundDrawable(DrawableUtil.createDrawable(
				0xFFFFF2D1, 0xFFF5CA7A));

		
		searchListRootView.addView(searchResultListView);

		LinearLayout rl = new LinearLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin=(int) (20*density);
		lp.rightMargin=(int) (20*density);
		rl.setLayoutParams(lp);
		rl.setOrientation(LinearLayout.VERTICAL);
		rl.addView(ltb);
		rl.addView(searchListRootView);
		searchPopupWindow = new PopupWindow(rl, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		searchListRootView.addView(groupExpandView);
		// A tap on the area around the list, not on a row, closes the popup.
		searchListRootView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				 searchPopupWindow.dismiss();

			}
		});

		groupExpandView.setVisibility(View.GONE);
	}

	/**
	 * Maps a flat list position to a group using the group sizes. ret[0] is the group index and
	 * ret[1] is the count of rows before that group, used only when the group is not the first.
	 * For example, sizes [3, 2, 4] and position 6 give [2, 5], so the item is index 1 of group 2.
	 */
	private int[] getIndex(int[] size, int position) {
		int[] ret = new int[2];
		int temp=size[0];
		int j = 0;
		int last=temp;
		for (int i = 0; i < size.length; i++) {
			if (position < temp) {
				break;
			}
			j++;
			if(i==size.length-1){
				break;
			}
			last=temp;
			temp += size[i+1];
		}
		ret[0] = j;
		ret[1] = last;
		return ret;
	}

	class ResultAdapter extends BaseAdapter {

		/**
		 * Total rows is the sum of all group sizes; there are no header rows.
		 */
		public int getCount() {
			if (resultItems == null) {
				return 0;
			}
			int ret = 0;
			Iterator<DataInfo> iterator = resultItems.keySet().iterator();
			while (iterator.hasNext()) {
				DataInfo dataInfo = iterator.next();
				ret += resultItems.get(dataInfo).size();
			}
			return ret;
		}

		public Object getItem(int position) {
			if (resultItems == null) {
				return null;
			}
			// {Object[]{SearchItem,int:groupPosition}}
			int[] size = new int[resultItems.size()];
			for (int j = 0; j < resultDataInfos.size(); j++) {
				size[j] = resultItems.get(resultDataInfos.get(j)).size();
			}
			int[] index = getIndex(size, position);
			int groupPosition = index[0];
			int itemIndex;
			if(index[0]==0){				
				itemIndex = position;
			}else{
				itemIndex = position-index[1];
			}
			// The item index is clamped to the group's last entry.
			int tt=resultItems.get(resultDataInfos.get(index[0])).size();
			if(tt<itemIndex+1){
				itemIndex=tt-1;
			}
			return new Object[] {
					resultItems.get(resultDataInfos.get(index[0])).get(
							itemIndex), groupPosition };
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Object objs[] = (Object[]) getItem(position);
			SearchItem si = (SearchItem) objs[0];
			int groupPosition = (Integer) objs[1];
			MapText mt = si.mt;
			View v;
			// Rows are recycled, so every button's text, listener, enabled state and visibility is
			// set again below rather than kept from an earlier row.
			if (convertView == null) {
				v = View.inflate(context,
						R.layout.adapter_micromap_search_popup_chirld, null);
			} else {
				v = convertView;
			}

			ButtonWithObject btn_carberth_action = (ButtonWithObject) v
					.findViewById(R.id.btn_carberth_action);
			ButtonWithObject btn_remember_carberth = (ButtonWithObject) v
					.findViewById(R.id.btn_remember_carberth);

			btn_remember_carberth.setText("记住");
			// The remember button gets the {item, group} pair because it needs the area; the
			// action button needs only the SearchItem.
			btn_remember_carberth.obj = objs;
			btn_remember_carberth.setOnClickListener(onRememberCarberthClickLitener);
			btn_remember_carberth.setEnabled(true);

			btn_carberth_action.setOnClickListener(onCarberthActionClickListener);
			btn_carberth_action.setEnabled(true);
			btn_carberth_action.setBackgroundDrawable(DrawableUtil
					.createDrawable(0x00000000, 0x330000FF));
			btn_carberth_action.obj = si;

			TextView tv = (TextView) v.findViewById(R.id.text_polygon_name);
			tv.setText(resultDataInfos.get(groupPosition).name + "-" + mt.text);
			if(showType==SHOW_TYPE_NORMAL){
				btn_carberth_action.setVisibility(View.VISIBLE);
			}else if(showType==SHOW_TYPE_REMEMBER_ONLY){
				btn_carberth_action.setVisibility(View.INVISIBLE);
			}
			
			if (mt.obj == null) {
				// 没有车位业务
				v.findViewById(R.id.layout_carberth_message).setVisibility(
						View.GONE);
			} else {
				v.findViewById(R.id.layout_carberth_message).setVisibility(
						View.VISIBLE);
				CarParkMapView.CarBerthData cbd = (CarParkMapView.CarBerthData) mt.obj;

				// Berth status codes: status 2 means loaded, and then berthStatus picks the label
				// (2 book, 0 publish, 1 already booked); status 0 means loading and status 1 means
				// loading failed.
				if (cbd.status == 2) {
					// 获取成功
					if (cbd.berthStatus == 2) {
						// 空闲
						btn_carberth_action.setText("预订");
						btn_carberth_action.setTextColor(0xff00ff00);
					} else if (cbd.berthStatus == 0) {
						btn_carberth_action.setText("发布");
						btn_carberth_action.setTextColor(0xff0000ff);
					} else if (cbd.berthStatus == 1) {
						// 已预订
						btn_carberth_action.setText("已预订");
						btn_carberth_action.setClickable(false);
						btn_carberth_action.setTextColor(0xffff0000);
					}
				} else if (cbd.status == 0) {
					// 获取中
					btn_carberth_action.setText("正在获取...");
					btn_carberth_action.setClickable(false);
					btn_carberth_action.setTextColor(0xff777777);
				} else if (cbd.status == 1) {
					// 获取失败
					btn_carberth_action.setVisibility(View.INVISIBLE);
					btn_carberth_action.setText("获取状态失败");
					btn_carberth_action.setClickable(false);
					btn_carberth_action.setTextColor(0xffff0000);
				}
			}
			// These show-type checks run after the status block, so the final visibility of both
			// buttons comes from here and from the status -1 check below, not from the earlier
			// settings.
			if(showType==SHOW_TYPE_REMEMBER_ONLY){
				btn_carberth_action.setVisibility(View.INVISIBLE);
			}else{
				btn_carberth_action.setVisibility(View.VISIBLE);	
			}
			if(showType==SHOW_TYPE_FIND_CAR){
				btn_carberth_action.setVisibility(View.INVISIBLE);
				btn_remember_carberth.setVisibility(View.INVISIBLE);
			}else{
				btn_remember_carberth.setVisibility(View.VISIBLE);
			}
			
			// 车位状态为-1时禁用并隐藏两个按钮
			if(mt.obj!=null){
			CarBerthData cbd = (CarBerthData) mt.obj;
			if(cbd.status==-1){
				btn_carberth_action.setEnabled(false);
				btn_remember_carberth.setEnabled(false);
				btn_carberth_action.setVisibility(View.GONE);
				btn_remember_carberth.setVisibility(View.GONE);
			}
			}

			return v;
		}
	}

	/**
	 * Reports the item with TYPE_ACTION to the listener if one is set, then closes the popup.
	 */
	private OnClickListener onCarberthActionClickListener = new OnClickListener() {
		public void onClick(View v) {
			SearchItem si = (SearchItem) ((ButtonWithObject) v).obj;
			if (searchResultClickListener != null) {
				searchResultClickListener.onSerchResultClick(si.di, si.mt,
						SearchPopup.TYPE_ACTION);
			}
			searchPopupWindow.dismiss();
		}
	};

	// 记住位置的回调
	private OnClickListener onRememberCarberthClickLitener = new OnClickListener() {
		
		public void onClick(View v) {
			try {
				ButtonWithObject btn_remember_carberth = (ButtonWithObject) v;
				Object[] objs = (Object[]) btn_remember_carberth.obj;
				SearchItem si = (SearchItem) objs[0];
				int groupPosition=(Integer) objs[1];
				DataInfo di = resultDataInfos.get(groupPosition);
				// dataKeys is split on commas and its second part is read as the car park id; for
				// example "x,12,3" gives 12. A missing or non-numeric part throws, which the catch
				// below prints.
				String[] dataks = di.dataKeys.split(","); 
				SinglePark sp=new SinglePark();
				sp.carparkid=Integer.valueOf(dataks[1]);
				sp.name=di.name;
				new SQLiteData(context).rememberCarberth(sp, di,
						(CarBerthData) (si.mt.obj), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//弹框提示记住
			ToastUtils.showRemeberSuccessPW(context);
		}
	};

	/**
	 * A search entry: text is the MapText's own text, and searchText and lower are WordUtil forms
	 * of it made when the entry is built; di and mt are what the click listeners report.
	 */
	static class SearchItem {
		DataInfo di;
		MapText mt;
		String text;
		String searchText;
		String lower;
		int type;// 普通为0;车位类为1;

		/**
		 * Returns the first check that passes, so a lower number means a better match: 0 for
		 * case-insensitive equality, 1 when the text contains the raw query, 2 when lower contains
		 * it, 3 when searchText contains it, 4 when searchText contains strlower, and -1 for no
		 * match.
		 */
		int match(String text, String lower, String strlower) {
			if (this.text.equalsIgnoreCase(text)) {
				return 0;
			} else if (this.text.indexOf(text) >= 0) {
				return 1;
			} else if (this.lower.indexOf(text) >= 0) {
				return 2;
			} else if (searchText.indexOf(text) >= 0) {
				return 3;
			} else if (searchText.indexOf(strlower) >= 0) {
				return 4;
			} else {
				return -1;
			}
		}
	}
}
