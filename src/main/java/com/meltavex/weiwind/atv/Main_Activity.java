/*
 * Requests the ad entries for addressid through AppAD with the current user's hash, and on success
 * fills a ViewPager banner through GuangGaoPageApdater, adding one indicator dot per entry.
 * Network callbacks reach MyHandler, while ImageHandler drives the auto-scroll by posting
 * MSG_UPDATE_IMAGE again every MSG_DELAY ms and advancing its own currentItem. The page-change
 * listener keeps currentItem, the dots and lastPosition in step with manual swipes, pausing the
 * timer while the user drags and resuming it when scrolling stops. The buttons open the search
 * result, personal centre, ad list and KeFuAct screens, and the back key has to be pressed twice
 * within 2 s to exit.
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.weiwind.R;
import com.meltavex.weiwind.atv.apdater.GuangGaoPageApdater;
import com.meltavex.weiwind.bean.AppADEntity;
import com.meltavex.weiwind.http.IHttpURLs;
import com.meltavex.weiwind.http.URLs;
import com.meltavex.weiwind.http.daoimpl.AppAD;
import com.meltavex.weiwind.manage.UserManager;
import com.meltavex.weiwind.views.LoadMask;
import com.meltavex.weiwind.views.MessageBox;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Main_Activity extends Activity implements OnClickListener, URLs {

	/**
	 * Runs the carousel timer. Every incoming message first removes pending update messages, so
	 * usually only one MSG_UPDATE_IMAGE is queued and pausing just means not posting another. The
	 * activity is held weakly, and messages are ignored once it has been collected.
	 */
	private static class ImageHandler extends Handler {
		/**
		 * 请求更新显示的View。
		 */
		protected static final int MSG_UPDATE_IMAGE = 1;
		/**
		 * 请求暂停轮播。
		 */
		protected static final int MSG_KEEP_SILENT = 2;
		/**
		 * 请求恢复轮播。
		 */
		protected static final int MSG_BREAK_SILENT = 3;
		/**
		 * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，则应该播放的是第一页，
		 * 如果继续按照原来的第二页播放，则逻辑上有问题。
		 */
		protected static final int MSG_PAGE_CHANGED = 4;

		// 轮播间隔时间
		protected static final long MSG_DELAY = 3000;

		/**
		 * Keeps counting up without wrapping. The page listener maps each selected position with
		 * position % size to choose the dot.
		 */
		private int currentItem = 0;

		// 使用弱引用避免Handler泄露
		private WeakReference<Main_Activity> weakReference;

		protected ImageHandler(WeakReference<Main_Activity> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Main_Activity gallery = weakReference.get();
			if (gallery == null) {
				return;
			}
			// Removing pending updates on every message means a drag's MSG_KEEP_SILENT cancels the
			// queued advance, and the carousel stays paused until the IDLE state posts a new one.
			if (gallery.msghandler.hasMessages(MSG_UPDATE_IMAGE)) {
				gallery.msghandler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				// For example, with currentItem at 4 this shows page 5. The resulting
				// onPageSelected sends MSG_PAGE_CHANGED with 5 back, which sets the counter to the
				// same value.
				currentItem++;
				gallery.viewPager.setCurrentItem(currentItem);
				// 准备下次播放
				gallery.msghandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				// 只要不发送消息就暂停了
				break;
			case MSG_BREAK_SILENT:
				gallery.msghandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// 记录当前的页号，避免播放的时候页面显示不正确。
				currentItem = msg.arg1;
				break;
			default:
				break;
			}
		}
	}

	private LinearLayout pointGroup;
	private ImageView img_comment;
	private ViewPager viewPager;

	// 图片id 列表
	private ArrayList<ImageView> imageList;
	// 当前页位置
	protected int lastPosition;

	private LoadMask loadMask;
	private int i;
	private Button btn_persion, btn_search, btn_ggconf, btn_lianxi;;
	private TextView title_text;
	private int start;
	private String url;
	private String title;
	private EditText edit_search;
	private String bannllist_id = "system";
	private BitmapUtils bitmapUtils = null;
	private boolean isJump = true;
	private AppADEntity appadEntity;
	/**
	 * Always the same list instance, because setOrderEntities replaces its contents in place, and
	 * the adapter built in setData is given this list.
	 */
	private List<AppADEntity> appADEntityList = new ArrayList<AppADEntity>();
	private ArrayList<String> titleList = new ArrayList<String>();
	private MyHandler myHandler = new MyHandler();
	private boolean isRunning = false;
	private int addressid = 1; // 应用广告位id
	/**
	 * Starts at 0, so the first back press always gives a difference over 2000 ms and only shows
	 * the toast.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wf_main_avt);
		initView();
		appLoad();
	}

	private void initView() {
		loadMask = new LoadMask(Main_Activity.this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pointGroup = (LinearLayout) findViewById(R.id.point_group);
		title_text = (TextView) findViewById(R.id.txt_comment);
		title_text.setText("                聚变王");
		img_comment = (ImageView) findViewById(R.id.img_comment);
		img_comment.setVisibility(View.GONE);
		edit_search = (EditText) findViewById(R.id.edit_search);
		btn_search = ((Button) findViewById(R.id.btn_search));
		btn_search.setOnClickListener(this);
		btn_persion = (Button) findViewById(R.id.btn_persion);
		btn_persion.setOnClickListener(this);
		btn_ggconf = (Button) findViewById(R.id.btn_ggconf);
		btn_ggconf.setOnClickListener(this);
		bitmapUtils = new BitmapUtils(this);
		btn_lianxi = (Button) findViewById(R.id.btn_lianxi);
		btn_lianxi.setOnClickListener(this);

		edit_search.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				EditText editText = (EditText) view;
				if (hasFocus) {
					editText.setHint("");
				}
				edit_search.setCompoundDrawables(null, null, null, null);
				edit_search.setPadding(5, 0, 0, 0);
				InputMethodManager inputManager = (InputMethodManager) Main_Activity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edit_search, 0);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Trimmed text that is not empty is passed to ADfinshActivity under the "wenzhang"
			// extra, and the method returns before the empty-input toast.
			if (edit_search.getText().toString().trim().length() != 0) {
				System.out.println("::::::::::::" + bannllist_id);
				Intent finishintent = new Intent();
				finishintent.putExtra("wenzhang", edit_search.getText().toString().trim());
				finishintent.setClass(Main_Activity.this, ADfinshActivity.class);
				startActivity(finishintent);
				return;
			}
			MessageBox.paintToast(Main_Activity.this, "文章地址不能为空！");
			break;

		case R.id.btn_persion: // 个人中心
			Intent intent = new Intent(Main_Activity.this, PersonalCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_ggconf: // 广告中心
			Intent intent1 = new Intent(Main_Activity.this, GgListActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn_lianxi: // 客服
			Intent intent2 = new Intent(getBaseContext(), KeFuAct.class);
			startActivity(intent2);
			break;
		}
	}

	public List<AppADEntity> getOrderEntities() {
		return appADEntityList;
	}

	public void setOrderEntities(List<AppADEntity> orderEntities) {
		this.appADEntityList.clear();
		this.appADEntityList.addAll(orderEntities);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRunning = false;
	}

	/**
	 * Handles AppAD results on the handler's thread. What -1 toasts the error text. What 1 copies
	 * a non-empty list into appADEntityList, collects the titles, builds the dots and starts the
	 * carousel, and a null or empty list leaves the banner untouched.
	 */
	private class MyHandler extends Handler {

		public MyHandler() {
		};

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loadMask.stopLoad();
			List<AppADEntity> appADEntityLists = null;
			switch (msg.what) {
			case -1:
				String errString = msg.getData().getString("err");
				MessageBox.paintToast(Main_Activity.this, errString);
				break;
			case 1:
				// 开始加载
				appADEntityLists = (List<AppADEntity>) msg.getData().getSerializable("appinfo");
				if (appADEntityLists != null && appADEntityLists.size() > 0) {
					setOrderEntities(appADEntityLists);
					// start holds the entry count that initImgView uses for the number of dots.
					// url and title are overwritten on each pass, so only titleList keeps every
					// title.
					start = getOrderEntities().size();
					for (int i = 0; i < start; i++) {
						url = getOrderEntities().get(i).getHref();
						title = getOrderEntities().get(i).getTitle();
						titleList.add(title);
					}
					initImgView();
					setData();
				}
				break;
			}
		}

		/**
		 * Appends start dots to pointGroup, each with a 20 px right margin and the wf_point_bg
		 * background. Only the first dot is enabled, which matches lastPosition starting at 0.
		 */
		private void initImgView() {
			for (i = 0; i < start; i++) {
				ImageView point = new ImageView(Main_Activity.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.rightMargin = 20;
				point.setLayoutParams(params);
				point.setBackgroundResource(R.drawable.wf_point_bg);
				if (i == 0)
					point.setEnabled(true);
				else
					point.setEnabled(false);
				pointGroup.addView(point);
			}
		}
	}

	private void appLoad() {
		AppAD appad = new AppAD(new IHttpURLs() {

			@Override
			public void despatch(Object result) {
				Message msg = new Message();
				msg.what = 1;
				msg.getData().putSerializable("appinfo", (Serializable) result);
				myHandler.sendMessage(msg);
			}

			@Override
			public void despatch(Object result, Object userinfo) {

			}

			@Override
			public void handleErrorInfo(String errInfo) {
				Message msg = new Message();
				msg.what = -1;
				msg.getData().putString("err", errInfo);
				myHandler.sendMessage(msg);

			}

			@Override
			public void despatch(Object result, Object userinfo, Object usermore) {

			}
		}, Main_Activity.this);
		// Both branches send the current user's hash. UserManager must already hold user info,
		// which the login screen sets, because getUserInfo().getHash() would throw if getUserInfo
		// returned null.
		if (UserManager.getInstance().getUserInfo().getHash() != null) {
			appad.sendAppAD(addressid, UserManager.getInstance().getUserInfo().getHash());// 发送应用广告
		} else {
			String hash = UserManager.getInstance().getUserInfo().getHash();
			appad.sendAppAD(addressid, hash);// 发送应用广告
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// For example, with exitTime at 9000 and a press at 10000, the difference of 1000 is
			// not over 2000, so the app finishes and the process exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Returning true consumes the back key, so the default back handling never closes the
			// activity on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setData() {
		GuangGaoPageApdater adapter = new GuangGaoPageApdater(Main_Activity.this, getOrderEntities());
		// 设置适配器
		viewPager.setAdapter(adapter);
		// 设置监听器
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Sent before the dots change, so the timer's counter follows a manual swipe and
				// the next tick moves on from the page the user is now on.
				msghandler.sendMessage(Message.obtain(msghandler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
				// 切换当前显示的图片
				int realPosition = position % getOrderEntities().size();
				pointGroup.getChildAt(realPosition).setEnabled(true);
				// 把上一个点设置为false
				pointGroup.getChildAt(lastPosition).setEnabled(false);
				// 把当前的角标设置为下一个的位置的角标
				lastPosition = realPosition;
				isJump = true;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					// 重新恢复播放
					msghandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					// 停止播放，滑动时，得播放该图片
					msghandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
					break;
				}

			}
		});
		// 启动定时任务
		msghandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
	}

	/**
	 * Although it is written last, this field is initialised during construction, before onCreate,
	 * so msghandler already exists when setData and the listeners use it.
	 */
	private ImageHandler msghandler = new ImageHandler(new WeakReference<Main_Activity>(this));

}
