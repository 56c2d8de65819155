/*
 * Rebuilds CustomImage objects from a Parcel by passing it to CustomImage's Parcel constructor.
 * The raw Creator methods delegate to typed helpers, so newArray(3) yields a CustomImage[3] of
 * nulls.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomImageCreator implements Parcelable.Creator {
	public CustomImage readCustomImage(final Parcel p) {
		return new CustomImage(p);
	}
	
	public CustomImage[] newCustomImageArray(final int size) {
		return new CustomImage[size];
	}
	
	@Override
	public Object createFromParcel(Parcel p) {
		return readCustomImage(p);
	}
	
	@Override
	public Object[] newArray(int size) {
		return newCustomImageArray(size);
	}
}
