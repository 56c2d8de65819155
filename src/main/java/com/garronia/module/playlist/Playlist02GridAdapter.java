/*
 * Supplies the cells of Playlist02Activity's three-column grid straight from the activity's
 * playlists list. The first cell is a tall highlight with a high-resolution thumbnail; the rest
 * are regular cells with medium thumbnails. getItemViewType separates the two so recycled views
 * keep the right layout. Each bound cell gets a PlaylistGridClickListener carrying its position.
 * Row views cache their child views in a PlaylistGridViewHolder stored as the view's tag.
 */
package com.garronia.module.playlist;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.StaggeredGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Playlist;

final class Playlist02GridAdapter extends BaseAdapter {

    final Playlist02Activity activity;

    private Typeface typeface;

    /**
     * Shared image loader from MyApplication, used by every thumbnail's setImageUrl.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    private LayoutInflater inflater;

    public Playlist02GridAdapter(Playlist02Activity _activity, Context context) {
        activity = _activity;

        // Create and initialize a LayoutInflater
        inflater = LayoutInflater.from(context);

        // Loaded once per adapter from the app's assets and applied to each new title label.
        typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public Playlist getPlaylist(int position) {
        return activity.playlists.get(position);
    }

    public void release() {
    }

    @Override
    public int getCount() {
        // Counts the activity's list directly, so adding to activity.playlists and calling
        // notifyDataSetChanged is enough to show new items.
        return activity.playlists.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlaylist(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the highlight cell and gets type 0; all other positions share type 1.
        switch (position) {
            case 0:
                return 0;
            default:
                return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values returned by getItemViewType, here 0 and 1.
        return 2;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        PlaylistGridViewHolder holder;

        // A null itemView means nothing to recycle, so a new row is inflated and its holder built.
        // Otherwise the holder saved in the tag is reused.
        if (itemView == null) {

            // Create a new view
            itemView = inflater.inflate(R.layout.element_item_large, parent, false);

            // Hold the view objects in an object,
            holder = new PlaylistGridViewHolder(this);

            holder.thumbnail = (NetworkImageView) itemView.findViewById(R.id.imgItem);
            holder.titleLabel = (TextView) itemView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

            // The progress bar is hidden once when the view is created and never shown again here.
            holder.progressBar.setVisibility(View.GONE);

            holder.titleLabel.setTypeface(typeface);

            // Associate the holder with the view for later lookup.
            itemView.setTag(holder);
        } else {
            // Recycle existing view
            // View has already defined, just need to get the holder
            // from the tag
            holder = (PlaylistGridViewHolder) itemView.getTag();
        }

        StaggeredGridView.LayoutParams vcParams;
        switch (position) {
            case 0:

                // The highlight uses item_highlight_height; later cells use item_3column_height.
                // The height is set before the layout params are copied so the copy carries it.
                itemView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.item_highlight_height);
                vcParams = new StaggeredGridView.LayoutParams(itemView.getLayoutParams());
                vcParams.span = 3;
                break;
            default:

                itemView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.item_3column_height);
                vcParams = new StaggeredGridView.LayoutParams(itemView.getLayoutParams());
                vcParams.span = 1;
                break;
        }
        itemView.setLayoutParams(vcParams);

        // Padding follows the column. Position 0 gets 1 on the left, top and right. Otherwise
        // position mod 3 picks it: 1 drops the right padding, 2 keeps both sides, 0 drops the
        // left. For example, position 4 gives 1, so the padding is 1, 1, 0, 0.
        if (position == 0) {
            itemView.setPadding(1, 1, 1, 0);
        } else if ((position % 3) == 1) {
            itemView.setPadding(1, 1, 0, 0);
        } else if ((position % 3) == 2) {
            itemView.setPadding(1, 1, 1, 0);
        } else if ((position % 3) == 0) {
            itemView.setPadding(0, 1, 1, 0);
        }

        // Get the playlist object
        Playlist obj = getPlaylist(position);

        holder.titleLabel.setText(obj.title);

        // Without thumbnails the cell shows the bundled noimage_3column drawable. With them, the
        // highlight takes highUrl and other cells take mediumUrl.
        if (obj.thumbnails != null) {
            if (position == 0) {
                holder.thumbnail.setImageUrl(obj.thumbnails.largeUrl, imageLoader);
            } else {
                holder.thumbnail.setImageUrl(obj.thumbnails.mediumUrl, imageLoader);
            }
        } else {
            holder.thumbnail.setDefaultImageResId(R.drawable.noimage_3column);
            holder.thumbnail.setImageUrl(null, imageLoader);
            holder.thumbnail.setImageResource(R.drawable.noimage_3column);
        }

        // A new listener is attached on every bind, so a recycled view opens the playlist at its
        // current position.
        itemView.setOnClickListener(new PlaylistGridClickListener(this, position));

        return itemView;
    }
}
