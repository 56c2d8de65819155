/*
 * Shows the videos of one category, fetched through YoutubeVideo.loadList and drawn by
 * VideoAdapter. onCreate works out the category from the launch extras, either as a ready object
 * or as an id parsed from the layout parameter JSON. It then either fetches the missing name first
 * through CategoryListener or goes straight to refresh. Results land in the package-visible fields
 * videos, adapter and category, which the listener classes write and read directly, so initViews
 * must have built the adapter before any load can finish.
 */
package com.garronia.module.video;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.garronia.app.R;
import com.garronia.model.VideoCategory;
import com.garronia.model.YoutubeVideo;
import com.garronia.single_theme.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Video01Activity extends AbstractActivity
{
    protected String TAG = Video01Activity.class.getSimpleName();

    private ListView listView;
    Typeface boldTypeface;
    Typeface regularTypeface;
	LayoutInflater inflater;

    /**
     * Starts empty so the adapter reports zero rows before the first load; VideoListListener
     * replaces the whole list rather than adding to it.
     */
    List<YoutubeVideo> videos = new ArrayList<YoutubeVideo>();
    VideoAdapter adapter;
	VideoCategory category;

	@Override
	protected void initViews()
    {
        super.initViews();
        
        // Loaded once here and shared by every list cell through VideoAdapter.
        boldTypeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "NotoSansThai-Regular.ttf");

        inflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        listView = (ListView) findViewById(R.id.listView);

		listView.setDivider(new ColorDrawable(Color.parseColor("#dddddd")));
		listView.setDividerHeight(1);
        adapter = new VideoAdapter(this);
        listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ItemClickListener(this));
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_layout);

		// When splashShown is set, views, title and loading are all skipped in this call.
		if (!splashShown) {
            layoutName = getIntent().getExtras().getString("layout_name");
			initViews();
			
            Bundle extras = getIntent().getExtras();
            if (app.shopSettings.apiVersion >= 10)
            {
                category = extras.getParcelable("category");

                if (category == null)
                {
                    setToolbarTitle(extras.getString("layout_name"));

                    // Without a category extra the category id comes from the layout parameters
                    String categoryString = extras.getString("layout_param");
                    category = new VideoCategory();
                    try
                    {
                        JSONObject json = new JSONObject(categoryString);

                        if (app.shopSettings.apiVersion < 6)
                            category.numericId = json.getInt("category");
                        else
                            category.id = json.getString("category");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        category = null;
                    }
                }
                else
                    setToolbarTitle(category.name);

                // Three outcomes: a category without a name is first loaded by id on API version 8
                // or newer, and CategoryListener refreshes afterwards; any other non-null category
                // refreshes at once; a null category, left by a failed JSON parse, closes the
                // screen.
                if (category != null && (category.name == null || category.name.equals("")) && app.shopSettings.apiVersion >= 8)
                    loadCategory();
                else if (category != null)
                    refresh(null);
                else
                    finish();
            }
            else
            {
                setToolbarTitle(layoutName);
                refresh(null);
            }
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Newer API versions track by category name and skip tracking while the name is still
		// empty; older ones track by the layout name instead.
		if (app.shopSettings.apiVersion >= 10)
        {
            if (category != null && category.name != null && !category.name.equals(""))
                trackScreen("Video Category - " + category.name);
        }
        else
            trackScreen("Menu - " + layoutName);
	}
	
	@Override
	public void refresh(View v)
	{
		loadVideos();
	}

    private void loadCategory()
    {
        VideoCategory.load(this, category.id, TAG, new CategoryListener(this));
    }
    
    private void loadVideos()
	{
        // Sends "0" when the API version is below 10 or no category is set; for example,
        // apiVersion 12 with a category id of "abc" sends "abc".
        String category_id = ((app.shopSettings.apiVersion < 10) ? "0" : ((category != null) ? category.id : "0"));
        YoutubeVideo.loadList(this, category_id, TAG, new VideoListListener(this));
	}
}
