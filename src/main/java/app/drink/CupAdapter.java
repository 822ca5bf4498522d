/*
 * Drives three RecyclerView lists from one adapter, chosen by the stored viewType: the
 * ChangeCupDialog's cupList (0), its presetCups (1) and the HomeFragment's drink records (2). The
 * dialog constructor leaves fragment null, and the HomeFragment constructors fix the mode at 2.
 * Item count, holder creation and binding all branch on the stored viewType, not on the viewType
 * RecyclerView passes in. Cup rows animate the selected and previously selected positions and keep
 * the running animators in the shared Object fields. Drink rows are bound only in the payload
 * overload.
 */
package app.drink;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import anim.HolderUpdateListener;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.database.CupType;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.util.BackgroundTaskDispatcher;
import app.util.TimeUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CupAdapter extends RecyclerView.Adapter {
    // For the cup lists both slots hold the running animators (alpha in "animator",
    // translation in "fragment"); for the drink list "fragment" is the home screen
    // and "animator" the cup of the last bound record.
    public Object animator;
    /**
     * Click callback that CupHolder and CupPickerHolder read at click time; while it is null,
     * their clicks are dropped.
     */
    public CupClickListener listener;
    /**
     * Read on every count, create and bind call. Modes 0 and 1 cast owner to ChangeCupDialog, and
     * any other value reads fragment as a HomeFragment, so the mode must match the constructor
     * used.
     */
    public int viewType;
    /**
     * The ChangeCupDialog in modes 0 and 1, or the HomeFragment in mode 2; each branch casts it to
     * the type its mode expects.
     */
    public final View.OnCreateContextMenuListener owner;
    public Object fragment;

    /**
     * Dialog mode: fragment and animator start null and only receive animators once a selected or
     * previous row is bound.
     */
    public CupAdapter(ChangeCupDialog cupDialog, int viewType) {
        this.viewType = viewType;
        this.owner = cupDialog;
    }

    @Override
    public final int getItemCount() {
        // The count includes the trailing customize row, because that row is the last cupList
        // entry itself.
        switch (this.viewType) {
            case 0:
                return ((ChangeCupDialog) this.owner).cupList.size();
            case 1:
                return ((ChangeCupDialog) this.owner).presetCups.size();
            default:
                // Reached by every mode other than 0 and 1, and needs fragment, which only the
                // HomeFragment constructors set.
                return ((HomeFragment) this.fragment).records.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View.OnCreateContextMenuListener owner = this.owner;
        switch (this.viewType) {
            case 0: {
                CupHolder cupHolder = (CupHolder) holder;
                ChangeCupDialog cupDialog = (ChangeCupDialog) owner;
                // Fallback animation name, used when no size case below matches.
                String animationName = "cup0";
                // The last cupList position is drawn as the customize entry, whatever CupType it
                // holds: it gets the add animation, the customize label and no edit button, and it
                // skips all selection handling below.
                if (position == cupDialog.cupList.size() - 1) {
                    BackgroundTaskDispatcher.loadAnimation(cupHolder.cupAnimation, "cup_add", 2.0f);
                    cupHolder.goalText.setText(cupDialog.owner.getString(R.string.customize));
                    cupHolder.editButton.setVisibility(View.GONE);
                    return;
                }
                CupType cupType = cupDialog.cupList.get(position);
                // Only custom cups show the edit button.
                cupHolder.editButton.setVisibility(cupType.isCustom ? View.VISIBLE : View.GONE);
                int round = Math.round(cupType.cupSize);
                // Custom cups choose their animation by typeImage instead of size. Preset cups use
                // their size rounded to the nearest int, so a cupSize of 199.6 gives 200 and
                // "cup200", while 250 matches no case and gives "cup0".
                if (cupType.isCustom) {
                    round = cupType.typeImage;
                }
                switch (round) {
                    case 100:
                        animationName = "cup100";
                        break;
                    case 125:
                        animationName = "cup125";
                        break;
                    case 150:
                        animationName = "cup150";
                        break;
                    case 175:
                        animationName = "cup175";
                        break;
                    case 200:
                        animationName = "cup200";
                        break;
                    case 300:
                        animationName = "cup300";
                        break;
                    case 400:
                        animationName = "cup400";
                        break;
                    default:
                        animationName = "cup0";
                        break;
                }
                BackgroundTaskDispatcher.loadAnimation(cupHolder.cupAnimation, animationName, 2.0f);
                cupHolder.goalText.setText((cupDialog.cupList.get(position)).getGoal());
                // The selected index is checked before previousIndex, so a row that matches both
                // is animated in, not out.
                if (position == cupDialog.selectedIndex) {
                    TextView textView = cupHolder.goalText;
                    HomeFragment homeFragment = cupDialog.owner;
                    textView.setTextColor(homeFragment.getResources().getColor(BackgroundTaskDispatcher.resolveAttribute(homeFragment.activity, R.attr.color_highlight)));
                    cupHolder.checkIcon.setVisibility(View.VISIBLE);
                    // Lifts the cup 8 dp over 300 ms while the check fades in. Each bind
                    // overwrites both fields, so they only reference the animators of the latest
                    // animated row.
                    ObjectAnimator translation = ObjectAnimator.ofFloat(cupHolder.cupAnimation, "translationY", 0.0f, -BackgroundTaskDispatcher.dpToPx(8));
                    this.fragment = translation;
                    translation.setDuration(300L).start();
                    ValueAnimator alpha = ObjectAnimator.ofFloat(cupHolder.checkIcon, "alpha", 0.0f, 1.0f);
                    this.animator = alpha;
                    alpha.addUpdateListener(new HolderUpdateListener(3, this, cupHolder));
                    ((ObjectAnimator) this.animator).setDuration(300L).start();
                    return;
                }
                // The previously selected row runs the reverse: the cup drops from -8 dp back to
                // 0, the label returns to the plain colour and the check fades out. clearAnimation
                // also stops any view animation on the cup view.
                if (position == cupDialog.previousIndex) {
                    ObjectAnimator translation = ObjectAnimator.ofFloat(cupHolder.cupAnimation, "translationY", -BackgroundTaskDispatcher.dpToPx(8), 0.0f);
                    this.fragment = translation;
                    translation.setDuration(300L).start();
                    cupHolder.goalText.setTextColor(cupDialog.owner.getResources().getColor(R.color.b3));
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(cupHolder.checkIcon, "alpha", 1.0f, 0.0f);
                    this.animator = alpha;
                    alpha.setDuration(300L).start();
                    cupHolder.cupAnimation.clearAnimation();
                    return;
                }
                // Every other row gets the plain colour and a hidden check, shifted sideways by
                // cup size.
                cupHolder.goalText.setTextColor(cupDialog.owner.getResources().getColor(R.color.b3));
                // Custom cups keep this -0.5 dp shift. Preset cups pick one by rounded size: 200
                // gives -2.5 dp, for example, and 125 falls to 0.
                float offset = -BackgroundTaskDispatcher.dpToPx(0.5f);
                CupType cup = cupDialog.cupList.get(position);
                if (!cup.isCustom) {
                    switch (Math.round(cup.cupSize)) {
                        case 100:
                            offset = BackgroundTaskDispatcher.dpToPx(0.5f);
                            break;
                        case 200:
                            offset = -BackgroundTaskDispatcher.dpToPx(2.5f);
                            break;
                        case 300:
                            offset = BackgroundTaskDispatcher.dpToPx(1.0f);
                            break;
                        case 400:
                            offset = BackgroundTaskDispatcher.dpToPx(0.5f);
                            break;
                        default:
                            offset = BackgroundTaskDispatcher.dpToPx(0);
                            break;
                    }
                }
                cupHolder.checkIcon.setTranslationX(offset);
                cupHolder.checkIcon.setVisibility(View.GONE);
                return;
            }
            // Preset picker: visibleCount plays the role that selectedIndex has in mode 0, and
            // focusedIndex that of previousIndex, with the same 300 ms animations.
            case 1: {
                CupPickerHolder cupPickerHolder = (CupPickerHolder) holder;
                ChangeCupDialog cupDialog = (ChangeCupDialog) owner;
                CupType cupType = cupDialog.presetCups.get(position);
                // The edit button and label are hidden on every preset row.
                cupPickerHolder.editButton.setVisibility(View.GONE);
                cupPickerHolder.goalText.setVisibility(View.GONE);
                String animationName = "cup0";
                // Same size-to-animation table as mode 0, but with no custom override; an
                // unmatched size keeps "cup0".
                switch (Math.round(cupType.cupSize)) {
                    case 100:
                        animationName = "cup100";
                        break;
                    case 125:
                        animationName = "cup125";
                        break;
                    case 150:
                        animationName = "cup150";
                        break;
                    case 175:
                        animationName = "cup175";
                        break;
                    case 200:
                        animationName = "cup200";
                        break;
                    case 300:
                        animationName = "cup300";
                        break;
                    case 400:
                        animationName = "cup400";
                        break;
                }
                BackgroundTaskDispatcher.loadAnimation(cupPickerHolder.cupAnimation, animationName, 2.0f);
                Fragment targetFragment = cupDialog.owner;
                if (position == cupDialog.visibleCount) {
                    cupPickerHolder.goalText.setTextColor(targetFragment.getResources().getColor(R.color.bf));
                    cupPickerHolder.checkIcon.setVisibility(View.VISIBLE);
                    ObjectAnimator translation = ObjectAnimator.ofFloat(cupPickerHolder.cupAnimation, "translationY", 0.0f, -BackgroundTaskDispatcher.dpToPx(8));
                    this.fragment = translation;
                    translation.setDuration(300L).start();
                    ValueAnimator alpha = ObjectAnimator.ofFloat(cupPickerHolder.checkIcon, "alpha", 0.0f, 1.0f);
                    this.animator = alpha;
                    alpha.addUpdateListener(new HolderUpdateListener(4, this, cupPickerHolder));
                    ((ObjectAnimator) this.animator).setDuration(300L).start();
                    return;
                }
                if (position == cupDialog.focusedIndex) {
                    ObjectAnimator translation = ObjectAnimator.ofFloat(cupPickerHolder.cupAnimation, "translationY", -BackgroundTaskDispatcher.dpToPx(8), 0.0f);
                    this.fragment = translation;
                    translation.setDuration(300L).start();
                    cupPickerHolder.goalText.setTextColor(targetFragment.getResources().getColor(R.color.b3));
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(cupPickerHolder.checkIcon, "alpha", 1.0f, 0.0f);
                    this.animator = alpha;
                    alpha.setDuration(300L).start();
                    cupPickerHolder.cupAnimation.clearAnimation();
                    return;
                }
                float offset;
                // Unlike mode 0, the sideways shift is keyed on typeImage rather than cupSize, and
                // there is no -0.5 dp custom case: unmatched values give 0.
                switch (Math.round(cupDialog.presetCups.get(position).typeImage)) {
                    case 100:
                        offset = BackgroundTaskDispatcher.dpToPx(0.5f);
                        break;
                    case 200:
                        offset = -BackgroundTaskDispatcher.dpToPx(2.5f);
                        break;
                    case 300:
                        offset = BackgroundTaskDispatcher.dpToPx(1.0f);
                        break;
                    case 400:
                        offset = BackgroundTaskDispatcher.dpToPx(0.5f);
                        break;
                    default:
                        offset = BackgroundTaskDispatcher.dpToPx(0);
                        break;
                }
                cupPickerHolder.checkIcon.setTranslationX(offset);
                cupPickerHolder.checkIcon.setVisibility(View.GONE);
                return;
            }
            // Mode 2 rows are bound entirely in the payload overload, which RecyclerView calls in
            // place of this one.
            default: {
                DrinkViewHolder drinkViewHolder = (DrinkViewHolder) holder;
                return;
            }
        }
    }

    /**
     * RecyclerView binds through this overload. It handles mode 2 itself and hands modes 0 and 1
     * to the two-argument version, whose binding ignores payloads.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        switch (this.viewType) {
            case 2: {
                DrinkViewHolder drinkViewHolder = (DrinkViewHolder) holder;
                TextView dateText = drinkViewHolder.dateText;
                View timeText = drinkViewHolder.timeText;
                ImageView tertiaryImage = drinkViewHolder.tertiaryImage;
                ImageView secondaryImage = drinkViewHolder.secondaryImage;
                ImageView primaryImage = drinkViewHolder.primaryImage;
                LottieAnimationView animationView = drinkViewHolder.animationView;
                View itemView = drinkViewHolder.itemView;
                int hidden = View.INVISIBLE;
                // Row 0 is the time row: it is not clickable, has no cup animation and shows the
                // time icon and a date label. Its primaryImage is hidden when it is the only
                // record.
                if (position == 0) {
                    itemView.setClickable(false);
                    primaryImage.setVisibility(((HomeFragment) this.fragment).records.size() == 1 ? View.INVISIBLE : View.VISIBLE);
                    secondaryImage.setVisibility(View.INVISIBLE);
                    tertiaryImage.setVisibility(View.INVISIBLE);
                    timeText.setVisibility(View.VISIBLE);
                    // The label is the turn_off string when the reminder mode is 300 or
                    // TimeUtils.daysBetween of now and the record's drinkTime exceeds 7. Otherwise
                    // it shows that drinkTime formatted in the default locale.
                    dateText.setText(HealthSettings.getReminderMode() == 300 || TimeUtils.daysBetween(System.currentTimeMillis(), ((HomeFragment) this.fragment).records.get(position).drinkTime) > 7 ? ((HomeFragment) this.fragment).activity.getString(R.string.turn_off) : TimeUtils.formatDate(Long.valueOf(new Date(((HomeFragment) this.fragment).records.get(position).drinkTime).getTime()), Locale.getDefault()));
                    animationView.setImageResource(R.drawable.ic_time);
                } else {
                    // The record's cup is cached in animator, so the animation name and cup size
                    // below both come from it.
                    this.animator = ((HomeFragment) this.fragment).records.get(position).cupType;
                    itemView.setClickable(true);
                    BackgroundTaskDispatcher.loadAnimation(animationView, ((CupType) this.animator).getNameJson(), 3.0f);
                    // Stops the fill animation at the share of the cup that was drunk: 150 drunk
                    // from a 300 cup gives 0.5, so the animation plays half way.
                    animationView.setMaxProgress(((HomeFragment) this.fragment).records.get(position).drinkVolume / ((CupType) this.animator).cupSize);
                    animationView.playAnimation();
                    // primaryImage is hidden on the last row only.
                    primaryImage.setVisibility(position != ((HomeFragment) this.fragment).records.size() - 1 ? View.VISIBLE : hidden);
                    secondaryImage.setVisibility(View.VISIBLE);
                    tertiaryImage.setVisibility(View.VISIBLE);
                    timeText.setVisibility(View.GONE);
                    dateText.setText(TimeUtils.formatDate(Long.valueOf(new Date(((HomeFragment) this.fragment).records.get(position).drinkTime).getTime()), Locale.getDefault()));
                }
                // Only the first payload is read, and it must be an Integer. No payload or payload
                // 0 animates the new volume in with setText. Payload 1 swaps it without animation
                // via setCurrentText. Any other value leaves the volume as it is.
                boolean empty = payloads.isEmpty();
                TextSwitcher volumeSwitcher = drinkViewHolder.volumeSwitcher;
                if (!empty) {
                    int payload = (Integer) payloads.get(0);
                    if (payload != 0) {
                        if (payload != 1) {
                            return;
                        }
                        volumeSwitcher.setCurrentText(HealthSettings.formatVolumeLabel(((HomeFragment) this.fragment).records.get(position).drinkVolume));
                        return;
                    }
                }
                volumeSwitcher.setText(HealthSettings.formatVolumeLabel(((HomeFragment) this.fragment).records.get(position).drinkVolume));
                return;
            }
            default:
                onBindViewHolder(holder, position);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View.OnCreateContextMenuListener owner = this.owner;
        switch (this.viewType) {
            case 0:
                return new CupHolder(this, LayoutInflater.from(((ChangeCupDialog) owner).owner.activity).inflate(R.layout.item_cup, parent, false));
            case 1:
                return new CupPickerHolder(this, LayoutInflater.from(((ChangeCupDialog) owner).owner.activity).inflate(R.layout.item_cup, parent, false));
            default:
                return new DrinkViewHolder(this, LayoutInflater.from(((HomeFragment) this.fragment).activity).inflate(R.layout.item_drink, parent, false));
        }
    }

    /**
     * Home screen mode: owner and fragment take the given fragments, and viewType is fixed at 2.
     */
    public CupAdapter(HomeFragment owner, HomeFragment fragment) {
        this.viewType = 2;
        this.owner = owner;
        this.fragment = fragment;
    }

    /**
     * Behaves as the two-argument constructor; the int is not stored.
     */
    public CupAdapter(HomeFragment owner, HomeFragment fragment, int ignored) {
        this(owner, fragment);
    }
}
