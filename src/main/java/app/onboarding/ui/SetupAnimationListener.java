/*
 * Updates views on each animation frame, with the mode picking one of three effects. Modes 0 and 1
 * drive the setup page's entry and exit on a SetupActivity: each element has its own window of
 * animated values, and the position inside that window sets its offset and alpha. Any other mode
 * writes a running total and goal into a HomeFragment's progress text. Modes 0 and 1 read the
 * animated value as a Float and the progress mode reads it as an Integer, so each mode needs an
 * animator producing that type.
 */
package app.onboarding.ui;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.drink.HomeFragment;
import app.util.BackgroundTaskDispatcher;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.SetupActivity;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

public final class SetupAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
    public final int mode;
    /**
     * Cast to SetupActivity in modes 0 and 1 and to HomeFragment otherwise, so a target of the
     * wrong class throws ClassCastException on the first frame.
     */
    public final Object target;
    /**
     * In modes 0 and 1 this is the horizontal pixel offset the gender options travel. In the
     * progress mode it is the number printed after the slash.
     */
    public final int distance;

    public SetupAnimationListener(Object target, int distance, int mode)
    {
        this.mode = mode;
        this.target = target;
        this.distance = distance;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        int mode = this.mode;
        final Object target = this.target;
        final int distance = this.distance;
        // 0: setup page slides in, 1: setup page slides out, otherwise: progress counter text
        switch (mode) {
            case 0:
                // Frames below 120 change nothing, so every view keeps its starting state until
                // then.
                if ((float)animation.getAnimatedValue() >=120) {
                    // maleOption slides from distance to 0 across 120..720. At 420 its offset is (1 -
                    // 300/600) * distance = 0.5 * distance.
                    if ((float)animation.getAnimatedValue() >=120 && (float)animation.getAnimatedValue() <=720) {
                        ((SetupActivity)target).maleOption.setTranslationX((1-((float)animation.getAnimatedValue()-120f)/600f)*distance);
                        ((SetupActivity)target).maleOption.setAlpha(1f);
                    }
                    // Frames need not land exactly on 720, so past it the option is pinned at
                    // rest, ending at offset 0 even when the final frame overshoots.
                    if ((float)animation.getAnimatedValue() > 720) {
                        ((SetupActivity)target).maleOption.setTranslationX(0f);
                        ((SetupActivity)target).maleOption.setAlpha(1f);
                    }

                    // Title, tabs and both buttons share the window 120..600, sliding in from 320
                    // px to the right while fading in. At 360 the fraction is (360-120)/480 = 0.5,
                    // giving alpha 0.5 and a 160 px offset.
                    if ((float)animation.getAnimatedValue()>=120 && (float)animation.getAnimatedValue()<=600) {
                        float alpha = ((float)animation.getAnimatedValue()-120f)/480f;
                        ((SetupActivity)target).titleText.setTranslationX((1-alpha)* 320);
                        ((SetupActivity)target).titleText.setAlpha(alpha);
                        ((SetupActivity)target).tabLayout.setTranslationX((1-alpha)* 320);
                        ((SetupActivity)target).tabLayout.setAlpha(alpha);
                        ((SetupActivity)target).nextButton.setTranslationX((1-alpha)* 320);
                        ((SetupActivity)target).nextButton.setAlpha(alpha);
                        ((SetupActivity)target).backButton.setTranslationX((1-alpha)* 320);
                        ((SetupActivity)target).backButton.setAlpha(alpha);
                    }
                    // femaleOption follows the same 600-long slide as maleOption but starts 40
                    // later, over 160..760, so the two options arrive staggered. At 460 its offset
                    // is (1 - 300/600) * distance = 0.5 * distance.
                    if ((float)animation.getAnimatedValue()>=160.f && (float)animation.getAnimatedValue()<=760) {
                        ((SetupActivity)target).femaleOption.setTranslationX((1-((float)animation.getAnimatedValue()-120f-40f)/600f)*distance);
                        ((SetupActivity)target).femaleOption.setAlpha(1f);
                    }
                    if ((float)animation.getAnimatedValue() > 760) {
                        ((SetupActivity)target).femaleOption.setTranslationX(0f);
                        ((SetupActivity)target).femaleOption.setAlpha(1f);
                    }
                }
                break;
            case 1:
                // In slide-out, femaleOption is forced to alpha 0 once its own window below has
                // ended.
                if ((float)animation.getAnimatedValue() > 640) {
                    ((SetupActivity)target).femaleOption.setAlpha(0f);
                }
                if ((float)animation.getAnimatedValue() <=600) {
                    // maleOption slides right by distance and fades out over 0..600. At 300 it sits at
                    // 0.5 * distance with alpha 0.5.
                    float alpha = ((float)animation.getAnimatedValue()) / 600f;
                    ((SetupActivity)target).maleOption.setTranslationX(alpha*distance);
                    ((SetupActivity)target).maleOption.setAlpha(1f - alpha);
                }

                // The title moves 320 px left while fading over 0..480, then stays at alpha 0. At
                // 240 it sits 160 px left with alpha 0.5.
                if ((float)animation.getAnimatedValue() <=480) {
                    float alpha = ((float)animation.getAnimatedValue()) / 480f;
                    ((SetupActivity)target).titleText.setTranslationX(alpha *(-320));
                    ((SetupActivity)target).titleText.setAlpha(1f-alpha);
                }else {
                    ((SetupActivity)target).titleText.setAlpha(0f);
                }
                // femaleOption moves up to 536 px left over 40..640 but fades 1.2 times as fast.
                // Its alpha reaches 0 when the fraction reaches 1/1.2, which is at value 540, and
                // Math.max keeps it from going negative after that.
                if ((float)animation.getAnimatedValue() >=40 && (float)animation.getAnimatedValue() <=640) {
                    float alpha = ((float)animation.getAnimatedValue()-40) / 600f;
                    ((SetupActivity)target).femaleOption.setTranslationX((alpha)*(-536));
                    ((SetupActivity)target).femaleOption.setAlpha((float)Math.max(1-1.2*alpha,0f));
                }
                break;
            default:
                ((HomeFragment)target).lastTotal = (int)animation.getAnimatedValue();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString spannableString = new SpannableString(String.valueOf(((HomeFragment)target).lastTotal));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(((HomeFragment)target).activity, BackgroundTaskDispatcher.resolveAttribute(((HomeFragment)target).activity, R.attr.color_highlight)));
                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString unitString = new SpannableString(HealthSettings.getVolumeUnitLabel());
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(BackgroundTaskDispatcher.dpToPx(28));
                unitString.setSpan(absoluteSizeSpan, 0, unitString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Produces "<total>/<distance>" followed by the unit label, with the total in the
                // highlight colour and the label at 28dp. A total of 750 with distance = 2000 gives
                // "750/2000" plus the label.
                builder.append(spannableString).append("/").append(String.valueOf(distance)).append(unitString);
                // When progressText is null, the frame still updates lastTotal but shows nothing.
                if( ((HomeFragment)target).progressText != null) {
                    ((HomeFragment)target).progressText.setText(builder);
                }
                break;
        }
    }
}
