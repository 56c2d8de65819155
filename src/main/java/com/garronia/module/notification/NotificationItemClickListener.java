/*
 * Opens the detail screen that matches a tapped notification's type, passing its refId as the
 * "ref_id" extra. Types 1 to 8 map in turn to the product, news, coupon, information, ebook,
 * event, gallery and point screens; any other type does nothing. The notification is looked up in
 * the activity's adapter by the clicked position.
 */
package com.garronia.module.notification;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garronia.model.Notification;
import com.garronia.module.gallery.GalleryViewer01Activity;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    final Notification01Activity activity;

    NotificationItemClickListener(Notification01Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Notification notification = activity.adapter.getNotification(position);
        // For example, a type 3 notification starts CouponDetailActivity. Each intent is built
        // from the clicked row's context but started from the activity.
        if (notification.type == 1) {
            Intent intent = new Intent(view.getContext(), com.garronia.module.product_feed.Detail01Activity.class);
            intent.putExtra("ref_id", notification.refId);
            activity.startActivity(intent);
        } else if (notification.type == 2) {
            Intent intent = new Intent(view.getContext(), com.garronia.module.news_feed.Detail01Activity.class);
            intent.putExtra("ref_id", notification.refId);
            activity.startActivity(intent);
        } else if (notification.type == 3) {
            Intent intent = new Intent(view.getContext(), com.garronia.module.coupon.CouponDetailActivity.class);
            intent.putExtra("ref_id", notification.refId);
            activity.startActivity(intent);
        } else if (notification.type == 4) {
            Intent intent = new Intent(view.getContext(), com.garronia.module.information_feed.InformationDetail01Activity.class);
            intent.putExtra("ref_id", notification.refId);
            activity.startActivity(intent);
        } else if (notification.type == 5) {
            Intent intent = new Intent(view.getContext(), com.garronia.module.ebook.Detail01Activity.class);
            intent.putExtra("ref_id", notification.refId);
            activity.startActivity(intent);
        } else if (notification.type == 6) {
            Intent intent = new Intent(view.getContext(), com.garronia.module.event.Detail01Activity.class);
            intent.putExtra("ref_id", notification.refId);
            activity.startActivity(intent);
        } else if (notification.type == 7) {
            Intent intent = new Intent(view.getContext(), GalleryViewer01Activity.class);
            intent.putExtra("ref_id", notification.refId);
            activity.startActivity(intent);
        } else if (notification.type == 8) {
            Intent intent = new Intent(view.getContext(), com.garronia.module.point.Detail01Activity.class);
            intent.putExtra("ref_id", notification.refId);
            activity.startActivity(intent);
        }
    }
}
