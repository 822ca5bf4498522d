// Stand-in for the rate-us library's dialog activity: five stars, "later" and "close", each handled by the app's RateStarClickListener.
package com.lib.rate;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.ixvevik.drink.water.hourly.R;

import app.ui.actions.RateStarClickListener;

public class RateDialogAct extends Activity {
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public String appPackageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        appPackageName = getPackageName();
        star1 = findViewById(R.id.rate_star_1);
        star2 = findViewById(R.id.rate_star_2);
        star3 = findViewById(R.id.rate_star_3);
        star4 = findViewById(R.id.rate_star_4);
        star5 = findViewById(R.id.rate_star_5);
        star1.setOnClickListener(new RateStarClickListener(this, 2));
        star2.setOnClickListener(new RateStarClickListener(this, 3));
        star3.setOnClickListener(new RateStarClickListener(this, 4));
        star4.setOnClickListener(new RateStarClickListener(this, 5));
        star5.setOnClickListener(new RateStarClickListener(this, 6));
        findViewById(R.id.rate_later).setOnClickListener(new RateStarClickListener(this, 0));
        findViewById(R.id.rate_close).setOnClickListener(new RateStarClickListener(this, 1));
    }

    public void close() {
        finish();
    }
}
