/*
 * Parcelable with no state: writing adds nothing to the parcel, and reading creates a fresh empty
 * instance.
 */
package com.mivorio.dev741887.app974505;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        public final AudioItem createFromParcel (Parcel in) {
            return new AudioItem ();
        }

        public final AudioItem[] newArray (int size) {
            return new AudioItem[size];
        }
    };

    /**
     * Private, so instances come only from CREATOR.
     */
    private AudioItem () {
    }

    @Override
    public final int describeContents () {
        return 0;
    }

    @Override
    public final void writeToParcel (Parcel dest, int flags) {
    }
}
