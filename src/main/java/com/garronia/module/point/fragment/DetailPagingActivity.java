/*
 * Shows a swipeable pager of point item details. onCreate reads the item list, start position and
 * category from the intent extras, then initPager attaches a DetailPagerAdapter over pointItems
 * and moves to the start position. On destroy it cancels all pending requests through
 * MyApplication.
 */
package com.garronia.module.point.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.PointItem;
import com.garronia.model.PointItemCategory;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.transformer.PageTransformer;

import java.util.ArrayList;
import java.util.List;

public class DetailPagingActivity extends AbstractFragmentActivity {
	/**
	 * Static, so one value is shared by every instance; onCreate sets it from the extras before
	 * initPager reads it, and with no extras it keeps its earlier value, starting at 0.
	 */
	private static int position;

	private PointItemCategory category;

	protected String tag = DetailPagingActivity.class.getSimpleName();

	private ViewPager pager;
	private PagerAdapter pagerAdapter;

	private boolean loaded = false;
	private boolean refreshed = false;

	List<PointItem> pointItems = new ArrayList<PointItem>();

	protected void initPager()
	{

		this.pager = ((ViewPager)findViewById(R.id.pager));
		this.pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager());
		this.pager.setPageTransformer(true, new PageTransformer());
		this.pager.setAdapter(this.pagerAdapter);
		// Runs after setAdapter so the pager has pages to select.
		this.pager.setCurrentItem(position);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_paging);

		Bundle extras = getIntent().getExtras();

		if(extras != null)
		{
			pointItems =extras.getParcelableArrayList("point_items");
			position = extras.getInt("position");
			category = extras.getParcelable("category");
		}

		initPager();

		setToolbarTitle(getString(R.string.point_item_detail));
	}

	protected void onDestroy()
	{
		super.onDestroy();
		MyApplication.getInstance().cancelAllRequests();
	}
}
