package callback;

/**
 * The sound screen's tab switch: the host selects tab 0 or 1.
 */
public interface SoundListener {
    void selectTab(int position);
}
