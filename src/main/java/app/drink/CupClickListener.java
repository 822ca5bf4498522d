/*
 * Callback that receives the clicked view and its position.
 */
package app.drink;

import android.view.View;

public interface CupClickListener {
    void onItemClick(View view, int position);
}
