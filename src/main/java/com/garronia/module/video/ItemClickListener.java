/*
 * Opens a detail screen when a row in the video list is tapped, reading the list, the category and
 * the shop settings straight from the owning activity.
 */
package com.garronia.module.video;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.YoutubeVideo;
import com.garronia.module.video.fragment.DetailPagingActivity;

import java.util.ArrayList;

class ItemClickListener implements AdapterView.OnItemClickListener
{
    private final Video01Activity activity;

    ItemClickListener(Video01Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
    {
        // Paging detail view unless only one video is listed or paging is off
        if (activity.videos.size() != 1 &&
                ((activity.app.shopSettings.detailPaging != 0)))
        {
            // The paging screen gets the whole list plus the tapped position as its start index,
            // so it can move across every listed video; the category is passed along with them.
            Intent intent = new Intent(activity, DetailPagingActivity.class);
            intent.putParcelableArrayListExtra("videos", (ArrayList<? extends Parcelable>) activity.videos);
            intent.putExtra("current_index", position);
            intent.putExtra("category", activity.category);

            activity.startActivity(intent);
        }
        else
        {
            // Single-screen path: only the tapped item is passed, under the "video" key that
            // VideoDetailActivity reads in onCreate.
            YoutubeVideo video = activity.videos.get(position);

            Intent intent = new Intent(activity, VideoDetailActivity.class);
            intent.putExtra("video", video);
            activity.startActivity(intent);
        }
    }
}
