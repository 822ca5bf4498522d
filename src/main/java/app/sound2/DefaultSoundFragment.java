/*
 * Shows four sounds bundled in the app's raw resources as a list and marks the one currently
 * chosen as the reminder sound. onCreateView fills the public sounds list before creating a
 * SoundAdapter in mode 0, which reads that list directly for its count, rows and tap handling.
 * While the fragment is resumed it listens to the shared preferences and refreshes the list when
 * PREF_REMINDER_SOUND_URI changes, so the check icon follows the selection.
 */
package app.sound2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

public class DefaultSoundFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public ArrayList sounds;
    public SoundAdapter adapter;
    public Disposable playback;

    public DefaultSoundFragment() {

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound, container, false);
        ListView listView = view.findViewById(R.id.lv_fragment);
        ArrayList list = new ArrayList();


        list.add(new SoundItem("Water flow", "android.resource://" + this.requireContext().getPackageName() + "/raw/water_flow"));
        list.add(new SoundItem("Classic", "android.resource://" + this.requireContext().getPackageName() + "/raw/classic"));
        list.add(new SoundItem("Water drop", "android.resource://" + this.requireContext().getPackageName() + "/raw/water_drop"));
        list.add(new SoundItem("Drop echo", "android.resource://" + this.requireContext().getPackageName() + "/raw/drop_echo"));

        // Must be set before the adapter is attached, because its getCount and getView read this
        // list.
        this.sounds = list;

        // Mode 0 is SoundAdapter.MODE_DEFAULT and makes the adapter cast its owner to this class.
        listView.setAdapter(adapter = new SoundAdapter(this, this.getActivity(), 0));
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(playback != null && !playback.isDisposed()) playback.dispose();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the preferences never keep a listener for
        // this fragment after onPause.
        HealthSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        HealthSettings.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        if (key == null) return;
        switch (key) {
            case "PREF_REMINDER_SOUND_URI":
                // A preference change can arrive before onCreateView has created the adapter.
                if (adapter == null) return;
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
