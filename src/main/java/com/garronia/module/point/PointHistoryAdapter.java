/*
 * List adapter that shows the entries of PointHistoryActivity.histories, one cell each with note,
 * date and a signed point badge. Count and rows read the activity's list directly, so that list
 * must be replaced before the adapter is notified. New cells get a PointHistoryViewHolder and
 * fonts; recycled cells reuse the holder from their tag.
 */
package com.garronia.module.point;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.model.UserPointHistory;

import java.util.Locale;

class PointHistoryAdapter extends BaseAdapter {
    final PointHistoryActivity activity;

    private Context context;
    private LayoutInflater inflater;

    private Typeface boldTypeface;
    private Typeface regularTypeface;

    public PointHistoryAdapter(PointHistoryActivity a, Context context) {
        activity = a;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        // Fonts come from the activity's assets and are loaded once per adapter, then shared by
        // every cell.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public UserPointHistory getHistory(int position) {
        return activity.histories.get(position);
    }

    @Override
    public int getCount() {
        return activity.histories.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistory(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointHistoryViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_list_point_history, parent, false);
            holder = new PointHistoryViewHolder(this);
            holder.noteLabel = (TextView) convertView.findViewById(R.id.lblNote);
            holder.dateLabel = (TextView) convertView.findViewById(R.id.lblDate);
            holder.pointLabel = (TextView) convertView.findViewById(R.id.lblPoint);

            holder.noteLabel.setTypeface(boldTypeface);
            holder.dateLabel.setTypeface(regularTypeface);
            holder.pointLabel.setTypeface(regularTypeface);
        } else {
            // A recycled view must carry the holder that the setTag call below stored when it was
            // first built.
            holder = (PointHistoryViewHolder) convertView.getTag();
        }

        UserPointHistory history = activity.histories.get(position);

        holder.noteLabel.setText(history.getNote());
        holder.dateLabel.setText(history.getDate());

        // Positive points show as "+N Point" on a blue badge, zero and negative as "-N Point" on
        // dark red, N being the absolute value: 25 gives "+25 Point", -25 gives "-25 Point", 0
        // gives "-0 Point".
        if(history.getPoint() > 0){
            holder.pointLabel.setText(String.format(Locale.getDefault(), "+%d Point", Math.abs(history.getPoint())));
            holder.pointLabel.setBackgroundResource(R.drawable.bg_button_blue);
        }else{
            holder.pointLabel.setText(String.format(Locale.getDefault(), "-%d Point", Math.abs(history.getPoint())));
            holder.pointLabel.setBackgroundResource(R.drawable.bg_button_red_dark);
        }

        // Set on every bind; for recycled views the tag is already this holder.
        convertView.setTag(holder);

        return convertView;
    }


}
