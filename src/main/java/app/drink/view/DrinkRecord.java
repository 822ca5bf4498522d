/*
 * Holds one drink with its own CupType and moves it across a Parcel. Fields are read in the same
 * order writeToParcel writes them: time, volume, then the cup's own fields.
 */
package app.drink.view;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvevik.drink.water.hourly.database.CupType;

/** One drink: when, how much, and from which cup. */
public final class DrinkRecord implements Parcelable {
    public static final Creator<DrinkRecord> CREATOR = new ParcelCreator(0);

    public long drinkTime;
    public float drinkVolume;
    public CupType cupType;

    public DrinkRecord(long drinkTime, float drinkVolume, float cupSize, boolean isCustom, int typeImage) {
        this.drinkTime = drinkTime;
        this.drinkVolume = drinkVolume;
        // Each record builds its own CupType, so records never share a cup object.
        this.cupType = new CupType(cupSize, isCustom, typeImage);
    }

    public DrinkRecord(Parcel in) {
        drinkTime = in.readLong();
        drinkVolume = in.readFloat();
        // CupType reads its fields from the current Parcel position, so it must stay last here,
        // matching writeToParcel.
        cupType = new CupType(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(drinkTime);
        dest.writeFloat(drinkVolume);
        cupType.writeToParcel(dest, flags);
    }
}
