/*
 * Parcelable.Creator for EBook that reads through EBook's Parcel constructor. newArray returns a
 * typed EBook array whose slots start as null.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EBookCreator implements Parcelable.Creator {
	public EBook readEBook(final Parcel p) {
		return new EBook(p);
	}
	
	public EBook[] newEBookArray(final int size) {
		return new EBook[size];
	}
	
	@Override
	public Object createFromParcel(Parcel p) {
		return readEBook(p);
	}
	
	@Override
	public Object[] newArray(int size) {
		return newEBookArray(size);
	}
}
