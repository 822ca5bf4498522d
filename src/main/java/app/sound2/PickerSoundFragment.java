/*
 * Lists the device's notification ringtones behind an entry that opens the system document picker,
 * plus an optional recently picked file, and plays and saves the one tapped. SoundAdapter in mode
 * 1 reads the public sounds list directly and calls back into invokeOnClickOpen and selectSound,
 * which stores the playback handle here. OnClickOpen either starts the picker with request code
 * 1221 or asks for the permission chosen in onCreate with code 122; a full grant returns through
 * onRequestPermissionsResult into OnClickOpen. onActivityResult turns the picked document into a
 * file path, makes it the recent and current sound and plays it.
 */
package app.sound2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

public class PickerSoundFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public ArrayList sounds;
    public SoundAdapter adapter;
    /**
     * Replaced in onCreate according to the SDK level; only element 0 is checked before opening
     * the picker.
     */
    public String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    public Disposable playback;

    /**
     * Opens a document picker for audio files when permissions[0] is granted; otherwise asks for
     * it, showing a rationale dialog first when the system suggests one. Results come back in
     * onActivityResult with code 1221 or in onRequestPermissionsResult with code 122.
     */
    private void OnClickOpen() {
        if (ContextCompat.checkSelfPermission(this.requireContext(), permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            try {
                // OPEN_DOCUMENT is tried first; if no activity handles it, ACTION_GET_CONTENT is
                // tried, and if that also fails nothing happens.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("audio/*");
                startActivityForResult(intent, 1221);
            } catch (ActivityNotFoundException e) {
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("audio/*");
                    startActivityForResult(intent, 1221);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        } else {
            String[] requested = this.permissions;
            String rationale = getString(R.string.request_permission);
            String positive = getString(R.string.ok);
            String negative = getString(R.string.cancel);
            // Each text falls back to another string when its lookup yields null: the rationale to
            // rationale_ask, the buttons to the platform's OK and Cancel.
            if (rationale == null) {
                rationale = requireContext().getString(R.string.rationale_ask);
            }
            String positiveText = positive == null ? requireContext().getString(android.R.string.ok) : positive;
            String negativeText = negative == null ? requireContext().getString(android.R.string.cancel) : negative;
            String[] perms = requested.clone();
            // The permission is checked again here; when it turns out granted, the code below
            // reports a grant instead of asking.
            if (ContextCompat.checkSelfPermission(requireContext(), perms[0]) != PackageManager.PERMISSION_GRANTED) {
                String[] toRequest = perms.clone();
                // Show the rationale first if the system suggests it for any permission
                boolean showRationale = false;
                for (String perm : toRequest) {
                    if (shouldShowRequestPermissionRationale(perm)) {
                        showRationale = true;
                        break;
                    }
                }
                if (showRationale) {
                    // Asks again after the rationale is accepted; declining counts as a denial.
                    new AlertDialog.Builder(requireContext()).setCancelable(false).setMessage(rationale)
                            .setPositiveButton(positiveText, (dialog, which) -> requestPermissions(toRequest, 122))
                            .setNegativeButton(negativeText, (dialog, which) -> onPermissionsDenied(122, Arrays.asList(toRequest)))
                            .show();
                    return;
                }
                // No rationale is needed, so the system dialog is shown directly and its answer
                // arrives in onRequestPermissionsResult.
                requestPermissions(toRequest, 122);
                return;
            }
            // Already granted: report every permission as granted
            String[] granted = perms.clone();
            int[] results = new int[granted.length];
            for (int index = 0; index < granted.length; index++) {
                results[index] = 0;
            }
            // Every result is 0, which equals PackageManager.PERMISSION_GRANTED, so
            // onRequestPermissionsResult finds no denial and, for code 122, calls OnClickOpen
            // again, which now takes the picker branch.
            onRequestPermissionsResult(122, granted, results);
        }
    }

    /**
     * Static entry point through which SoundAdapter opens the picker, since OnClickOpen is
     * private.
     */
    public static void invokeOnClickOpen(PickerSoundFragment fragment) {
        fragment.OnClickOpen();
    }

    public PickerSoundFragment() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 33 and later read audio through READ_MEDIA_AUDIO; older levels use
        // READ_EXTERNAL_STORAGE, which also matches the field's initial value.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{"android.permission.READ_MEDIA_AUDIO"};
        } else {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sound, container, false);
        ListView listView = view.findViewById(R.id.lv_fragment);
        RingtoneManager manager = new RingtoneManager(getActivity());
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        ArrayList list = new ArrayList();
        // RingtoneManager cursor columns are 0 id, 1 title and 2 base uri; the base uri, a "/" and
        // the id form the sound's uri. The cursor is closed once read.
        Cursor cursor = manager.getCursor();
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String name = cursor.getString(1);
            String path = cursor.getString(2);
            list.add(new SoundItem(name, path + "/" + id));
        }
        cursor.close();

        this.sounds = list;
        // Row 0 is the open-file entry: kind -1 makes the adapter highlight it and start the
        // picker on tap instead of playing its empty uri.
        this.sounds.add(0, new SoundItem(-1, getString(R.string.str_more),
                ""));

        // Row 1 holds the recently picked file when one is stored, titled by the last segment of
        // its path; onActivityResult relies on this position when replacing it.
        if(!TextUtils.isEmpty(HealthSettings.getRecentSoundUri())) sounds.add(1, new SoundItem(1, new File(HealthSettings.getRecentSoundUri()).getName(),
                HealthSettings.getRecentSoundUri()));

        // Mode 1 is a value other than SoundAdapter.MODE_DEFAULT, so the adapter treats its owner
        // as this class.
        listView.setAdapter(adapter = new SoundAdapter(this, getActivity(), 1));

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing cancels a ringtone load still pending from selectSound, so its callback does
        // not play after destruction.
        if(playback != null && !playback.isDisposed()) playback.dispose();
    }

    @Override
    public final void onPause() {
        super.onPause();
        HealthSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        // Stops a ringtone started by selectSound so it does not keep sounding once the fragment
        // is paused.
        if (adapter != null) {
            if (adapter.currentRingtone != null && adapter.currentRingtone.isPlaying())
                adapter.currentRingtone.stop();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denial is reported; when all are granted the picker opens.
        List denied = new ArrayList();
        // grantResults is read by the same index as permissions, so both arrays must have equal
        // length.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        // Only code 122 with at least one permission leads back to the picker; other codes with
        // all grants do nothing.
        if (!denied.isEmpty()) onPermissionsDenied(requestCode, denied);
        else if (requestCode == 122 && permissions.length > 0) OnClickOpen();
    }

    @Override
    public final void onResume() {
        super.onResume();
        HealthSettings.getPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    public final void onPermissionsDenied(int requestCode, List perms) {
        Log.d("TAG", "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed pick, or another request code, leaves the list untouched and shows
        // no message.
        if (requestCode == 1221 && resultCode == Activity.RESULT_OK) {
            String path = null;
            Uri data = intent.getData();
            if (data != null) {
                // Resolve the picked document to a file path
                if (DocumentsContract.isDocumentUri(this.requireContext(), data)) {
                    String documentId = DocumentsContract.getDocumentId(data);
                    if (!TextUtils.isEmpty(documentId)) {
                        // Ids here look like primary:Music/a.mp3, giving the external storage
                        // directory plus /Music/a.mp3; ids for other volumes leave path null.
                        if ("com.android.externalstorage.documents".equals(data.getAuthority())) {
                            String[] parts = documentId.split(":");
                            if ("primary".equalsIgnoreCase(parts[0])) {
                                path = Environment.getExternalStorageDirectory() + "/" + parts[1];
                            }
                        } else {
                            Uri contentUri;
                            if ("com.android.providers.downloads.documents".equals(data.getAuthority())) {
                                Uri downloadsUri = Uri.parse("content://downloads/public_downloads");
                                try {
                                    // The download document id must be numeric; otherwise the
                                    // NumberFormatException is printed and path stays null.
                                    Uri downloadUri = ContentUris.withAppendedId(downloadsUri, Long.parseLong(documentId));
                                    path = getDataColumn(this.requireContext(), downloadUri, null, null);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                                // Media document ids look like audio:42: the part before the colon
                                // picks the MediaStore table and the part after is matched against
                                // _id.
                                String[] parts = documentId.split(":");
                                final String type = parts[0];
                                if ("image".equals(type)) {
                                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                } else if ("video".equals(type)) {
                                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                } else if ("audio".equals(type)) {
                                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                } else {
                                    contentUri = null;
                                }

                                String selection = "_id=?";
                                String[] selectionArgs = new String[]{parts[1]};
                                path = getDataColumn(this.requireContext(), contentUri, selection, selectionArgs);
                            }
                        }
                    }
                }
            }

            // An empty or unresolved path, or no adapter yet, shows the picker_error toast
            // instead.
            if (adapter != null && !TextUtils.isEmpty(path)) {
                // This is the same test onCreateView used before inserting a recent entry at index
                // 1, so that entry is replaced rather than a ringtone row.
                if(!TextUtils.isEmpty(HealthSettings.getRecentSoundUri())) sounds.remove(1);
                sounds.add(1, new SoundItem(1, new File(path).getName(), path));
                // commit writes synchronously, so the stored recent path is in place for the next
                // onCreateView.
                HealthSettings.getPreferences().edit().putString("PREF_REMINDER_RECENT_SOUND_URI", path).commit();
                HealthSettings.setReminderSoundUri(path);
                adapter.notifyDataSetChanged();
                adapter.selectSound(path);
            } else {
                Toast.makeText(this.requireContext(), getString(R.string.picker_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The "_data" column (the file path) of the first row the query finds, or null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // The query asks only for the _data column; the finally block closes the cursor even when
        // a row is returned.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        try {
            // getColumnIndexOrThrow throws if the provider lacks _data; an empty result falls
            // through to null.
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        if (key == null) return;
        switch (key) {
            case "PREF_REMINDER_SOUND_URI":
                if (adapter == null) return;
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
