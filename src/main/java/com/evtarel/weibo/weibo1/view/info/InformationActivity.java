/*
 * Shows a news list under a row of category tabs that scrolls sideways, with a sliding menu on the
 * left and a second one on the right. Each tab is a RadioButton whose id equals its index, so a
 * checked id picks both a child of the RadioGroup and an entry in ApplicationData.ZIXUN_FENLEI_ID.
 * Choosing a tab, or scrolling to the end of the list, builds a newsList URL and hands it to a Biz
 * helper. Results come back through the handler as codes that create adapter2 or append rows to
 * it. The tab listener, the scroll listener and the handler all share clickPoint, page and
 * loadingMore.
 */
package com.evtarel.weibo.weibo1.view.info;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.InfoAdapter;
import com.evtarel.weibo.weibo1.model.adapter.InfoAdapter2;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.ClickCheeckedIdBiz;
import com.evtarel.weibo.weibo1.model.biz.ImageDownloader;
import com.evtarel.weibo.weibo1.model.biz.InfoFreshLoadingBiz;
import com.evtarel.weibo.weibo1.model.biz.SyncHorizontalScrollView;
import com.evtarel.weibo.weibo1.model.entity.InfoEntity;
import com.evtarel.weibo.weibo1.model.fragment.LeftFragment;
import com.evtarel.weibo.weibo1.model.fragment.RightFragment;
import com.evtarel.weibo.weibo1.model.slidingmenu.SlidingFragmentActivity;
import com.evtarel.weibo.weibo1.model.slidingmenu.lib.SlidingMenu;
import com.evtarel.weibo.weibo1.view.info.child.InfoWebActivity;
import com.evtarel.weibo.weibo2.model.utils.LqDialog;
import com.evtarel.weibo.weibo2.model.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯主页
 */
public class InformationActivity extends SlidingFragmentActivity {
	
	/*--------------------------------------------*/
	//私有成员变量
	private SlidingMenu _SlidingMenu;
	private LeftFragment _LeftFragment;
	private RightFragment _RightFragment;
	private ImageButton ivMenu;
	private ProgressBar bar;
	//刷新和加载更多
	private ListView lv;
	private ArrayList<InfoEntity> entities;    //从服务器端接受到的数据
	private InfoAdapter adapter;        //资讯适配器
	private InfoAdapter2 adapter2;
	private RelativeLayout buttomF5;    //底部刷新/加载更多显示内容
	/**
	 * Index of the tab to check again when addTopTab runs from onResume.
	 */
	int keepid = 0;          //暂停时保存的标签id
	int clickPoint = 0;      //点击标签
	/**
	 * Next page for load-more. A tab switch requests page 1 and resets this to 2, so the first
	 * load-more asks for page 2 and a successful append moves it to 3.
	 */
	int page = 2;            //分页加载,默认就是加载的第二页
	int buttomRl = 0;
	/**
	 * Blocks a second load-more request until the handler gets code -2, -1 or 14.
	 */
	private boolean loadingMore = false;
	boolean click = false;
	/**
	 * Counts handled tab changes. The change caused by the first check of a tab only records the
	 * tab, and loading starts from the second change on.
	 */
	int isClick = 0;         //标签点击次数,大于1时才加载数据
	/*
	 * avoiduse:(避免Activity重回时,默认重绘时,数据的重新记载导致周期紊乱);
	 * 以isRestart标记
	 */
	boolean isOnpause;
	/**
	 * Set in onRestart. The next tab change is then ignored once, and the flag is cleared.
	 */
	boolean isRestart; 
	boolean isfirst;
	
