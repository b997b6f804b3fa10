/*
 * Covers an activity's content with an inflated loading layout. The first startLoad adds the
 * layout, and later calls only make it visible again. mbShow tracks whether the mask is showing,
 * so stopLoad can report whether it hid anything. The context must be an Activity, because it is
 * cast to one to call addContentView.
 */
package com.meltavex.weiwind.views;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.meltavex.weiwind.R;

public class LoadMask {
	public LoadMask(Context context) {
		this.mContext = context;
		this.mLoadView = null;
	}

	/**显示加载遮罩*/
	public void startLoad() {
		if (mLoadView == null) {
			// FILL_PARENT on both axes makes the mask cover the whole content area.
			LayoutParams containerParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			containerParams.topMargin = 0;
			containerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			// 加载布局文件
			mLoadView = LayoutInflater.from(mContext).inflate(
					R.layout.loading_layout, null);
			((Activity) mContext).addContentView(mLoadView, containerParams);
		} else {
			mLoadView.setVisibility(View.VISIBLE);
		}
		this.mbShow = true;
	}

	/**
	 * Needs an earlier startLoad, since mLoadView stays null until then.
	 */
	public void setClickable(boolean bCheck) {
		LinearLayout load_lay = (LinearLayout) mLoadView
				.findViewById(R.id.load_lay);
		load_lay.setClickable(bCheck);
	}

	public void startLoad(String nMsg) {
		if (mLoadView == null) {
			LayoutParams containerParams = new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			containerParams.topMargin = 0;
			containerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			// 加载布局文件
			mLoadView = LayoutInflater.from(mContext).inflate(
					R.layout.loading_layout, null);

			// Only this overload makes the root clickable, so the mask takes touches and views
			// under it get no taps.
			mLoadView.setClickable(true);
			TextView titleTx = (TextView) mLoadView
					.findViewById(R.id.load_title);
			titleTx.setText(nMsg);
			((Activity) mContext).addContentView(mLoadView, containerParams);
		} else {
			mLoadView.setVisibility(View.VISIBLE);
			TextView titleTx = (TextView) mLoadView
					.findViewById(R.id.load_title);
			titleTx.setText(nMsg);
		}
		this.mbShow = true;
	}

	/**
	 * Returns true only when a shown mask was hidden. For example, two calls in a row return true
	 * and then false.
	 */
	public boolean stopLoad() {
		boolean bRet = true;
		if (mLoadView != null && mbShow) {
			mLoadView.setVisibility(View.GONE);
		} else
			bRet = false;

		this.mbShow = false;
		return bRet;
	}

	private Context mContext;
	private View mLoadView;
	/**
	 * Set true by either startLoad and false by stopLoad.
	 */
	private boolean mbShow = false;
}
