/*
 * Parcelable pair of a name and a count; writeToParcel writes name as field 1 and count as field 2
 * inside an object begun with 20293, and CREATOR hands reading to ParcelCreator selected by 3.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import ads.ParcelCreator;

import parcel.ParcelableBase;

import util.BackgroundTaskDispatcher;

public final class StringIntParcelable extends ParcelableBase {
    public static final Parcelable.Creator<StringIntParcelable> CREATOR = new ParcelCreator(3);
    public final int count;
    public final String name;

    public StringIntParcelable(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public void writeToParcel(
            Parcel out,
            int flags
    ) {
        int headerStart = BackgroundTaskDispatcher.beginObject(out, 20293);
        BackgroundTaskDispatcher.writeString(out, 1, this.name);
        BackgroundTaskDispatcher.writeInt(out, 2, this.count);
        // Needs the position beginObject returned, so it closes this object.
        BackgroundTaskDispatcher.finishObject(out, headerStart);
    }
}
