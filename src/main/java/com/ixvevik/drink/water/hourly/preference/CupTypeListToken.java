/*
 * Captures the generic type List<CupType> so Gson can deserialize a stored cup list with its
 * element type.
 */
package com.ixvevik.drink.water.hourly.preference;

import com.google.gson.reflect.TypeToken;
import com.ixvevik.drink.water.hourly.database.CupType;

import java.util.List;

class CupTypeListToken extends TypeToken<List<CupType>> {
    public CupTypeListToken() {}
}
