/*
 * Lists the ebooks of one category page by page, loading the next page when the list is scrolled
 * to its last row. The category comes from the intent parcel or is built from the layout_param
 * JSON. Its name may be fetched first through CategoryLoadCallback, which then calls loadEBooks.
 * EBookListLoadCallback appends each page to ebooks, advances page and clears loading. onScroll
 * asks for more only when loading is false and endReached is not set.
 */
package com.garronia.module.ebook;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.EBook;
import com.garronia.model.EBookCategory;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EBookFeed01Activity extends AbstractActivity implements AbsListView.OnScrollListener {
	private ListView listView;
	EBookAdapter adapter;

	protected String tag = EBookFeed01Activity.class.getSimpleName();
	/**
	 * Index of the next page to request, starting at 0; it advances only after a full page
	 * arrives.
	 */
	int page = 0;

	EBookCategory category;

	List<EBook> ebooks = new ArrayList<EBook>();

	/**
	 * Starts true so that scrolling cannot request a page before the first load finishes.
	 */
	boolean loading = true;
	boolean endReached = false;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: 15 as the first visible row with 5 rows visible gives 20; if the total is also
		// 20, the next page is requested.
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if (lastInScreen != 0) {
			if (!endReached
					&& ((lastInScreen == totalItemCount) && !loading)) {
				if (!isRefreshing) {
					loadEBooks();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void loadCategory() {
		EBookCategory.fetchCategory(this, category.key,
				tag, new CategoryLoadCallback(this));
	}

	final void loadEBooks() {
		// Set before the request so that onScroll does not fire a second one; only a successful
		// reply clears it.
		loading = true;

		String categoryKey = category.key;

		// API versions below 6 identify the category by its numeric id sent as text; later
		// versions use its key.
		EBook.fetchList(this,
				app.shopSettings.apiVersion < 6 ? String
						.valueOf(category.id) : categoryKey, page,
				tag, new EBookListLoadCallback(this));
	}

	@Override
	public void refresh(View view) {
		loadEBooks();
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		listView = (ListView) findViewById(R.id.listView);
		networkFailedLayout = (LinearLayout) findViewById(R.id.networkFailedLayout);

		adapter = new EBookAdapter(EBookFeed01Activity.this, this);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new EBookFeedItemClickListener(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list_layout);
		if (splashShown)
			return;

		Bundle bundle = getIntent().getExtras();
		category = bundle.getParcelable("category");
		layoutCode = bundle.getString("layout_code");

		initViews();

		if (category == null) {
			setToolbarTitle(bundle.getString("layout_name"));
			String layoutParam = bundle.getString("layout_param");

			// Built from layout_param: {"category": 12} sets id 12 below API 6, and from API 6 the
			// value is read as the key string. JSON that cannot be parsed leaves category null,
			// and the screen finishes.
			category = new EBookCategory();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(layoutParam);

				if (app.shopSettings.apiVersion < 6) {
					category.id = jsonObject
							.getInt("category");
				} else {
					category.key = jsonObject
							.getString("category");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				category = null;
			}
		} else {
			setToolbarTitle(category.name);
		}

		// On API 8 and above, a category without a name is looked up first; otherwise loading
		// starts directly.
		if (category != null && (category.name == null || category.name.equals(""))
				&& app.shopSettings.apiVersion >= 8) {
			loadCategory();
		} else {
			if (category != null) {
				loadEBooks();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (adapter != null) {
			adapter.refresh();
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (splashShown)
			return;

		if (category != null && category.name != null && !category.name.equals("")) {
			trackScreen("EBook Category - " + category.name);
		}
	}
}
