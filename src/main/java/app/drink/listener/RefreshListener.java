package app.drink.listener;

/** Told after the drink records changed. */
public interface RefreshListener {
    void scheduleRefresh();
}
