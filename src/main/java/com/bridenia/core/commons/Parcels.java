/*
 * Lets arbitrary values travel where a Parcelable is required. wrap() boxes Strings into
 * StringParcelable and casts every other item to Parcelable. unwrap() reverses this by extracting
 * the string or casting back.
 */
package com.bridenia.core.commons;

import android.os.Parcel;
import android.os.Parcelable;

public class Parcels {

    public static <T> T unwrap(Parcelable parcelable) {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's use
        // of the result, not here.
        if (parcelable instanceof StringParcelable) return (T) ((StringParcelable) parcelable).value;
        else return (T) parcelable;
    }

    public static <E> Parcelable wrap(E item) {
        // Anything that is neither a String nor a Parcelable fails this cast with a
        // ClassCastException.
        if (item instanceof String) return StringParcelable.create((String) item);
        else return (Parcelable) item;
    }

    static final class StringParcelable implements Parcelable {
        public static final Creator<StringParcelable> CREATOR = new Creator<StringParcelable>() {
            @Override
            public StringParcelable createFromParcel(Parcel source) {
                return new StringParcelable(source);
            }

            @Override
            public StringParcelable[] newArray(int size) {
                return new StringParcelable[size];
            }
        };
        String value;

        public StringParcelable() {
        }

        public StringParcelable(Parcel src) {
            // Reads the single string that writeToParcel writes; a null value round-trips as null.
            this.value = src.readString();
        }

        public static StringParcelable create(String item) {
            StringParcelable parcelable = new StringParcelable();
            parcelable.value = item;
            return parcelable;

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
        }
    }
}