	/*
	 * 标签变量值
	 */
	private SyncHorizontalScrollView mhsv;//标签
	private RelativeLayout rl_scroll;
	private RadioGroup tab_content;
	private ImageView cursor;
	/**
	 * Width of one tab and of the cursor. It is set in init from the screen width, and at most
	 * four tabs share the screen.
	 */
	private int cursorWidth = 0; 
	/**
	 * Left edge of the tab checked last. The cursor animation starts from here.
	 */
	private int mCurrentCheckedRadioLeft;
	private ImageView main_iv_left;
	private ImageView main_iv_right;
	private RelativeLayout vPager;
	private List<RadioButton> tabTopPages = new ArrayList<RadioButton>();
	/**
	 * Holds one inflated page per tab title. Only its size is read, as the loop bound in
	 * initTabValue.
	 */
	private List<View> listViews = new ArrayList<View>();
	
	//用来保存活动数的标签类别
	private ArrayList<String> tabTitle = ApplicationData.ZIXUN_FENLEI_TITLE ;  
	private LayoutInflater mInflater;
	
	ImageDownloader mDownloader;
	
	/*
	 * 接收加载结果并刷新列表
	 */
	public Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on msg.what. Codes 13 and 14 expect msg.obj to be an ArrayList of
			// InfoEntity.
			switch (msg.what) {
			// Load-more finished with nothing to append. It hides the footer and allows the next
			// request.
			case -2:
				loadingMore = false;
				try{
					buttomF5.setVisibility(View.GONE);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Connection failure. It shows a toast, hides the progress bar and clears loadingMore.
			case -1:
				loadingMore = false;
				try{
					Toast.makeText(InformationActivity.this, "服务器连接失败...", Toast.LENGTH_SHORT).show();
					bar.setVisibility(View.GONE);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			// Shows the default list from ApplicationData.INFO_FIRST_GOING in a new adapter2.
			case 0:
				bar.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				adapter2 = new InfoAdapter2(lv, InformationActivity.this, ApplicationData.INFO_FIRST_GOING, InformationActivity.this);
				lv.setAdapter(adapter2);
				break;
			// Replaces the whole list with the received entities. This follows a tab change.
			case 13:
				entities = (ArrayList<InfoEntity>) msg.obj;
				bar.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				adapter2 = new InfoAdapter2(lv, InformationActivity.this, entities, InformationActivity.this);
				lv.setAdapter(adapter2);
				break;
			// Appends a fetched page and advances page only after the append succeeds.
			case 14:
				loadingMore = false;
				try{
					entities = (ArrayList<InfoEntity>) msg.obj;
					appendData(entities);
					page++;
					buttomF5.setVisibility(View.GONE);
				}catch(Exception e){
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/*
	 * 控件及资源准备好后，响应onCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_information);
		// The order matters. setview finds lv and the other views, init builds the tab buttons in
		// tab_content, and setListeners then attaches listeners to lv and tab_content.
		try{
			setview();
			init();
			setListeners();
			@SuppressWarnings("unused")
			View view = mInflater.inflate(R.layout.page_num1, null);
			
			bar();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/*
	 * 启动一个只休眠1秒的线程
	 */
	private void bar(){
		// Starts a thread that sleeps one second and then ends. It has no effect on the UI.
		new Thread(){
			public void run() {
				try{
					sleep(1000);
				}catch(Exception e){
					e.printStackTrace();		
				}
			};
		}.start();
	}
	private void init() {
		mInflater = LayoutInflater.from(this);
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int indextotal = tabTitle.size();
	    // With 1080 px and 3 titles each tab gets 360 px. With 6 titles it gets 1080/4 = 270 px.
	    // This needs tabTitle to be non-empty.
	    if(indextotal<4){
	    	cursorWidth = dm.widthPixels / indextotal;// 设置每个tab的标题所占宽度
	    	}else{
	    		cursorWidth = dm.widthPixels / 4;
	    	}
		mhsv = (SyncHorizontalScrollView) findViewById(R.id.mhsv);
		rl_scroll = (RelativeLayout) findViewById(R.id.rl_scroll);
		tab_content = (RadioGroup) findViewById(R.id.tab_content);
		cursor = (ImageView) findViewById(R.id.cursor);

		main_iv_left = (ImageView) findViewById(R.id.main_iv_left);
		main_iv_right = (ImageView) findViewById(R.id.main_iv_right);
		vPager = (RelativeLayout) findViewById(R.id.vPager);
		ViewGroup.LayoutParams cursor_Params = cursor.getLayoutParams();
		cursor_Params.width = cursorWidth;// 初始化滑动下标的宽
		cursor.setLayoutParams(cursor_Params);
		// Gives the scroll view its container and the left and right indicator images.
		mhsv.setSomeParam(rl_scroll,main_iv_left,main_iv_right,this);
		
		for (int i = 0; i < indextotal; i++) {
			listViews.add(mInflater.inflate(R.layout.page_num1, null));
		}
		// initTabContent creates the buttons and initTabValue adds them to the group. Both rely on
		// listViews and tabTopPages having the same size as tabTitle.
		initTabContent();
		initTabValue();
	}
	
	/*
	 * 获得控件
	 */
	private void setview(){
		ivMenu = (ImageButton)findViewById(R.id.information_imageButton1);
		buttomF5 = (RelativeLayout) findViewById(R.id.information_buttom_shuaxin_f5);
		bar = (ProgressBar)findViewById(R.id.progBar);
		lv = (ListView)findViewById(R.id.zixun_center_listView1_id);
		// Sets up the sliding menus along with the view lookups, before init runs.
		initSlidingMenu();
	}
	
	@Override
	protected void onRestart() {
		Log.i("info","onRestart");
		// Marks that the next tab change comes from coming back to the screen, not from the user.
		isRestart = true;
		super.onRestart();
	}
	@Override
	protected void onStart() {
		Log.i("info","onStart");
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
			addTopTab();
			try{
				MobclickAgent.onResume(this);
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		try{
			isOnpause = true;
			// The checked tab is saved here. keepid is updated only in onPause and onStop.
			keepid = clickPoint;
			//在Activity暂停，保存标签
			MobclickAgent.onPause(this);
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		try{
			Log.i("info","onStop");
			keepid = clickPoint;
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onStop();	
	}
	
	/**
	 * Resets the tab, page and click state.
	 */
	@Override
	protected void onDestroy() {
		Log.i("info", "onDestroy ");
		click = false;
		clickPoint = 0;
		page = 2;
		keepid = 0;		
		super.onDestroy();
	}

	/**
	 * Runs on every onResume. It rebuilds the tab row from tabTopPages and checks the child at
	 * keepid if that child exists.
	 */
	private void addTopTab(){
		//移除旧标签后重新添加全部标签
		tab_content.removeView(tabTopPages.get(tabTitle.size()-1));
		tab_content.removeAllViews();
		for (int i = 0; i < tabTitle.size(); i++) {
			tab_content.addView(tabTopPages.get(i));
		}
		//恢复之前选中的标签
		if(tab_content != null && tab_content.getChildAt(keepid) != null){
			((RadioButton) tab_content.getChildAt(keepid)).setChecked(true);
		}
	}
	
	
	/*
	 * 页面顶部标签控制
	 */
	private RadioGroup.OnCheckedChangeListener tab_listernerChangeListener=new RadioGroup.OnCheckedChangeListener() {
	    @Override
	    public void onCheckedChanged(RadioGroup group, int checkedId) {
	    	try{
	    		// The first change after a restart only clears the flag. It does not load data or
	    		// move the cursor.
	    		if(isRestart){
		    		isRestart = false;//等重用完后恢复
		    	}else{
		    		clickPoint = checkedId;
		    		isClick++;
					// A new tab starts paging again. Its first fetch is page 1, so load-more
					// continues at page 2.
					page = 2;
					buttomRl = 0;
					// checkedId is the RadioButton's index, so getChildAt(checkedId) is the tab
					// that was tapped.
					if (tab_content!=null && tab_content.getChildCount()>0 && tab_content.getChildAt(checkedId)!=null) {
						/* 跳动的Cursor的改动 */
						TranslateAnimation _TranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,((RadioButton) tab_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
						_TranslateAnimation.setInterpolator(new LinearInterpolator());
						_TranslateAnimation.setDuration(100);
						// Keeps the cursor at its end position after the 100 ms move.
						_TranslateAnimation.setFillAfter(true);
						cursor.startAnimation(_TranslateAnimation);
						mCurrentCheckedRadioLeft = ((RadioButton) tab_content.getChildAt(checkedId)).getLeft();
						//标签栏的滑动效果
						int jj=0;
						// For tabs 0 and 1 the target is 0 minus the first tab's left, which
						// scrolls back to the start. Later tabs scroll so the tapped tab sits near
						// the left edge.
						if(checkedId>1){
							jj = ((RadioButton) tab_content.getChildAt(checkedId)).getLeft();
						}
						mhsv.smoothScrollTo(jj-((RadioButton) tab_content.getChildAt(0)).getLeft(),0);
					}
					//只有点击其他的标签时,数据才加载
					if(isClick>1){
						// Clears the list and shows the progress bar until the handler gets the
						// new data.
						entities = new ArrayList<InfoEntity>();
				    	lv.setVisibility(View.GONE);
				    	bar.setVisibility(View.VISIBLE);
				    	// The tab index picks the category id, and that id goes into the request
				    	// as parentid. Ten items are asked for per page.
				    	int parentid = Integer.parseInt(ApplicationData.ZIXUN_FENLEI_ID.get(checkedId));//parentid
						String url = getResources().getString(R.string.baseUrl)+"/info!newsList?parentid="+parentid+"&infocount=10&page=1";
						new ClickCheeckedIdBiz().clickCheeckedIdBiz(InformationActivity.this,url);
					}
		    	}
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
	};
	
	/*-----------------------------------------------*/
	/*
	 * 设置列表、标签和菜单按钮的监听
	 */
	private void setListeners(){
		//进入资讯列表的详情页
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// With no active network it only shows a dialog and does not open the detail page.
				if(Tools.getActiveNetwork(InformationActivity.this)==null){
					new AlertDialog.Builder(InformationActivity.this)
					.setMessage("当前手机网络不可用...")
					.setTitle("提示：")
					.setPositiveButton("确定", null)
					.show();
				}else{
					// The detail URL is baseUrl, then newsid_details_url, then the row's item id
					// from adapter2.
					String url = getResources().getString(
							R.string.baseUrl)
							+ getResources().getString(
									R.string.newsid_details_url)
							+ adapter2.getItemId(position);
					Intent intent = new Intent(InformationActivity.this,
							InfoWebActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("newsid", "" + adapter2.getItemId(position));
					startActivity(intent);
				}

			}
		});
		//刷新和加载更多
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			// One past the index of the last visible row, as updated by onScroll.
			private int lastItemPosition;   

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				/*
				 * 判断模式是否是飞速模式,那么启动图片懒加载.
				 */
				if(scrollState == SCROLL_STATE_FLING){
					// During a fling adapter2 is told to hold back image loading. Any other state
					// turns this off.
					adapter2.setFling(true);
				}else {
					adapter2.setFling(false);
				}
				//分頁加载
				if (lastItemPosition == adapter2.getCount() && !loadingMore) {
					// This runs only when the scroll state changes while the last row is visible.
					// For example, with firstVisibleItem 5, 5 visible rows and 10 items, 5 + 5 =
					// 10 matches getCount.
					try {
						if(Tools.getActiveNetwork(InformationActivity.this)==null){
							new AlertDialog.Builder(InformationActivity.this)
							.setMessage("当前手机网络不可用...")
							.setTitle("提示：")
							.setPositiveButton("确定", null)
							.show();
						}else{
							// Makes the footer background mostly transparent, at 20 out of 255.
							buttomF5.getBackground().setAlpha(20);    //0~255透明度值 ，0为完全透明，255为不透明 .
							buttomF5.setVisibility(android.view.View.VISIBLE);
							//由标签上面的值，切换成id值
							int parentId = Integer.parseInt(ApplicationData.ZIXUN_FENLEI_ID.get(clickPoint));
							// Builds the URL for the current tab's category, using clickPoint, and
							// the current page.
							String url = getResources().getString(R.string.baseUrl)+"/info!newsList?parentid="+parentId+"&infocount=10&page="+page;
							// Set before the request goes out, so a second scroll stop does not
							// send the same page again.
							loadingMore = true;
							new InfoFreshLoadingBiz().infoFreshLoadingBiz(InformationActivity.this,url);
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
					
				}
			}

			/*
			 * 最后一个item在屏幕中可见的位置
			 */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				//计算哪一个位置
				lastItemPosition = firstVisibleItem + visibleItemCount;
			}
		});
		
		tab_content.setOnCheckedChangeListener(tab_listernerChangeListener);
		
		//点击时跳到左菜单
		ivMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button toggles the left menu between open and closed.
				if(!_SlidingMenu.isMenuShowing()){
					_SlidingMenu.showMenu();
				}else{
					_SlidingMenu.showContent();
				}
			}
		});
	}

	/*----------------上方标签页-----------------------*/
	private void initTabContent() {
		for (int i = 0; i < tabTitle.size(); i++) {
			RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.homepage_tabgroup_item, null);
			// Setting the id to i is what lets the checked-change listener use checkedId as an
			// index.
			radioButton.setId(i);
			radioButton.setText(tabTitle.get(i));
			/*
			 * 等分屏幕
			 */
			radioButton.setLayoutParams(new ViewGroup.LayoutParams(
					cursorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			tabTopPages.add(radioButton);
		}
	}

	private void initTabValue() {
		// The group is emptied first, so recreating the screen does not add the buttons a second
		// time.
		tab_content.removeAllViews();///解决bug,旋转重重绘时，多增加了页面。
		for (int i = 0; i < listViews.size(); i++) {
			tabTopPages.get(i).setText(tabTitle.get(i));
			tab_content.addView(tabTopPages.get(i));
		}
	}
	
	/*
	 * 左右滑动菜单的初始化
	 */
    private void initSlidingMenu() {
        //初始化左菜单
        _LeftFragment = new LeftFragment();
        _RightFragment = new RightFragment();
        _SlidingMenu = getSlidingMenu();
        // The mode is LEFT, and a secondary menu is still attached on the right below.
        _SlidingMenu.setMode(SlidingMenu.LEFT);
        _SlidingMenu.setBehindWidthRes(R.dimen.left_menu_width);
        _SlidingMenu.setShadowDrawable(R.drawable.shadow);
        _SlidingMenu.setShadowWidth(10);
        setBehindContentView(R.layout.left_menu_layout);
        // Each fragment is placed into the container inside the layout set just before it.
        getSupportFragmentManager().beginTransaction().replace(R.id.leftMenu, _LeftFragment).commit();
        //初始化右菜单
        _SlidingMenu.setSecondaryMenu(R.layout.right_menu_layout);
        _SlidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
        _SlidingMenu.setRightBehindWidthRes(R.dimen.right_menu_width);
        getSupportFragmentManager().beginTransaction().replace(R.id.rightMenu, _RightFragment).commit();
    }
	
    /*
     * 系统按钮：退出
     */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press with no repeat opens the exit dialog and consumes the event. Other
		// keys go on to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
				LqDialog.exitDialog(this);
				
				return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
		
	}

	
	/*
	 * 刷新数据重复使用：
	 * 点击标签和
	 * 最下方重新获取数据
	 */
	public void updateListView(ArrayList<InfoEntity> newDatas) {
		// Replaces the rows of adapter2. adapter2 must already exist, which means code 0 or 13 has
		// been handled.
		adapter2.changeData(newDatas);
	}
	/*
	 * 分页加载数据
	 */
	public void appendData(ArrayList<InfoEntity> newDatas){
		// Adds rows to the end of adapter2. The handler calls this for code 14.
		adapter2.appendData(newDatas);
	}
	
}
