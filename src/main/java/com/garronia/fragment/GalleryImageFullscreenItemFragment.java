/*
 * Shows one gallery image full screen on a black background, loaded from its URL through the
 * application's Volley ImageLoader. When shop settings allow saving photos, a long press leads
 * through a confirm dialog to checkStoragePermission. That method either saves at once or asks for
 * WRITE_EXTERNAL_STORAGE, and the answer returns to onRequestPermissionsResult under request code
 * 9000. Saving hands the loaded bitmap to SaveImageThread, which writes it off the UI thread. The
 * shown image is kept across recreation through the instance state bundle.
 */
package com.garronia.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.GalleryImage;

public class GalleryImageFullscreenItemFragment extends BaseFragment {

    /**
     * Must be non-null, with a non-null image, when onCreateView runs, because its URL is read
     * there.
     */
    public GalleryImage galleryImage;
    private ViewGroup rootView;
    /**
     * Kept so that saveImageToGallery can read the drawable the loader has set.
     */
    private NetworkImageView imageView;

    public static GalleryImageFullscreenItemFragment newInstance(GalleryImage galleryImage) {
        GalleryImageFullscreenItemFragment fragment = new GalleryImageFullscreenItemFragment();
        fragment.galleryImage = galleryImage;
        return fragment;
    }


    final void checkStoragePermission() {
        // Runtime permissions start at Android 6.0 (M). Below it the install-time grant is enough,
        // so the save runs straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            saveImageToGallery();
        } else {
            int hasPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Fragment.requestPermissions routes the result to this fragment's
            // onRequestPermissionsResult, where it is matched by the code 9000.
            if(hasPermission!=PackageManager.PERMISSION_GRANTED)
                requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 9000);
            else
                saveImageToGallery();
        }
    }

    private void saveImageToGallery() {
        // If the image has not finished loading as a BitmapDrawable with a bitmap, nothing is
        // saved.
        android.graphics.drawable.Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null)
            return;
        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        // SaveImageThread builds a ProgressDialog in its constructor, so this line has to run on
        // the UI thread. The click, dialog and permission callbacks that lead here do run there.
        SaveImageThread thread = new SaveImageThread(this, bitmap);
        thread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null) {
            if (savedInstanceState.containsKey("GalleryImageFullscreenItemFragment:gallery"))
                this.galleryImage = savedInstanceState.getParcelable("GalleryImageFullscreenItemFragment:gallery");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(R.layout.fragment_gallery_item, container, false);

        RelativeLayout layoutGallery = (RelativeLayout) this.rootView.findViewById(R.id.layoutGallery);
        layoutGallery.setBackgroundColor(Color.parseColor("#000000"));

        ProgressBar progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        MyApplication application = (MyApplication) getActivity().getApplication();

        layoutGallery.setOnClickListener(new FullscreenClickListener(this));

        this.imageView = (NetworkImageView) this.rootView.findViewById(R.id.imgGallery);
        // The progress bar is hidden before the load starts, so no spinner shows while the image
        // downloads.
        progressBar.setVisibility(View.GONE);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.imageView.setBackgroundColor(Color.parseColor("#000000"));
        ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
        this.imageView.setImageUrl(galleryImage.image.url, imageLoader);
        // A null shopSettings, or any allowSavePhoto value other than 1, leaves long press unset,
        // and then saving cannot be started.
        if(application.shopSettings!=null && application.shopSettings.allowSavePhoto==1) {
            layoutGallery.setOnLongClickListener(new FullscreenLongClickListener(this));
        }

        return this.rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 9000: {
                // An empty grantResults array means the request was interrupted. In that case, as
                // on denial, nothing is saved.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImageToGallery();
                }
                return;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads. Changing one key without the other loses the
        // image on recreation.
        outState.putParcelable("GalleryImageFullscreenItemFragment:gallery", this.galleryImage);
    }

}
