/*
 * A Parcelable with no fields: writeToParcel writes nothing and createFromParcel reads nothing and
 * returns a fresh item, so every item that comes out of a parcel is the same.
 */
package com.mivorio.dev689035.app714766;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that a playback broadcast carries.
 */
public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
