/*
 * Lists one category's products in a two-column StaggeredGridView, loading them page by page.
 * onCreate resolves the category from the extras, or from the layout_param JSON, titles the
 * toolbar, and may add a cart badge. It then fetches either the category details or the first
 * product page via refresh; with no usable category it finishes. The Feed07 callback and scroll
 * listener objects receive this activity, and the package-private fields pageIndex, products,
 * isLoading, isLastPage, adapter and category are the shared state within their reach.
 */
package com.garronia.module.product_feed;

import com.garronia.application.MyApplication;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.StaggeredGridView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public class ProductFeed07Activity extends AbstractActivity {
	CartBadgeView overlayView;
	private StaggeredGridView gridView;
	protected String logTag = ProductFeed07Activity.class.getSimpleName();
	
	/**
	 * Page requested by refresh; it starts at 0 and is passed to Product.fetchList as is.
	 */
	int pageIndex = 0;
	List<Product> products = new ArrayList<>();
	/**
	 * True from the start and set again in refresh, flagging a pending product request.
	 */
	boolean isLoading = true;
	boolean isLastPage = false;	
	Feed07Adapter adapter;
	ProductCategory category;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multiple_column);
		
		// While splashShown is set, setup stops here, so views, adapter and category stay null;
		// onResume and onDestroy allow for that.
		if(splashShown) return;
		
		Bundle bundle	= getIntent().getExtras();
		// layoutCode is an inherited field read from the extras together with the category.
		layoutCode	= bundle.getString("layout_code");
		category = bundle.getParcelable("category");
		
		initViews();
		
		// When no category came in, one is made from layout_param: {"category":12} sets id 12
		// below API 6, while {"category":"bags"} sets code "bags" from API 6 upward.
		if(category == null){
			setToolbarTitle(bundle.getString("layout_name"));
			String param = bundle.getString("layout_param");
			category = new ProductCategory();
			try {
				JSONObject json = new JSONObject(param);
				if(MyApplication.getInstance().shopSettings.apiVersion<6){
					category.id = json.getInt("category");
				}else{
					category.code = json.getString("category");;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				category = null;
			}
		}else{
			setToolbarTitle(category.name);
		}
		
		// Only a value of exactly 1 adds the badge; otherwise overlayView stays null and onResume
		// skips it.
		if(MyApplication.getInstance().shopSettings.showCartBadge == 1){
			overlayView = new CartBadgeView(ProductFeed07Activity.this);
			ViewGroup layout = (ViewGroup) findViewById(R.id.rootLayout);
	        layout.addView(overlayView);
		}
        
		// A blank name on API 8 or later triggers a category fetch by code. In the layout_param
		// path such an API version always filled code, because 8 is not below 6. All other cases
		// go straight to refresh.
		if(category != null){
			if((category.name == null || category.name.equals("")) && MyApplication.getInstance().shopSettings.apiVersion>=8){
				loadCategory();
			}else{
				refresh(null);
			}
				
		}else{
			finish();
		}
		
        // Runs even when finish() was called above, since finish does not end onCreate early.
        Cart.fetch(ProductFeed07Activity.this, false, logTag, new Feed07CartCallback(ProductFeed07Activity.this));
	}
	
	@Override
	protected void initViews(){
		super.initViews();
		// Assigned after super.initViews, into a field declared in the base class.
		networkFailedLayout	= (LinearLayout) findViewById(R.id.networkFailedLayout);
		
		adapter = new Feed07Adapter(this, ProductFeed07Activity.this);
		gridView = (StaggeredGridView) findViewById(R.id.grid);
		// Two columns; the same layout is used with one or three columns elsewhere in this
		// package.
		gridView.setColumnCount(2);
        gridView.setAdapter(adapter);
        // Scroll handling lives in a separate listener that is handed this activity.
        gridView.setOnScrollListener(new Feed07ScrollListener(ProductFeed07Activity.this));
	}

	@Override
	public void refresh(View v) {
		isLoading = true;
		
		// Starts with the code; below API 6 it is replaced, for example id 12 becomes "12".
		String param = category.code;
		int version = MyApplication.getInstance().shopSettings.apiVersion;
		// Older API versions identify the category by its numeric id
		if(version<6) param = String.valueOf(category.id);
		Product.fetchList(ProductFeed07Activity.this, param, pageIndex, logTag, new Feed07ProductListCallback(ProductFeed07Activity.this));
	}
	
	private void loadCategory(){
		// Fetches by code only, which is set whenever this is reached from onCreate's layout_param
		// path.
		ProductCategory.fetch(ProductFeed07Activity.this, category.code, logTag, new Feed07CategoryCallback(ProductFeed07Activity.this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.action_search);
	    // The icon is tinted with buttonColor; SRC_ATOP keeps its outline.
	    drawable.setColorFilter(MyApplication.getInstance().buttonColor, PorterDuff.Mode.SRC_ATOP);
	    // Id 1000 is matched in onOptionsItemSelected; 1 means SHOW_AS_ACTION_IF_ROOM.
	    menu.add(0, 1000, 0, "Search").setIcon(drawable).setShowAsAction(1);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();
		if(id == 1000){
			startActivity(new Intent(ProductFeed07Activity.this, ProductSearchActivity.class));
		}
		
		// super is called for every item, including search.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Nothing used below exists while the splash is shown, matching the return in onCreate.
		if(splashShown){
			return;
		}
		
		if(overlayView != null){
			// Updates the badge on each return to this screen.
			overlayView.update();
		}
		
		// Skips tracking while the name is null or empty.
		if(category != null && category.name != null && !category.name.equals("")){
			trackScreen("Product Category - "+category.name);
		}
	}
	
	@Override
	public void onDestroy(){
		// adapter is null after a splash-time onCreate; it is reset before the base teardown runs.
		if(adapter != null){
			adapter.reset();
		}
		super.onDestroy();
	}
}
