package app.lottie;

import java.util.Comparator;

import app.drink.view.DrinkRecord;

/**
 * Orders drink records newest first. The key is the list's owner; the order depends on the drink
 * times only.
 */
public final class DrinkRecordComparator implements Comparator<DrinkRecord> {
    public final Object key;

    public DrinkRecordComparator(Object key) {
        this.key = key;
    }

    @Override
    public final int compare(DrinkRecord first, DrinkRecord second) {
        return Long.compare(second.drinkTime, first.drinkTime);
    }
}
