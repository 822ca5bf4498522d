/*
 * Feeds the rows of both sound tabs from the owning fragment's sounds list and plays a sound when
 * its row is tapped. mode picks the owner's class: 0 casts it to DefaultSoundFragment and plays
 * taps through a MediaPlayer, any other value casts it to PickerSoundFragment and plays through a
 * Ringtone that selectSound loads on an io thread. Each getView recomputes the check icon from the
 * stored reminder sound uri, so a notifyDataSetChanged from the owner moves it after a selection.
 */
package app.sound2;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.errors.LogErrorConsumer;
import app.util.BackgroundTaskDispatcher;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import util.ThemePreferences;

public final class SoundAdapter extends ArrayAdapter {
    public final Activity activity;
    /**
     * Shared by all rows and reassigned on each getView; it only carries the holder of the row
     * being bound.
     */
    public Object holder = null;

    /**
     * Set by selectSound and stopped by PickerSoundFragment.onPause; the previous ringtone is
     * stopped before a new one plays.
     */
    public Ringtone currentRingtone;
    public MediaPlayer currentPlayer;

    public final Fragment owner;
    public static final int MODE_DEFAULT = 0;
    public final int mode;

    public SoundAdapter(Fragment owner, FragmentActivity activity, int mode) {
        // The resource passed here does not shape rows, since getView inflates item_sound itself.
        super(activity, R.layout.item_sound);
        this.mode = mode;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Object getItem(int position) {
        // A mode that does not match the owner's class makes the cast throw ClassCastException.
        switch (mode) {
            case MODE_DEFAULT:
                return ((DefaultSoundFragment) owner).sounds.get(position);
            default:
                return ((PickerSoundFragment) owner).sounds.get(position);
        }
    }

    /**
     * The count and items come from the owner's sounds list, not from the ArrayAdapter's own
     * storage, which nothing here fills.
     */
    @Override
    public final int getCount() {
        switch (mode) {
            case MODE_DEFAULT:
                return ((DefaultSoundFragment) owner).sounds.size();
            default:
                return ((PickerSoundFragment) owner).sounds.size();
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        switch (mode) {
            case MODE_DEFAULT:
                final SoundItem item = (SoundItem) ((DefaultSoundFragment) owner).sounds.get(position);
                if (view == null) {
                    view = activity.getLayoutInflater().inflate(R.layout.item_sound, null);
                    // A new row gets its holder stored as the tag; a recycled row reuses the tag,
                    // so findViewById runs once per row view.
                    holder = new DefaultSoundHolder();
                    ((DefaultSoundHolder) holder).titleView = view.findViewById(R.id.text_sound);
                    ((DefaultSoundHolder) holder).iconView = view.findViewById(R.id.image_sound);
                    view.setTag((DefaultSoundHolder)holder);
                } else holder = (DefaultSoundHolder) view.getTag();
                ((DefaultSoundHolder) holder).titleView.setText(item.title);
                ((DefaultSoundHolder) holder).iconView.setVisibility(HealthSettings.getReminderSoundUri().equals(item.uri) ? View.VISIBLE : View.INVISIBLE);
                // The listener is replaced on every bind so it captures the item now shown in a
                // recycled row.
                view.setOnClickListener(v -> {
                    HealthSettings.setReminderSoundUri(item.uri);
                    // Only one sound plays at a time; the previous player is released first.
                    if (currentPlayer != null) {
                        currentPlayer.release();
                    }
                    currentPlayer = MediaPlayer.create(activity, Uri.parse(item.uri));
                    currentPlayer.start();
                });
                break;
            // Picker mode: the open-file row (kind -1) takes its text colour from the theme
            // attribute color_highlight, other rows a day or night colour.
            default:
                PickerSoundFragment fragment = (PickerSoundFragment) owner;
                final SoundItem pickerItem = (SoundItem) fragment.sounds.get(position);
                if (view == null) {
                    view = activity.getLayoutInflater().inflate(R.layout.item_sound, null);
                    holder = new PickerSoundHolder();
                    ((PickerSoundHolder) holder).titleView = view.findViewById(R.id.text_sound);
                    ((PickerSoundHolder) holder).iconView = view.findViewById(R.id.image_sound);
                    view.setTag((PickerSoundHolder)holder);
                } else holder = (PickerSoundHolder) view.getTag();
                ((PickerSoundHolder) holder).titleView.setText(pickerItem.title);
                ((PickerSoundHolder) holder).titleView.setTextColor(fragment.getResources().getColor(pickerItem.kind == -1 ? BackgroundTaskDispatcher.resolveAttribute(activity, R.attr.color_highlight) : ThemePreferences.isNightMode(activity) ? R.color.gz : R.color.az));
                ((PickerSoundHolder) holder).iconView.setVisibility(HealthSettings.getReminderSoundUri().equals(pickerItem.uri) ? View.VISIBLE : View.INVISIBLE);
                view.setOnClickListener(v -> {
                    // The open-file row starts the picker or permission flow; any other row saves
                    // and plays its uri.
                    if (pickerItem.kind == -1) PickerSoundFragment.invokeOnClickOpen(fragment);
                    else {
                        selectSound(pickerItem.uri);
                    }
                });
                break;
        }
        return view;
    }

    /**
     * Saves the uri as the reminder sound, cancels any ringtone load still pending from an earlier
     * tap, then loads and plays the new one. The owner must be a PickerSoundFragment, whose
     * playback field holds the pending load so its onDestroy can dispose it.
     */
    public final void selectSound(String sound) {
        HealthSettings.setReminderSoundUri(sound);
        PickerSoundFragment fragment = (PickerSoundFragment) owner;
        if(fragment.playback != null && !fragment.playback.isDisposed()) fragment.playback.dispose();
        // Load the ringtone off the main thread and play it once it is ready
        ConsumerSingleObserver observer = new ConsumerSingleObserver(ringtone -> {
                    // Runs on the main thread after the load; stopping the previous ringtone first
                    // keeps taps from overlapping.
                    if (currentRingtone != null) {
                        currentRingtone.stop();
                    }
                    currentRingtone = (Ringtone) ringtone;
                    // Playback follows the media volume.
                    currentRingtone.setStreamType(AudioManager.STREAM_MUSIC);
                    currentRingtone.play();
                }, new LogErrorConsumer(23));
        Single.fromCallable(() -> RingtoneManager.getRingtone(this.activity, Uri.parse(sound)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Stored after subscribing, so the next selectSound or onDestroy disposes this load.
        fragment.playback = observer;
    }
}
