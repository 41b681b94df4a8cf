/*
 * Stack of Parcelable items that can itself be put into a Parcel. push, pop and peek all work on
 * index 0 of an ArrayList. writeToParcel writes the items top first and the parcel constructor
 * reads them back in the same order, so the top survives a round trip.
 */
package com.beltemex.mobile.android.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParcelableStack implements Parcelable {

	// The top of the stack is kept at index 0.
	ArrayList<Parcelable> mStack;

	public ParcelableStack() {
		mStack = new ArrayList<Parcelable>();
	}

	protected ParcelableStack(Parcel in) {
		mStack = new ArrayList<Parcelable>();
		// Items are unmarshalled with this class's loader, so their classes must be visible to it.
		Parcelable[] parcelables = in.readParcelableArray(ParcelableStack.class.getClassLoader());
		for (Parcelable p : parcelables) {
			mStack.add(p);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isEmpty() {
		return mStack.isEmpty();
	}

	/**
	 * Returns null when empty; since push accepts null, a null result does not prove the stack is
	 * empty.
	 */
	public Parcelable peek() {
		if (!isEmpty()) {
			return mStack.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Example: after push(A) then push(B) the list is [B, A]; pop returns B and leaves [A]. On an
	 * empty stack it returns null.
	 */
	public Parcelable pop() {
		Parcelable op = null;
		if (!isEmpty()) {
			op = mStack.get(0);
			mStack.remove(0);
		}

		return op;
	}

	public void push(Parcelable item) {
		// Inserting at index 0 shifts every existing element, so push and pop take longer as the
		// stack grows.
		mStack.add(0, item);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Parcelable[] parcelables = new Parcelable[mStack.size()];
		mStack.toArray(parcelables);
		dest.writeParcelableArray(parcelables, flags);
	}

	public static final Creator<ParcelableStack> CREATOR = new Creator<ParcelableStack>() {
		@Override
		public ParcelableStack createFromParcel(Parcel in) {
			return new ParcelableStack(in);
		}

		@Override
		public ParcelableStack[] newArray(int size) {
			return new ParcelableStack[size];
		}
	};
}
