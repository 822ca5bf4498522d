package com.ixvevik.drink.water.hourly.database;

import drink.UserAttribute;

// Taken out of CupType: R8's synthetic-accessor constructor (the marker type is any class).
public class CupType {

    public CupType(Parcel in, UserAttribute marker) {
        this(in);
    }
}
