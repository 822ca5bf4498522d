/*
 * Callback that receives the new position index after a change.
 */
package app.picker;

public interface OnPositionChangeListener {
    void onPositionChanged(int newPositionIndex);
}
