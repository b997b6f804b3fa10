/*
 * Shows the user's ads in a pull-to-refresh list and returns the chosen ad's ids to the activity
 * that started it. onCreate builds the views and calls loadAD, which each pull also triggers.
 * ListUserAD reports back through IHttpURLs callbacks that post a Message to mainHandler, so list
 * and view updates run on the UI thread. NewsAdapter draws its rows straight from userADEntities,
 * which setOrderEntities refills in place before notifyDataSetChanged. A tap puts the ad's banner
 * id and default address id, as strings, into the result intent and closes the screen.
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
public class GgListChangedActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Loads each row's image from its address into the row's ImageView; it is created in initView,
	 * so getView cannot run before it exists.
	 */
	private BitmapUtils bitmapUtils = null;
	private PullToRefreshListView listv_gg_list;

	private TextView txt_comment;
	private ImageView img_comment;
	private TextView txt_loading;
	private LinearLayout lay_loading;
	private ProgressBar pb_loading;

	/**
	 * Starts at 0 and is raised after each successful response; while it is still 0 the completion
	 * toast is skipped.
	 */
	private int start = 0; // 下拉刷新的次数
	private NewsAdapter myAdapter = null;
	private LoadMask loadMask = null;
	/**
	 * Created along with the activity on the UI thread, so its handleMessage runs there even when
	 * the network callbacks arrive on another thread.
	 */
	private MainHandler mainHandler = new MainHandler();
	private List<UserADEntity> userADEntities = new ArrayList<UserADEntity>(); // 广告数据
	private String titlestringchange;
	private String src_id;
	private String srcid;
	private String srcidchange;
	private String titlestring;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wf_gg_list);
		initView();
		loadAD();

	}

	public List<UserADEntity> getOrderEntities() {
		return userADEntities;
	}

	/**
	 * Refills the existing list instead of swapping the reference, because NewsAdapter and the
	 * handler read this same list object; clearing first makes the new entries replace the old
	 * ones rather than append.
	 */
	public void setOrderEntities(List<UserADEntity> userADEntities) {
		this.userADEntities.clear();
		this.userADEntities.addAll(userADEntities);
	}

	/**
	 * 网络获取广告情况
	 */
	private void loadAD() {
		// getUserInfo() must return a user here, since getHash is called on its result without a
		// check.
		String hash = UserManager.getInstance().getUserInfo().getHash();
		ListUserAD listUserAD = new ListUserAD(new IHttpURLs() {

			@Override
			public void despatch(Object object) {
				// Success path: the result goes into the bundle under "list" with what = 1, so the
				// object the request delivers must implement Serializable or this cast fails.
				Message message = new Message();
				message.what = 1;
				message.getData()
						.putSerializable("list", (Serializable) object);
				mainHandler.sendMessage(message);

			}

			@Override
			public void handleErrorInfo(String errorInfo) {
				// Failure path: what = -1 with the message under "err", which handleMessage shows
				// as a toast.
				Message message = new Message();
				message.what = -1;
				message.getData().putString("err", errorInfo);
				mainHandler.sendMessage(message);
			}

			// The two- and three-argument callbacks are not used by this request and do nothing.
			@Override
			public void despatch(Object object1, Object object2, Object object3) {

			}

			@Override
			public void despatch(Object object1, Object object2) {

			}
		}, GgListChangedActivity.this);
		listUserAD.sendLogin(hash);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		loadMask = new LoadMask(this);
		bitmapUtils = new BitmapUtils(this);
		getIntent();
		txt_comment = (TextView) findViewById(R.id.txt_comment);
		img_comment = (ImageView) findViewById(R.id.img_comment);
		txt_loading = (TextView) findViewById(R.id.txt_loading);
		lay_loading = (LinearLayout) findViewById(R.id.lay_loading);
		pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
		txt_comment.setText("    广告列表");
		img_comment.setOnClickListener(this);

		listv_gg_list = (PullToRefreshListView) findViewById(R.id.listv_gg_list);
		myAdapter = new NewsAdapter();
		listv_gg_list.setAdapter(myAdapter);
		listv_gg_list.setOnItemClickListener(this);

		// A pull reruns loadAD; the pull spinner is released by onRefreshComplete in mainHandler,
		// on either outcome.
		listv_gg_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								"正在刷新");
						loadAD();
					}
				});
	}

	private int bannllist_id;
	private int defaultaddressid;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click position is reduced by one before indexing, so position 1 selects the first
		// entry, userADEntities[0].
		bannllist_id = userADEntities.get(position - 1).getBanner_id();
		defaultaddressid = userADEntities.get(position - 1)
				.getDefault_address_id();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Both ids are sent as decimal strings, for example banner id 12 becomes "12".
		bundle.putString("bannllist_id", bannllist_id + "");
		bundle.putString("defaultaddressid", defaultaddressid + "");
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();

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

	class GetDataTask extends AsyncTask<Object, Object, Object> {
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

	/**
	 * 负责显示广告俩表
	 * 
	 */
	class NewsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows the shared list, so notifyDataSetChanged after
			// setOrderEntities is enough to redraw.
			return userADEntities.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled row is reused and only a missing one is inflated; the image is set again
			// on every call, so a reused row shows the image for its new position.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.wf_gg_list_item,
						null);
			}
			ImageView image = (ImageView) view
					.findViewById(R.id.img_gg_list_item);
			bitmapUtils.display(image, userADEntities.get(position).getImg());
			return view;
		}
	}

	private class MainHandler extends Handler {
		public MainHandler() {
			super();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The mask is stopped for every message, whatever the outcome.
			loadMask.stopLoad();
			switch (msg.what) {
			case -1:// 出错
				String errString = msg.getData().getString("err");
				MessageBox.paintToast(GgListChangedActivity.this, errString);
				// Entries loaded earlier stay shown, and the pull can be made again.
				if (null == getOrderEntities() || getOrderEntities().size() == 0) {
					lay_loading.setVisibility(View.VISIBLE);
					pb_loading.setVisibility(View.GONE);
					txt_loading.setText("没有相关数据");
					listv_gg_list.setVisibility(View.GONE);
				}
				listv_gg_list.onRefreshComplete();
				break;
			case 1:
				@SuppressWarnings("unchecked")
				List<UserADEntity> infoEntity = (List<UserADEntity>) msg
						.getData().getSerializable("list");
				// A null or empty reply leaves the earlier entries in place instead of clearing
				// them.
				if (null != infoEntity && infoEntity.size() > 0) {
					setOrderEntities(infoEntity);
					myAdapter.notifyDataSetChanged();
				}
				// Chooses between the list and the "no data" panel by what the list holds after
				// the merge; for example, an empty reply after a load of 3 ads still shows those
				// 3.
				if (null != getOrderEntities() && getOrderEntities().size() > 0) {
					lay_loading.setVisibility(View.GONE);
					listv_gg_list.setVisibility(View.VISIBLE);
				} else {
					lay_loading.setVisibility(View.VISIBLE);
					pb_loading.setVisibility(View.GONE);
					txt_loading.setText("没有相关数据");
					listv_gg_list.setVisibility(View.GONE);
				}
				// Waits 2 seconds before ending the pull. The first success (start 0) ends without
				// a toast and moves start from 0 to 1, so every later success toasts completion.
				new Handler(new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						if (start != 0) {
							MessageBox.paintToast(GgListChangedActivity.this,
									"获取数据完成");
						}

						start++;
						listv_gg_list.onRefreshComplete();
						return false;
					}
				}).sendEmptyMessageDelayed(0, 2000);
				break;
			default:
				break;
			}
		}
	}
}
