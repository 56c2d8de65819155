/*
 * Recreates EBookCategory objects from a Parcel through EBookCategory's Parcel constructor.
 * newArray(size) gives an EBookCategory array of that length, filled with nulls.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EBookCategoryCreator implements Parcelable.Creator {
	public EBookCategory readEBookCategory(final Parcel p) {
		return new EBookCategory(p);
	}
	
	public EBookCategory[] newEBookCategoryArray(final int size) {
		return new EBookCategory[size];
	}
	
	@Override
	public Object createFromParcel(Parcel p) {
		return readEBookCategory(p);
	}
	
	@Override
	public Object[] newArray(int size) {
		return newEBookCategoryArray(size);
	}
}
