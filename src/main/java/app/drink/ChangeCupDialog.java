/*
 * Sets up a dialog for choosing a cup size from two three-column grids. onCreate builds both lists
 * and adapters: the main list holds seven fixed sizes, then the custom cup types from
 * HealthSettings, then a trailing zero-volume entry; the preset list holds eight flagged entries.
 * It sizes each grid to two or three rows and hands this dialog to every listener and adapter.
 * Those objects can then read and change the public index and cup fields declared here.
 */
package app.drink;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.database.CupType;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.actions.CupItemClickHandler;
import app.core.AppDelegate;
import app.events.InputFocusListener;

import java.util.ArrayList;

public final class ChangeCupDialog extends Dialog {
    public final HomeFragment owner;

    /**
     * All three indexes start at -1 before any value is assigned. They are public, so the listener
     * objects built in onCreate, which receive this dialog, can use them.
     */
    public int pendingIndex = -1;
    public int selectedIndex = -1;
    public int previousIndex = -1;

    /**
     * Starts at DEFAULT_VISIBLE_COUNT, which is 7.
     */
    public int visibleCount = DEFAULT_VISIBLE_COUNT;
    public int focusedIndex = -1;

    public CupType defaultCup;
    public CupType selectedCup;

    public ArrayList<CupType> presetCups;
    public CupAdapter presetAdapter;
    public ArrayList<CupType> cupList;
    public CupAdapter cupAdapter;

    private static final int DEFAULT_VISIBLE_COUNT = 7;

    /**
     * The theme is applied with fragment.activity as the context, while owner is the fragment that
     * is kept. The caller may pass the same fragment for both.
     */
    public ChangeCupDialog(HomeFragment owner, HomeFragment fragment) {
        super(fragment.activity, R.style.Dialog);
        this.owner = owner;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_change_cup);
        // Order matters: seven fixed sizes, then the custom types, then one (0, true, 0) entry, so
        // the flagged entry is always last.
        cupList = new ArrayList<CupType>();
        cupList.add(new CupType(100.0f, false, 0));
        cupList.add(new CupType(125.0f, false, 0));
        cupList.add(new CupType(150.0f, false, 0));
        cupList.add(new CupType(175.0f, false, 0));
        cupList.add(new CupType(200.0f, false, 0));
        cupList.add(new CupType(300.0f, false, 0));
        cupList.add(new CupType(400.0f, false, 0));
        cupList.addAll(HealthSettings.getCustomCupTypes());
        cupList.add(new CupType(0.0f, true, 0));
        // Must run after the list is fully built, because the index is looked up in this exact
        // order.
        selectedIndex = HomeFragment.indexOfCup(this.owner, this.cupList);
        // Every preset is flagged true and repeats its volume as the third argument, except the
        // last entry, which is 0 for both.
        ArrayList presets = new ArrayList();
        presets.add(new CupType(100.0f, true, 100));
        presets.add(new CupType(125.0f, true, 125));
        presets.add(new CupType(150.0f, true, 150));
        presets.add(new CupType(175.0f, true, 175));
        presets.add(new CupType(200.0f, true, 200));
        presets.add(new CupType(300.0f, true, 300));
        presets.add(new CupType(400.0f, true, 400));
        presets.add(new CupType(0.0f, true, 0));
        presetCups = new ArrayList<CupType>(presets);
        presetAdapter = new CupAdapter(this, 1);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rc_list_cup);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(presetAdapter);
        // There are eight presets, so the test is true and the grid gets three rows: 8 items in 3
        // columns fill rows of 3, 3 and 2, and the height is height_view × 3.
        float presetHeight = WaterApp.instance.getResources().getDimension(R.dimen.height_view) * (presetCups.size() > 6 ? 3 : 2);
        recyclerView.getLayoutParams().height = (int) presetHeight;
        recyclerView.requestLayout();
        presetAdapter.listener = new AppDelegate(23, this);
        final TextView deleteButton = (TextView) findViewById(R.id.btn_delete);
        View editPanel = findViewById(R.id.f1);
        View listPanel = findViewById(R.id.rd);
        final EditText editText = (EditText) findViewById(R.id.h1);
        editText.setOnFocusChangeListener(new InputFocusListener(this, 1));
        ((TextView) findViewById(R.id.er)).setText(HealthSettings.getVolumeUnitLabel());
        final RecyclerView cupListView = (RecyclerView) findViewById(R.id.rc);
        cupListView.setHasFixedSize(true);
        cupListView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        this.cupAdapter = new CupAdapter(this, 0);
        cupListView.setAdapter(this.cupAdapter);
        // The list has at least eight entries (seven fixed plus the trailing one), so this always
        // picks three rows, even when custom types add more.
        float cupListHeight = WaterApp.instance.getResources().getDimension(R.dimen.height_view) * (this.cupList.size() <= 6 ? 2 : 3);
        cupListView.getLayoutParams().height = (int) cupListHeight;
        cupListView.requestLayout();
        // Item clicks get the input field, the delete button and both panels, so the handler can
        // act on them directly.
        cupAdapter.listener = new CupItemClickHandler(this, editText, deleteButton, listPanel, editPanel);
        findViewById(R.id.d3).setOnClickListener(new CupSelectListener(this, 0));
        findViewById(R.id.mq).setOnClickListener(new CupSelectListener(this, 1));
        // The edit button and the delete button share one listener class and the same panels and
        // input; they differ only by mode, 0 or 1.
        findViewById(R.id.ey).setOnClickListener(new CupEditClickListener(this, listPanel, editPanel, editText, 0));
        findViewById(R.id.f2).setOnClickListener(new SaveClickListener(this, editText, cupListView, listPanel, editPanel, 1));
        deleteButton.setOnClickListener(new CupEditClickListener(this, listPanel, editPanel, editText, 1));
        // Replaces the themed window background with an empty bitmap drawable.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
    }
}
