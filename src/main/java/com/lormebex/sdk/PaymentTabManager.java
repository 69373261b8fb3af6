/*
 * Keeps a TabHost and a ViewPager in step, with the pager showing one fragment per tab. addTab
 * records each tab's fragment class and arguments in a list whose order matches the tab indices,
 * and the adapter creates pages from that list. Selecting a page sets the current tab, and
 * changing the tab sets the pager's current item, so each side drives the other. The constructor
 * registers both listeners and installs this object as the pager's adapter.
 */
package com.lormebex.sdk;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.lormebex.sdk.util.ResourceUtil;

import java.util.ArrayList;

public class PaymentTabManager extends FragmentPagerAdapter implements
		ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

	/**
	 * Fragment class and arguments for one tab; getItem builds that tab's page from them.
	 */
	static final class TabInfo {
		private final String tag;
		private final Class<?> clazz;
		private final Bundle args;

		TabInfo(String tag, Class<?> clazz, Bundle args) {
			this.tag = tag;
			this.clazz = clazz;
			this.args = args;
		}
	}

	/**
	 * The TabHost needs content for every tab while the pager shows the real pages, so each tab
	 * gets an empty view of zero minimum size.
	 */
	static class DummyTabFactory implements TabHost.TabContentFactory {

		private final Context context;

		public DummyTabFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {
			View view = new View(context);
			view.setMinimumWidth(0);
			view.setMinimumHeight(0);
			return view;
		}
	}
	private TabHost.OnTabChangeListener pageChangeListener;

	private final Context context;
	private final TabHost tabHost;

	private final ViewPager viewPager;

	/**
	 * Entry i is the i-th tab added, which is also its TabHost index and its pager position;
	 * getCount and getItem depend on this.
	 */
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

	public PaymentTabManager(FragmentActivity activity, TabHost tabHost,
			ViewPager pager) {
		super(activity.getSupportFragmentManager());
		this.context = activity;
		this.tabHost = tabHost;
		this.viewPager = pager;
		this.tabHost.setOnTabChangedListener(this);
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}

	public void addTab(String title, Class<?> clazz, Bundle args, int resId) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tabIndicator = inflater.inflate(
				ResourceUtil.getLayoutResId(context, "tab_indicator"), null);
		ImageView iconView = (ImageView) tabIndicator.findViewById(ResourceUtil
				.getIdResId(context, "icon"));
		iconView.setImageResource(resId);
		// The title doubles as the tab tag, so two payments with the same title produce two tabs
		// with the same tag.
		TabHost.TabSpec tabSpec = this.tabHost.newTabSpec(title);
		tabSpec.setIndicator(tabIndicator);
		tabSpec.setContent(new DummyTabFactory(context));
		String tag = tabSpec.getTag();
		TabInfo info = new TabInfo(tag, clazz, args);
		this.tabs.add(info);
		this.tabHost.addTab(tabSpec);
		// Tells the pager that its count grew so it can create a page for the new tab.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.tabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = tabs.get(position);
		// Instantiates the fragment by class name with the stored args. FragmentPagerAdapter calls
		// this only when no fragment already exists for the position.
		return Fragment.instantiate(context, info.clazz.getName(), info.args);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// keep the tab widget from taking focus while the tab is switched
		TabWidget widget = tabHost.getTabWidget();
		int oldFocusability = widget.getDescendantFocusability();
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// setCurrentTab fires onTabChanged, which sets the pager to the position it already shows,
		// so the two listeners do not keep calling each other.
		tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(oldFocusability);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onTabChanged(String tabId) {
		int position = tabHost.getCurrentTab();
		// Guards against a tab index with no page; for example, index 2 when only two pages exist
		// is ignored.
		if (getCount() > position)
			viewPager.setCurrentItem(position);
		if (pageChangeListener != null)
			pageChangeListener.onTabChanged(tabId);
	}

}
