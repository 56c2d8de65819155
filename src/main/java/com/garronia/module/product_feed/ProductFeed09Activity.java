/*
 * Shows one category's products in a ListView and pages through them itself, acting as its own
 * scroll listener. onCreate resolves the category from the extras, or from the layout_param JSON,
 * sets the title, and may add a cart badge. It then either looks up the category details or calls
 * refresh, which like onScroll goes through loadProducts to request the page at pageIndex; with no
 * category the activity finishes. Listener objects built with this activity handle results, taps
 * and the cart, and they can reach the package-private fields.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Cart;
import com.garronia.model.Product;
import com.garronia.model.ProductCategory;
import com.garronia.single_theme.AbstractActivity;
import com.garronia.view.CartBadgeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFeed09Activity extends AbstractActivity implements AbsListView.OnScrollListener {
	CartBadgeView overlayView;
	ProductCategory category;
	protected String logTag = ProductFeed09Activity.class.getSimpleName();
	private ListView listView;
	
	/**
	 * Page number passed to Product.fetchList by loadProducts; 0 is the first page.
	 */
	int pageIndex = 0;
	List<Product> products = new ArrayList<>();
	/**
	 * Starts true, so onScroll requests nothing until this flag is cleared; loadProducts sets it
	 * again for each request.
	 */
	boolean isLoading = true;
	/**
	 * Once true, onScroll stops asking for more pages.
	 */
	boolean isLastPage = false;	
	ProductFeed09ListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_layout);
		
		// While splashShown is set, setup stops here, so views, adapter and category stay null;
		// onResume and onDestroy allow for that.
		if(splashShown) return;
		
		Bundle bundle	= getIntent().getExtras();
		// A category passed as a Parcelable is used directly; otherwise it is built from
		// layout_param below.
		category		= bundle.getParcelable("category");
		layoutCode	= bundle.getString("layout_code");
		
		initViews();
		
		// Built from layout_param: below API 6 {"category":12} gives id 12, while from API 6
		// onward {"category":"shirts"} gives code "shirts".
		if(category == null){
			setToolbarTitle(bundle.getString("layout_name"));
			String param = bundle.getString("layout_param");
			category = new ProductCategory();
			try {
				JSONObject json = new JSONObject(param);
				if(MyApplication.getInstance().shopSettings.apiVersion<6){
					category.id = json.getInt("category");
				}else{
					category.code = json.getString("category");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				category = null;
			}
		}else{
			setToolbarTitle(category.name);
		}

		// The badge view is added only for a setting of 1; otherwise overlayView stays null.
		if(MyApplication.getInstance().shopSettings.showCartBadge == 1){
			overlayView = new CartBadgeView(ProductFeed09Activity.this);
			ViewGroup layout = (ViewGroup) findViewById(R.id.rootLayout);
	        layout.addView(overlayView);
		}
        
		// A blank name on API 8 or later means a lookup by code comes first; code is set on this
		// path, since API 8 or later took the code branch. Every other case requests products now.
		if(category != null){
			if((category.name == null || category.name.equals("")) && MyApplication.getInstance().shopSettings.apiVersion>=8){
				loadCategory();
			}else{
				refresh(null);
			}
				
		}else{
			finish();
		}
        
        // Still runs when finish() was called just above.
        Cart.fetch(ProductFeed09Activity.this, false, logTag, new ProductFeed09CartListener(ProductFeed09Activity.this));
	}
	
	@Override
	protected void initViews(){
		super.initViews();
		listView = (ListView) findViewById(R.id.listView);
		// Inherited field, looked up after the base class setup.
		networkFailedLayout	= (LinearLayout) findViewById(R.id.networkFailedLayout);
		
		// The adapter must be created before setAdapter and is the one reset in onDestroy.
		adapter = new ProductFeed09ListAdapter(this, ProductFeed09Activity.this);
	    listView.setAdapter(adapter);	
	    // This activity implements the scroll callbacks itself; see onScroll.
	    listView.setOnScrollListener(this);
	    listView.setOnItemClickListener(new ProductFeed09ItemClickListener(ProductFeed09Activity.this));
	}
	
	@Override
	public void refresh(View v) {
		// refresh and onScroll both go through loadProducts, so both send the same request.
		loadProducts();
	}
	
	private void loadProducts() {
		// Set before the request so that onScroll, which checks this flag, does not fire a second
		// fetch while one is pending.
		isLoading = true;
		
		// Starts with code; below API 6 the numeric id is sent instead, for example "12".
		String param = category.code;
		int version = MyApplication.getInstance().shopSettings.apiVersion;
		// Older API versions identify the category by its numeric id
		if(version<6) param = String.valueOf(category.id);
		Product.fetchList(ProductFeed09Activity.this, param, pageIndex, logTag, new ProductFeed09ProductsListener(ProductFeed09Activity.this));
	}
	
	private void loadCategory(){
		// Looks up by code only.
		ProductCategory.fetch(ProductFeed09Activity.this, category.code, logTag, new ProductFeed09CategoryListener(ProductFeed09Activity.this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.action_search);
	    // SRC_ATOP tints the search icon with buttonColor and keeps its shape.
	    drawable.setColorFilter(MyApplication.getInstance().buttonColor, PorterDuff.Mode.SRC_ATOP);
	    // Id 1000 is checked in onOptionsItemSelected; 1 is SHOW_AS_ACTION_IF_ROOM.
	    menu.add(0, 1000, 0, "Search").setIcon(drawable).setShowAsAction(1);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();
		if(id == 1000){
			startActivity(new Intent(ProductFeed09Activity.this, ProductSearchActivity.class));
		}
		
		// The base handler runs for all items.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Load the next page once the last item becomes visible
		int lastInScreen = firstVisibleItem + visibleItemCount;
		// For example, first 10, visible 5 and total 15 give 15, equal to the total, so the next
		// page loads. The non-zero test stops an empty list (0 == 0) from triggering a load, and
		// isBusy comes from the base class.
		if((lastInScreen != 0) && (!isLastPage) && (lastInScreen == totalItemCount) && !(isLoading) && !isBusy){
			loadProducts();
		}
	}
	
	@Override
	public void onDestroy(){
		if(adapter != null){
			// The adapter stays null when onCreate returned for the splash.
			adapter.reset();
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// Returns for the same splash state in which onCreate set nothing up.
		if(splashShown){
			return;
		}
		
		if(overlayView != null){
			// Refreshes the badge count on each resume.
			overlayView.update();
		}
		
		// Tracks only a category that has a non-empty name.
		if(category != null && category.name != null && !category.name.equals("")){
			trackScreen("Product Category - "+category.name);
		}
	}
}
