/*
 * Reacts to a view gaining focus. For kind 1 it sets ChangeCupDialog's window to keep the keyboard
 * shown and asks the input method to show it for that view. CupEditClickListener reverses both
 * when the editor closes.
 */
package app.events;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.drink.ChangeCupDialog;

/**
 * Kind 1: the cup-size field of ChangeCupDialog shows the keyboard while it has focus.
 */
public final class InputFocusListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final int kind;

    public InputFocusListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus and any other kind do nothing here; hiding the keyboard is left to the
        // editor's close path.
        if (this.kind == 1 && hasFocus) {
            ChangeCupDialog dialog = (ChangeCupDialog) this.owner;
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
