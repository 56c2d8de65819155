/*
 * Binds the activity's shared playlists list into grid cells, drawing position 0 as a taller
 * highlight cell and every later position as a standard cell. The element_item view is inflated
 * once per recycled view, and its children are cached in a Playlist03ViewHolder tag. Every bind
 * then resets height, layout params, padding, title, image and click listener for the current
 * position. The adapter only reads activity.playlists, so the activity must call
 * notifyDataSetChanged after changing that list.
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
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Playlist;

final class Playlist03GridAdapter extends BaseAdapter
{
	final Playlist03Activity activity;
    private LayoutInflater inflater;
	private Typeface typeface;
	private ImageLoader imageLoader;
     
    public Playlist03GridAdapter(Playlist03Activity activity, Context context) 
    {
        this.activity = activity;
        this.imageLoader = MyApplication.getInstance().getImageLoader();
        inflater = LayoutInflater.from(context);
    	// Loaded once per adapter and applied only to newly inflated titles, so rebinding never
    	// reloads the font asset.
    	typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }
    
	public Playlist getPlaylist(int index) {
		return activity.playlists.get(index);
	}
	
    public void reset() {
	
	}  
    
	@Override
	public int getCount() {
		return activity.playlists.size();
	}

	@Override
	public Object getItem(int position) {
		return getPlaylist(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * With two view types, the highlight view (type 0, position 0 only) is never recycled into a
	 * standard row, and standard rows are never recycled into it.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0) 
			return 0;
		else
			return 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		Playlist03ViewHolder holder;

        if (convertView == null) {
            // Inflating against parent without attaching gives the view layout params from parent,
            // which the height code below relies on.
            convertView = inflater.inflate(R.layout.element_item, parent, false);
            holder = new Playlist03ViewHolder(this);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.titleView = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);
            holder.titleView.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (Playlist03ViewHolder) convertView.getTag();
        }
        
        // The first item is a highlight spanning two columns
        switch(position) {
        case 0:
			convertView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.item_highlight_height);
			// A fresh grid LayoutParams is built from the current params on every bind, because a recycled view
			// may still carry the values set for another position.
			StaggeredGridView.LayoutParams paramH = new StaggeredGridView.LayoutParams(convertView.getLayoutParams()) ;
			paramH.span = 2;
			convertView.setLayoutParams(paramH);
        	break;
        default:
			convertView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.item_2column_height);
			StaggeredGridView.LayoutParams paramNF = new StaggeredGridView.LayoutParams(convertView.getLayoutParams()) ;
			paramNF.span = 1;
			convertView.setLayoutParams(paramNF);
        }
		
	    // Position 0 and odd positions get a 1-pixel left padding, while even positions after 0
	    // get none; for example, position 2 pads (0,1,1,0) and position 3 pads (1,1,1,0).
	    if (position == 0) 
			convertView.setPadding(1,1,1,0);
        else
        if (position % 2 == 1)
    		convertView.setPadding(1,1,1,0);
        else
		if (position % 2 == 0)
    		convertView.setPadding(0,1,1,0);

        Playlist playlist = getPlaylist(position);
        holder.titleView.setText(playlist.title);

        // Cell 0 loads playlist.thumbnails.largeUrl and every other cell loads playlist.thumbnails.mediumUrl; a null playlist.thumbnails
        // shows the local noimage_3column drawable instead.
        if (playlist.thumbnails != null) {
        	if (position == 0)
        		holder.imageView.setImageUrl(playlist.thumbnails.largeUrl, imageLoader);
        	else
        		holder.imageView.setImageUrl(playlist.thumbnails.mediumUrl, imageLoader);
        }
        else {
        	holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
        	holder.imageView.setImageUrl(null, imageLoader);
        	holder.imageView.setImageResource(R.drawable.noimage_3column);
        }
              
        // A new listener is created on every bind, so the captured position matches the index this
        // recycled view now shows.
        convertView.setOnClickListener(new Playlist03ItemClickListener(this, position));
		return convertView;
    }
}
