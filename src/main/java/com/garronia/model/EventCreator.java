/*
 * Parcelable.Creator for Event that reads through Event's Parcel constructor. newArray returns a
 * typed Event array with every slot null.
 */
package com.garronia.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCreator implements Parcelable.Creator {
	public Event readEvent(final Parcel p) {
		return new Event(p);
	}
	
	public Event[] newEventArray(final int size) {
		return new Event[size];
	}
	
	@Override
	public Object createFromParcel(Parcel p) {
		return readEvent(p);
	}
	
	@Override
	public Object[] newArray(int size) {
		return newEventArray(size);
	}
}
