/*
 * Recreates EventCategory objects from a Parcel by calling EventCategory's Parcel constructor.
 * newArray(size) returns an EventCategory array of that size whose entries are null.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCategoryCreator implements Parcelable.Creator {
	public EventCategory readEventCategory(final Parcel p) {
		return new EventCategory(p);
	}
	
	public EventCategory[] newEventCategoryArray(final int size) {
		return new EventCategory[size];
	}
	
	@Override
	public Object createFromParcel(Parcel p) {
		return readEventCategory(p);
	}
	
	@Override
	public Object[] newArray(int size) {
		return newEventCategoryArray(size);
	}
}
