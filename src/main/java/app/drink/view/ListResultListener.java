package app.drink.view;

import java.util.List;

/**
 * Receives a list loaded on the data worker, delivered on the main thread.
 */
public interface ListResultListener {
    void onResult(List list);
}
