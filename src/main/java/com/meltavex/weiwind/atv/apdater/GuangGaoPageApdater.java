/*
 * Feeds an endlessly scrolling ad banner. getCount reports Integer.MAX_VALUE, and instantiateItem
 * maps each pager position onto the entity list by position modulo its size. Views are cached per
 * entity index and reused only while detached. Each item loads the big image through BitmapUtils,
 * with a default drawable for loading, failure or non-http addresses, and a tap opens JumpActivity
 * with the ad's href and title. The entity list must not be empty, since the modulo divides by its
 * size.
 */
package com.meltavex.weiwind.atv.apdater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.weiwind.R;
import com.meltavex.weiwind.atv.JumpActivity;
import com.meltavex.weiwind.bean.AppADEntity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class GuangGaoPageApdater extends PagerAdapter {

	/**
	 * One view per entity index, reused for a pager position with the same remainder once it has
	 * left the pager.
	 */
	private Map<Integer, View> activityViews = new HashMap<Integer, View>();

	private List<AppADEntity> entities = new ArrayList<AppADEntity>();

	private Activity mActivity = null;
	private BitmapUtils bitmapUtils = null;

	public GuangGaoPageApdater(Activity mActivitys, List<AppADEntity> strings) {
		this.mActivity = mActivitys;
		bitmapUtils = new BitmapUtils(mActivity);
		// The same default drawable serves as both the loading and the load-failed image.
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_big_img_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_big_img_default);
		this.entities = strings;
	}

	@Override
	public int getCount() {
		// The huge count makes the pager look endless; positions wrap through the entities by
		// modulo.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the views themselves, so identity comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 entities, position 7 maps to entity 1.
		final AppADEntity app = entities.get(position % entities.size());
		HolderView holderView;
		View view;
		// A fresh view is inflated when no view is cached or the cached one is still attached,
		// e.g. with 2 entities positions 4 and 6 both use index 0. The new view then replaces the
		// cache entry.
		if (!activityViews.containsKey(position % entities.size())
				|| activityViews.get(position % entities.size()).getParent() != null) {
			holderView = new HolderView();
			view = LayoutInflater.from(mActivity).inflate(R.layout.yim_home_guanggao_vp_item, null);
			holderView.img_logo = (ImageView) view.findViewById(R.id.img_logo);
			view.setTag(holderView);
			activityViews.put(position % entities.size(), view);
		} else {
			view = activityViews.get(position % entities.size());
			holderView = (HolderView) view.getTag();
		}

		try {
			// Only addresses containing "http" are fetched; null, empty or other values show the
			// default drawable.
			if (app.getImg_big() != null && !app.getImg_big().equals("") && app.getImg_big().contains("http")) {
				bitmapUtils.display(holderView.img_logo, app.getImg_big());
			} else {
				holderView.img_logo.setImageResource(R.drawable.home_big_img_default);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The listener is set again on every bind so a reused view opens the current entity's
		// link.
		holderView.img_logo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//直接跳转
				Intent intent = new Intent(mActivity,JumpActivity.class);
				intent.putExtra("urlString", app.getHref());
				intent.putExtra("titleString", app.getTitle());
				mActivity.startActivity(intent);
			}
		});

		// destroyItem removes the view again, which clears its parent and makes the cached view
		// reusable.
		container.addView(view);
		return view;
	}

	private class HolderView {
		public ImageView img_logo;
	}

}
