/*
 * Shows a single image from the image_url extra in a NetworkImageView, loaded through the
 * application's shared image loader; nothing loads when onCreate has redirected to the splash
 * screen.
 */
package com.garronia.single_theme;

import android.os.Bundle;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;

public class FullScreenImageActivity extends AbstractActivity{

    @Override
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        setContentView(R.layout.activity_full_image);

        if (!splashShown) {
            String imageUrl = getIntent().getExtras().getString("image_url");
            NetworkImageView imageView = (NetworkImageView) findViewById(R.id.img);
            imageView.setImageUrl(imageUrl, MyApplication.getInstance().getImageLoader());
        }
    }

}
