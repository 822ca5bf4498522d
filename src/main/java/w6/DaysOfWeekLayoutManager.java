package w6;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The seven days side by side in equal columns.
 */
public final class DaysOfWeekLayoutManager extends GridLayoutManager {
    public DaysOfWeekLayoutManager() {
        // GridLayoutManager does not use the context.
        super(null, 7);
    }
}
