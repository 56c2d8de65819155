/*
 * Displays the images of one gallery category in a scrolling, zoomable viewer. onCreate works out
 * the category from the launch extras. If the category has no name, it first fetches it through
 * CategoryLoadCallback, which then calls loadGallery; otherwise it calls loadGallery at once.
 * GalleryImagesCallback fills galleryView when the images arrive. Both callbacks share the
 * category and galleryView fields with this activity.
 */
package com.garronia.module.gallery;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.Gallery;
import com.garronia.model.GalleryCategory;
import com.garronia.single_theme.AbstractFragmentActivity;
import com.garronia.single_theme.SplashActivity;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryViewer01Activity extends AbstractFragmentActivity {

    protected String className = GalleryViewer01Activity.class.getSimpleName();

    /**
     * Set only when the screen is opened with a ref_id extra; closeAction uses it to decide
     * between restarting from the splash screen and just finishing.
     */
    private String refId;

    ScrollGalleryView galleryView;
    GalleryCategory category;

    private void loadCategory() {
        // Called only for a category that has an id but no name; the fetched category arrives in
        // CategoryLoadCallback.
        GalleryCategory.loadCategory(this, category.getId(), className, new CategoryLoadCallback(this));
    }

    final void loadGallery() {
        Gallery.loadGalleries(this, category.getId(), className, new GalleryImagesCallback(this));
    }

    public void closeAction(View v) {
        if (refId == null || refId.isEmpty()) {
            finish();
        } else {
            ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // If this viewer is the only activity in its task, the splash screen is started in a
            // cleared new task instead of leaving an empty task; otherwise the viewer just
            // finishes. From API 21 isTaskRoot decides this, before that the activity count of the
            // first running task.
            if (Build.VERSION.SDK_INT >= 21) {
                if (isTaskRoot()) {
                    Intent intent = new Intent(this, SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= 11)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    else
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else
                    finish();
            } else {
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(10);
                if (taskList.get(0).numActivities == 1) {
                    Intent intent = new Intent(this, SplashActivity.class);
                    if (Build.VERSION.SDK_INT >= 11)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    else
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else
                    finish();
            }
        }
    }

    /**
     * The retry of a failed image load loads the images again.
     */
    @Override
    public void refresh(View v) {
        if (category != null) {
            loadGallery();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeAction so it follows the same ref_id rule as the close button.
        closeAction(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_viewer_01);

        Bundle bundle = getIntent().getExtras();
        // Extras are checked in priority order: a parcelled category, then ref_id, then
        // layout_param, whose JSON item value becomes the id (empty if the key is absent). A JSON
        // error leaves category null, so the activity finishes below.
        if (bundle != null) {
            if (bundle.containsKey("category"))
                category = bundle.getParcelable("category");
            else if (bundle.containsKey("ref_id")) {
                category = new GalleryCategory();
                refId = bundle.getString("ref_id");
                category.setId(bundle.getString("ref_id"));
            } else if (bundle.containsKey("layout_param")) {
                String layoutParam = bundle.getString("layout_param");
                try {
                    JSONObject params = new JSONObject(layoutParam);
                    category = new GalleryCategory();
                    category.setId(params.optString("item"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // A category with a null or empty name, as built from ref_id or layout_param, is fetched
        // first when the shop apiVersion is at least 8; any other category goes straight to
        // loading its images.
        if (category != null && (category.getName() == null || category.getName().equals("")) && app.shopSettings.apiVersion >= 8)
            loadCategory();
        else if (category != null) {
            loadGallery();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Tracking needs a name, so a category that is still being fetched by id is tracked later,
        // in CategoryLoadCallback.
        if (category != null && category.getName() != null
                && !category.getName().equals(""))
            trackScreen("Gallery - " + category.getName());
    }
}
