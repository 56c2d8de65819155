/*
 * When run, shows the progress dialog held by its GalleryImageSaveThread owner.
 */
package com.garronia.fragment;

class GalleryImageShowProgressRunnable implements Runnable {
    final GalleryImageSaveThread owner;

    GalleryImageShowProgressRunnable(GalleryImageSaveThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressDialog.show();
    }
}
