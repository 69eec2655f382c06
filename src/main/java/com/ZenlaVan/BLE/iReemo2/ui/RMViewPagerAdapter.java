/*
 * Serves a fixed array of page views to a ViewPager, adding a view to the container when its page
 * is created and removing it when the page is destroyed.
 */
package com.ZenlaVan.BLE.iReemo2.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hands the pager a fixed set of page views.
 */
public class RMViewPagerAdapter extends PagerAdapter {
	View[] mViews = new View[0];

	public void addAllViews(View[] views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the view itself, so identity matches a page to its view.
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mViews[position]);
		return mViews[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		container.removeView((View) obj);
	}
}
