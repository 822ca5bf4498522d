/*
 * Parcelable holding two strings; writeToParcel writes first as field 1 and second as field 2
 * inside an object begun with 20293, and CREATOR hands reading to ParcelCreator selected by 2.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import ads.ParcelCreator;

import parcel.ParcelableBase;

import util.BackgroundTaskDispatcher;

public final class StringPairParcelable extends ParcelableBase {
    public static final Parcelable.Creator<StringPairParcelable> CREATOR = new ParcelCreator(2);
    public final String first;
    public final String second;

    public StringPairParcelable(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void writeToParcel(
            Parcel out,
            int flags
    ) {
        int headerStart = BackgroundTaskDispatcher.beginObject(out, 20293);
        BackgroundTaskDispatcher.writeString(out, 1, this.first);
        BackgroundTaskDispatcher.writeString(out, 2, this.second);
        // Takes the start position from beginObject, so the two calls must bracket every field
        // write.
        BackgroundTaskDispatcher.finishObject(out, headerStart);
    }
}
