/*
 * Binds Playlist04Activity's shared playlists list into uniform grid cells. Each view is inflated
 * from element_item once, given a fixed height and a grid LayoutParams with span 1, and has its
 * children cached in a Playlist04ViewHolder tag. Each bind then sets padding, title, click
 * listener and image for the position. Playlist04PageCallback appends to the list and then calls
 * notifyDataSetChanged.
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

final class Playlist04GridAdapter extends BaseAdapter
{
	final Playlist04Activity activity;
    private LayoutInflater inflater;
	private Typeface typeface;
	private ImageLoader imageLoader;
     
    public Playlist04GridAdapter(Playlist04Activity activity, Context context) 
    {
        this.activity = activity;
        this.imageLoader = MyApplication.getInstance().getImageLoader();
        inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		Playlist04ViewHolder holder;
        
        if (convertView == null) {
            // Inflating against parent without attaching gives the view layout params, which the
            // next line reads and resizes.
            convertView = inflater.inflate(R.layout.element_item, parent, false);
			// Height and params are set only at inflation; recycled views keep them, which holds
			// because every cell uses the same values.
			convertView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.item_highlight_height);
			StaggeredGridView.LayoutParams paramH = new StaggeredGridView.LayoutParams(convertView.getLayoutParams()) ;
			paramH.span = 1;
			
            holder = new Playlist04ViewHolder(this);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.titleView = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);
            holder.titleView.setTypeface(typeface);
            convertView.setLayoutParams(paramH);	
            convertView.setTag(holder);
        } else {
            holder = (Playlist04ViewHolder) convertView.getTag();
        }
        
		// Every cell gets the same 1-pixel padding on the left, top and right, with none at the
		// bottom.
		convertView.setPadding(1,1,1,0);
		
        Playlist playlist = getPlaylist(position);
        
        holder.titleView.setText(playlist.title);
        
        // The listener is recreated on every bind so its captured position matches the index this
        // recycled view now shows.
        convertView.setOnClickListener(new Playlist04ItemClickListener(this, position));
        
		// Every cell loads playlist.thumbnails.largeUrl; a null playlist.thumbnails shows the local noimage_3column
		// drawable.
		if (playlist.thumbnails != null) {
			holder.imageView.setDefaultImageResId(0);
			holder.imageView.setImageUrl(playlist.thumbnails.largeUrl, imageLoader);
		} else {
			holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
			holder.imageView.setImageUrl(null, imageLoader);
			holder.imageView.setImageResource(R.drawable.noimage_3column);
		}
              
		return convertView;
    }
}
