package com.ixvevik.drink.water.hourly.database.drink;

import android.net.Uri;

/** The Uri observers of the drink records are notified on. */
public final class DrinkUris {
    public static final Uri CONTENT_URI = Uri.parse("content://com.ixvevik.drink.water.hourly.database.drink");
}
