/*
 * Shows the current user's ads as a pull-to-refresh list of images. loadAD requests the list
 * through ListUserAD with the user's hash, and the callback posts the result to MainHandler.
 * MainHandler replaces UserADManager's cached list and notifies NewsAdapter, which takes its row
 * count and images straight from that cache. Tapping a row passes that entry's fields and cache
 * index to Config_Activity, which edits or deletes the entry. A load runs once on create and again
 * on each pull.
 */
package com.meltavex.weiwind.atv;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltavex.weiwind.R;
import com.meltavex.weiwind.bean.UserADEntity;
import com.meltavex.weiwind.http.IHttpURLs;
import com.meltavex.weiwind.http.daoimpl.ListUserAD;
import com.meltavex.weiwind.manage.UserADManager;
import com.meltavex.weiwind.manage.UserManager;
import com.meltavex.weiwind.views.LoadMask;
import com.meltavex.weiwind.views.MessageBox;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告列表
 */
public class GgListActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private TextView txt_comment;
	private ImageView img_comment;
	private LinearLayout lay_loading;
	private TextView txt_loading;
	private ProgressBar pb_loading;
	private BitmapUtils bitmapUtils = null;// 异步获取网络图片的类库
	private PullToRefreshListView listv_gg_list;// 广告列表
	/**
	 * Counts finished successful loads, so the "done" toast is skipped after the first load and
	 * shown after each later refresh.
	 */
	private int start = 0; // 刷新使用
	private NewsAdapter myAdapter = null;
	private LoadMask loadMask = null;

	/**
	 * getCount logs this list's size, but rows are drawn from UserADManager's list.
	 */
	private List<UserADEntity> userADEntities = new ArrayList<UserADEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_gg_list);
		initView();
		loadAD();

	}

	/**
	 * @return 返回 userADEntities
	 */
	public List<UserADEntity> getOrderEntities() {
		return userADEntities;
	}

	/**
	 * @param userADEntities
	 *            设置 userADEntities
	 */
	public void setOrderEntities(List<UserADEntity> userADEntities) {
		// The new entries are copied into the existing list, so any holder of the old reference
		// sees the update.
		this.userADEntities.clear();
		this.userADEntities.addAll(userADEntities);
	}

	private MainHandler mainHandler = new MainHandler();

	private class MainHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The mask is stopped on both success and error.
			loadMask.stopLoad();
			switch (msg.what) {
			case 1:
				List<UserADEntity> infoEntity = (List<UserADEntity>) msg
						.getData().getSerializable("list");
				// A null or empty result leaves the previous cache in place rather than clearing
				// it.
				if (infoEntity != null && infoEntity.size() > 0) {

					// The cache is emptied before re-adding, so repeated refreshes do not
					// duplicate rows.
					UserADManager.getInstance().removeUserInfo();

					for (int i = 0; i < infoEntity.size(); i++)
						UserADManager.getInstance().setUserInfo(infoEntity.get(i));

					myAdapter.notifyDataSetChanged();

				}

				if (!UserADManager.getInstance().getUserInfo().isEmpty()) {
					lay_loading.setVisibility(View.GONE);
					listv_gg_list.setVisibility(View.VISIBLE);
				} else {
					lay_loading.setVisibility(View.VISIBLE);
					pb_loading.setVisibility(View.GONE);
					txt_loading.setText("没有相关数据");
					listv_gg_list.setVisibility(View.GONE);
				}
				// Ending the refresh is delayed 2000 ms; for example, on the first load start is
				// 0, so no toast is shown and start becomes 1, and every later load shows the
				// toast.
				new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {

						if (start != 0) {
							MessageBox.paintToast(GgListActivity.this,
									"获取数据完成");
						}
						start++;
						listv_gg_list.onRefreshComplete();
						return false;
					}
				}).sendEmptyMessageDelayed(0, 2000);

				break;
			case -1:
				String errString = msg.getData().getString("err");
				MessageBox.paintToast(GgListActivity.this, errString);
				// An error hides the list only when the cache has no rows, and ends the pull.
				if (UserADManager.getInstance().getUserInfo().isEmpty()) {
					lay_loading.setVisibility(View.VISIBLE);
					pb_loading.setVisibility(View.GONE);
					txt_loading.setText("没有相关数据");
					listv_gg_list.setVisibility(View.GONE);
				}
				listv_gg_list.onRefreshComplete();

				break;
			}
		}
	}

	/***
	 * 获得广告列表
	 */
	private void loadAD() {

		String hash = UserManager.getInstance().getUserInfo().getHash();
		ListUserAD listUserAD = new ListUserAD(new IHttpURLs() {

			@Override
			public void despatch(Object type1) {

				Message msg = new Message();
				msg.what = 1;
				// The callback's object is cast to Serializable, so ListUserAD must hand over a
				// serializable list or this cast throws.
				msg.getData().putSerializable("list", (Serializable) type1);
				mainHandler.sendMessage(msg);

			}

			@Override
			public void despatch(Object type1, Object type2) {

			}

			@Override
			public void despatch(Object type1, Object type2, Object type3) {

			}

			@Override
			public void handleErrorInfo(String errorInfo) {
				Message msg = new Message();
				msg.what = -1;
				msg.getData().putString("err", errorInfo);
				mainHandler.sendMessage(msg);
			}
		}, this);

		listUserAD.sendLogin(hash);

	}

	private void initView() {
		loadMask = new LoadMask(this);
		bitmapUtils = new BitmapUtils(this);
		// 广告标题
		txt_comment = (TextView) findViewById(R.id.txt_comment);
		img_comment = (ImageView) findViewById(R.id.img_comment);

		txt_loading = (TextView) findViewById(R.id.txt_loading);
		lay_loading = (LinearLayout) findViewById(R.id.lay_loading);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);

		txt_comment.setText("   广告列表");
		img_comment.setOnClickListener(this);

		listv_gg_list = (PullToRefreshListView) findViewById(R.id.listv_gg_list);

		myAdapter = new NewsAdapter();
		listv_gg_list.setAdapter(myAdapter);
		listv_gg_list.setOnItemClickListener(this);
		// Removes the divider drawable between rows.
		listv_gg_list.setDividerDrawable(null);

		listv_gg_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// The label is set before loadAD, and onRefreshComplete runs later in MainHandler
				// once the request answers.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("正在刷新");
				loadAD();

			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 在这里进入广告
		String imgurl = UserADManager.getInstance().getUserInfo().get(position-1).getImg();
		// The position counts the list's refresh header row, so position-1 is the cache index, passed
		// on as jiaobiao.
		int bannllist_id = UserADManager.getInstance().getUserInfo().get(position-1).getBanner_id();//获取广告ID
		int jiaobiao =position-1;
		String banUrl = UserADManager.getInstance().getUserInfo().get(position-1).getHref();
		int defaultaddressid = UserADManager.getInstance().getUserInfo().get(position-1).getDefault_address_id();
		//把listview的标志位也传过去！
		System.out.println("广告默认的id是水水水水水水水水 "+defaultaddressid);
		// These keys must match the ones Config_Activity reads in initView.
		Intent intent = new Intent();
		intent.putExtra("imgurl", imgurl);
		intent.putExtra("bannllist_id", bannllist_id);
		intent.putExtra("banUrl", banUrl);	
		intent.putExtra("jiaobiao", jiaobiao);
		intent.putExtra("defaultaddressid", defaultaddressid);
		intent.setClass(GgListActivity.this,
				Config_Activity.class);
		startActivity(intent);
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_comment:
			finish();
			break;

		default:
			break;
		}
	}

	 
	/**
	 * Does no work in the background and ends the pull-to-refresh in onPostExecute on the main
	 * thread.
	 */
	class GetDataTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {

			super.onPostExecute(result);

			// Call onRefreshComplete when the list has been refreshed.
			listv_gg_list.onRefreshComplete();
		}

	}

	// 自己定义适配器
	class NewsAdapter extends BaseAdapter {// 继承适配器 完全自定义

		@Override
		public int getCount() {
			System.out.println("@@@@" + getOrderEntities().size());
			// The count comes from the cache at each layout pass, so it follows MainHandler's
			// refills after notifyDataSetChanged.
			return UserADManager.getInstance().getUserInfo().size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the boxed position rather than the entity; callers look the entry up in the
			// cache by index.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Recycled rows are reused and only their image is reset; inflating with a null parent
			// drops the item root's layout parameters.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.wf_gg_list_item,
						null);
			}

			ImageView image = (ImageView) view
					.findViewById(R.id.img_gg_list_item);

			 // BitmapUtils loads the image URL for this row asynchronously into the ImageView.
			 bitmapUtils.display(image, UserADManager.getInstance().getUserInfo().get(position).getImg());

			return view;
		}

	}

}
