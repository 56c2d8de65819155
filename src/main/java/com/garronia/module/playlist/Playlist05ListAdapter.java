/*
 * Binds playlists into list rows from cell_list_layout, each showing a thumbnail and a title in
 * the application's title color, with the detail line hidden. It reads only the list passed to its
 * constructor, so pages appended to activity.playlists appear here only if that is the same list
 * object. Child views are cached in a Playlist05ViewHolder kept as the row's tag.
 */
package com.garronia.module.playlist;

import android.content.Context;
import android.graphics.Typeface;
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

import java.util.List;

class Playlist05ListAdapter extends BaseAdapter
{
	final Playlist05Activity activity;
    private LayoutInflater inflater;
	private Typeface typeface;
	private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
	private List<Playlist> items;
	
    public Playlist05ListAdapter(Playlist05Activity activity, Context context, List<Playlist> items)
    {    
    	super();
    	this.activity = activity;
    	this.items = items;
        inflater = LayoutInflater.from(context);
    	typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }
    
	public Playlist getPlaylist(int index) {
		return items.get(index);
	}
	
    public void reset() {
	
	}  
    
	@Override
	public int getCount() {
		return items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
        Playlist05ViewHolder holder;
		if (convertView == null) 
		{
            convertView =  inflater.inflate(R.layout.cell_list_layout, parent, false);
            holder = new Playlist05ViewHolder(this);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.titleView = (TextView) convertView.findViewById(R.id.lblName);
            // Title color and typefaces are applied only at inflation; recycled rows keep them,
            // since every row uses the same values.
            holder.titleView.setTextColor(activity.app.titleColor);
            holder.detailView = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);
            holder.titleView.setTypeface(typeface);
            holder.detailView.setTypeface(typeface);

    		// Keep the thumbnail at a 3:2 aspect ratio
    		ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
    		// For example, a width of 150 px gives a height of 100 px; the int cast truncates any
    		// fraction toward zero.
    		params.height = (int) (params.width / 1.5f);
    		holder.imageView.setLayoutParams(params);
            
        } else {
            holder = (Playlist05ViewHolder) convertView.getTag();
        }
		
        // The tag is set on every bind, including recycled rows where it already holds this
        // holder.
        convertView.setTag(holder);
        
        final Playlist item = items.get(position);
        holder.titleView.setText(item.title);

		if (item.thumbnails != null) {
			holder.imageView.setImageUrl(item.thumbnails.largeUrl, imageLoader);
		}
		else {
			holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
			holder.imageView.setImageUrl(null, imageLoader);
			holder.imageView.setImageResource(R.drawable.noimage_3column);
		}
	
		// The detail line is hidden on every bind, so no row ever shows it.
		holder.detailView.setVisibility(View.GONE);

		return convertView;
    }
}
