/*
 * Shows one image of a gallery page, either fitted or cropped, and opens the full gallery activity
 * on a tap. newInstance stores the whole list, the image to show and the fit mode. All three are
 * written to and read back from the instance state bundle, so a recreated page looks the same.
 * When shop settings allow saving, a long press goes through a confirm dialog to
 * checkStoragePermission. That method saves directly or requests WRITE_EXTERNAL_STORAGE with code
 * 9000 and resumes in onRequestPermissionsResult. GalleryImageSaveThread writes the bitmap off the
 * UI thread.
 */
package com.garronia.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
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

import java.util.ArrayList;
import java.util.List;

public class GalleryImageItemFragment extends BaseFragment {

    public GalleryImage galleryImage;
    /**
     * Starts empty, and newInstance replaces it with the caller's list. That list must be an
     * ArrayList for the casts in the tap handler and in onSaveInstanceState.
     */
    public List<GalleryImage> galleryImages = new ArrayList<>();
    private NetworkImageView imageView;
    /** The inflated fragment_gallery_item view. */
    private ViewGroup container;
    /**
     * 1 selects FIT_CENTER; every other value selects CENTER_CROP.
     */
    private int fitImage = 1;

    public static GalleryImageItemFragment newInstance(List<GalleryImage> galleryImages, GalleryImage galleryImage, int fitImage) {
        GalleryImageItemFragment fragment = new GalleryImageItemFragment();
        fragment.fitImage = fitImage;
        fragment.galleryImage = galleryImage;
        fragment.galleryImages = galleryImages;
        return fragment;
    }

    final void checkStoragePermission() {
        // Below Android 6.0 (M) the permission is granted at install, so the save runs without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            saveImageToGallery();
        } else {
            int hasPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(hasPermission!=PackageManager.PERMISSION_GRANTED)
                requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 9000);
            else
                saveImageToGallery();
        }
    }

    private void saveImageToGallery() {
        // Nothing is saved until the image has loaded as a BitmapDrawable.
        if (!(imageView.getDrawable() instanceof BitmapDrawable))
            return;
        Bitmap bitmap = ((BitmapDrawable)imageView.getDrawable()).getBitmap();
        // The thread builds a ProgressDialog in its constructor, so this has to run on the UI
        // thread, as the dialog and permission callbacks that reach it do.
        GalleryImageSaveThread thread = new GalleryImageSaveThread(this, bitmap);
        thread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null) {
            // Each value is restored only if its key is present. Otherwise the field keeps its
            // default: fitImage 1, an empty list, or a null image.
            if (savedInstanceState.containsKey("GalleryImageItemFragment:gallery"))
                this.galleryImage = savedInstanceState.getParcelable("GalleryImageItemFragment:gallery");
            if (savedInstanceState.containsKey("GalleryImageItemFragment:galleries"))
                this.galleryImages = savedInstanceState.getParcelableArrayList("GalleryImageItemFragment:galleries");
            if (savedInstanceState.containsKey("GalleryImageItemFragment:fitimage"))
                this.fitImage = savedInstanceState.getInt("GalleryImageItemFragment:fitimage");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parameter container is passed as the inflate parent. The field of the same name then
        // holds the inflated root.
        this.container = (ViewGroup) inflater.inflate(R.layout.fragment_gallery_item, container, false);

        RelativeLayout layoutGallery = (RelativeLayout) this.container.findViewById(R.id.layoutGallery);
        ProgressBar progressBar = (ProgressBar) this.container.findViewById(R.id.progressBar);
        MyApplication application = (MyApplication) getActivity().getApplication();

        // A short tap always opens the gallery activity. Only long press depends on shop settings.
        layoutGallery.setOnClickListener(new GalleryImageClickListener(this));

        this.imageView = (NetworkImageView) this.container.findViewById(R.id.imgGallery);

        progressBar.setVisibility(View.GONE);
        if(fitImage==1)
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        else
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
        // galleryImage and its image must be non-null here, or reading the URL throws
        // NullPointerException.
        this.imageView.setImageUrl(galleryImage.image.url, imageLoader);

        // Without shopSettings, or with allowSavePhoto other than 1, the long-press listener is
        // never attached.
        if(application.shopSettings!=null && application.shopSettings.allowSavePhoto==1) {
            layoutGallery.setOnLongClickListener(new GalleryImageLongClickListener(this));
        }


        return this.container;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 9000: {
                // An empty grantResults array means the request was interrupted. Only an explicit
                // grant leads to saving.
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
        outState.putParcelable("GalleryImageItemFragment:gallery", this.galleryImage);
        // galleryImages must be an ArrayList at runtime for this cast to succeed.
        outState.putParcelableArrayList("GalleryImageItemFragment:galleries", (ArrayList<? extends Parcelable>) this.galleryImages);
        outState.putInt("GalleryImageItemFragment:fitimage", this.fitImage);
    }

}
