/*
 * Shows playlists as rows of a title and a remote image. Unlike the feed adapters, it keeps the
 * list passed by the caller as its backing store, and addPlaylists appends into that same object
 * before redrawing. getView inflates the row layout only for new views and caches the image, text
 * and progress views in a PlaylistViewHolder set as the view's tag.
 */
package com.garronia.adapter;

import android.content.Context;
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

public class PlaylistAdapter  extends BaseAdapter
{
	private Context context;
	private List<Playlist> playlists;
	private LayoutInflater inflater;
	/**
	 * Obtained from the application singleton at construction and used for every row image.
	 */
	private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
	
	public PlaylistAdapter(Context c, List<Playlist> playlists)
	{
		context = c;
        // The caller's list is kept, not copied, so it must be non-null and must support addAll;
        // later appends change the caller's list too.
        this.playlists = playlists;
		inflater = LayoutInflater.from(context);
	}
	
	public Playlist getPlaylist(int index) { return this.playlists.get(index); }

	public void reset()
	{

	}

	public void addPlaylists(List<Playlist> playlists)
	{
        this.playlists.addAll(playlists);
		notifyDataSetChanged();	
	}
	
	@Override
	public int getCount() 
	{
		return this.playlists.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getPlaylist(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		PlaylistViewHolder holder = null;
			
		if(convertView == null)
        {
			convertView = inflater.inflate(R.layout.cell_list_playlist, parent, false);

            holder = new PlaylistViewHolder();
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgView);
            holder.text = (TextView) convertView.findViewById(R.id.txtView);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);
            // The progress bar is hidden once, when the row is first inflated.
            holder.progress.setVisibility(View.GONE);
		}
		else
        {
			holder = (PlaylistViewHolder) convertView.getTag();
		}
		
		// The tag is set on every call; a recycled view gets back the holder it already had.
		convertView.setTag(holder);

        Playlist playlist = this.playlists.get(position);
        holder.text.setText(playlist.title);

		// Rows without an image show the placeholder drawable, which clears any image left from a
		// recycled row.
		if(playlist.image != null)
            holder.image.setImageUrl(playlist.image.largeUrl, imageLoader);
		else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
		}
		
		return convertView;
	}
}
