/*
 * Picks the Parcelable type by kind, so one creator class serves DrinkRecord, CupType and
 * ReminderTime. Each branch either calls that type's Parcel constructor or makes a typed array of
 * the requested size.
 */
package app.drink.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvevik.drink.water.hourly.database.CupType;

/** The Parcelable creator of the app's parcelled types: 0 DrinkRecord, 1 CupType, 2 ReminderTime. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (kind) {
            case 0:
                return new DrinkRecord(in);
            case 1:
                return new CupType(in);
            // Any kind other than 0 or 1 builds a ReminderTime, unexpected values included.
            default:
                return new ReminderTime(in);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new DrinkRecord[size];
            case 1:
                return new CupType[size];
            default:
                return new ReminderTime[size];
        }
    }
}
