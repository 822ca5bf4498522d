/*
 * Logs each broadcast it receives, adding the intent's action and data string when the intent is
 * not null, and does nothing else.
 */
package com.ixvevik.drink.water.hourly.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PermanentReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Log.d("PermanentReceiver", "Alex: onReceive");
        if (intent != null)
        {
            String message = "onReceive(), intent action = " + intent.getAction() + ", dataString = " + intent.getDataString();
            Log.d("PermanentReceiver", "Alex: " + message);
        }
    }
}
