package app.drink.view;

/** One day's summary: its local day start, the volume drunk and the target of that day. */
public final class DailyRecord {
    public long date;
    public float totalDrinkVolume;
    public float targetDrinkVolume;

    public DailyRecord(long date, float totalDrinkVolume, float targetDrinkVolume) {
        this.date = date;
        this.totalDrinkVolume = totalDrinkVolume;
        this.targetDrinkVolume = targetDrinkVolume;
    }
}
