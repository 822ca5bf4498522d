/*
 * Describes one drinking cup: its volume, whether it is user-defined, and an int that replaces the
 * volume as the lookup key for custom cups. It travels between components as a Parcelable and is
 * read and written by Gson. Its getters map that key to a selected icon, an add-button icon or a
 * JSON name, and an unlisted value falls to a customize entry.
 */
package com.ixvevik.drink.water.hourly.database;

import app.drink.view.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import com.google.gson.annotations.SerializedName;

@Keep
public class CupType implements Parcelable {

    /**
     * Gson reads this field from "cupSize", "p" or "s" and writes it as "cupSize"; the other two
     * fields follow the same scheme.
     */
    @SerializedName(value = "cupSize", alternate = {"p", "s"})
    public float cupSize;
    @SerializedName(value = "isCustom", alternate = {"q", "t"})
    public boolean isCustom;
    @SerializedName(value = "typeImage", alternate = {"r", "u"})
    public int typeImage;

    public CupType(float cupSize, boolean isCustom, int typeImage) {
        this.cupSize = cupSize;
        this.isCustom = isCustom;
        this.typeImage = typeImage;
    }

    /**
     * Reads float, byte, int in the exact order writeToParcel writes them; reordering either side
     * corrupts every field read after the change.
     */
    public CupType(Parcel in) {
        cupSize = in.readFloat();
        isCustom = in.readByte() != 0;
        typeImage = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(cupSize);
        dest.writeByte((byte) (isCustom ? 1 : 0));
        dest.writeInt(typeImage);
    }

    public static final Creator<CupType> CREATOR = new ParcelCreator(1);

    /**
     * Uses only its argument, not this cup: the seven preset volumes map to 0 to 6 and anything
     * else to 7, so 175 gives 3 and 250 gives 7.
     */
    public final int getIndexCup(int cupValue) {
        switch (cupValue) {
            case 100:
                return 0;
            case 125:
                return 1;
            case 150:
                return 2;
            case 175:
                return 3;
            case 200:
                return 4;
            case 300:
                return 5;
            case 400:
                return 6;
            default:
                return 7;
        }
    }

    public final int getCupSwitch() {
        // The volume is rounded first, so 149.6 matches the 150 case; for a custom cup typeImage
        // is used instead, so a custom 330 ml cup with typeImage 200 shows the 200 ml icon.
        int cupValue = Math.round(cupSize);
        if (isCustom) {
            cupValue = typeImage;
        }
        switch (cupValue) {
            case 100:
                return R.drawable.ic_cup_100ml_selected;
            case 125:
                return R.drawable.ic_cup_125ml_selected;
            case 150:
                return R.drawable.ic_cup_150ml_selected;
            case 175:
                return R.drawable.ic_cup_175ml_selected;
            case 200:
                return R.drawable.ic_cup_200ml_selected;
            case 300:
                return R.drawable.ic_cup_300ml_selected;
            case 400:
                return R.drawable.ic_cup_400ml_selected;
            default:
                return R.drawable.ic_cup_customize_selected;
        }
    }

    public final int getCupAdd() {
        int cupValue = Math.round(cupSize);
        if (isCustom) {
            cupValue = typeImage;
        }
        // Same key as getCupSwitch, mapped to the add-button variants.
        switch (cupValue) {
            case 100:
                return R.drawable.ic_cup_100ml_add;
            case 125:
                return R.drawable.ic_cup_125ml_add;
            case 150:
                return R.drawable.ic_cup_150ml_add;
            case 175:
                return R.drawable.ic_cup_175ml_add;
            case 200:
                return R.drawable.ic_cup_200ml_add;
            case 300:
                return R.drawable.ic_cup_300ml_add;
            case 400:
                return R.drawable.ic_cup_400ml_add;
            default:
                return R.drawable.ic_cup_customize_add_2;
        }
    }

    public final String getGoal() {
        return HealthSettings.formatVolumeLabel(cupSize);
    }

    public final String getNameJson() {
        int cupValue = Math.round(cupSize);
        if (isCustom) {
            cupValue = typeImage;
        }
        // Same key again; unmatched values give "cup0".
        switch (cupValue) {
            case 100:
                return "cup100";
            case 125:
                return "cup125";
            case 150:
                return "cup150";
            case 175:
                return "cup175";
            case 200:
                return "cup200";
            case 300:
                return "cup300";
            case 400:
                return "cup400";
            default:
                return "cup0";
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof CupType) {
            CupType cupType = (CupType) obj;
            // typeImage is not compared, so two cups differing only in it are equal.
            return cupType.cupSize == cupSize && cupType.isCustom == isCustom;
        }
        return false;
    }

}
