/*
 * Makes four radio buttons act as one single-choice group. Each listener instance is bound to one
 * mode; when clicked, it checks the button for that mode and unchecks the other three. After any
 * click exactly one of the four is checked, whatever state they were in before.
 */
package app.drink;

import android.view.View;
import android.widget.RadioButton;

final public class RadioSelectListener implements View.OnClickListener {
    public final int mode;
    final public RadioButton radioOne;
    final public RadioButton radioTwo;
    final public RadioButton radioThree;
    final public RadioButton radioFour;

    public RadioSelectListener(
            RadioButton radioOne,
            RadioButton radioTwo,
            RadioButton radioThree,
            RadioButton radioFour,
            int mode
    ) {
        this.mode = mode;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
    }

    @Override
    final public void onClick(View v) {
        switch (mode) {
            case 0:
                radioOne.setChecked(true);
                radioTwo.setChecked(false);
                radioThree.setChecked(false);
                radioFour.setChecked(false);
                break;
            case 1:
                radioOne.setChecked(false);
                radioTwo.setChecked(true);
                radioThree.setChecked(false);
                radioFour.setChecked(false);
                break;
            case 2:
                radioOne.setChecked(false);
                radioTwo.setChecked(false);
                radioThree.setChecked(true);
                radioFour.setChecked(false);
                break;
            // Any mode other than 0, 1 or 2 selects the fourth button, so mode 3 and any larger or
            // negative value behave alike.
            default:
                radioOne.setChecked(false);
                radioTwo.setChecked(false);
                radioThree.setChecked(false);
                radioFour.setChecked(true);
                break;
        }
    }
}
