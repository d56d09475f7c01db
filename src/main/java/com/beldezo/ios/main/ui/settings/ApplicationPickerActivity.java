/*
 * Shows InstalledAppsFragment, filled with the launchable apps, in a container below a header. The
 * select-all and select-none buttons both call the fragment's loadApps and pass whether all apps
 * were chosen. As an ObservableScrollViewCallbacks it acts only when a touch ends: the header
 * slides out above its top edge after an upward scroll and returns to place after a downward one.
 */
package com.beldezo.ios.main.ui.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.beldezo.ios.main.ui.view.LoadAppsTask;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.moon.iphone.lockscreen.R;

/**
 * Lists the launchable apps to choose whose notifications show. The header with the select-all
 * and select-none controls hides while the list scrolls up and comes back when it scrolls down.
 */
public class ApplicationPickerActivity extends AppCompatActivity implements ObservableScrollViewCallbacks,
        View.OnClickListener {

    private View header;
    private InstalledAppsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_picker);
        header = findViewById(R.id.picker_header);
        findViewById(R.id.select_all).setOnClickListener(this);
        findViewById(R.id.select_none).setOnClickListener(this);
        // The fragment gets its apps only through newInstance, so a restored one is replaced.
        fragment = InstalledAppsFragment.newInstance(LoadAppsTask.loadApps(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.picker_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // One handler serves both buttons: select_all passes true and select_none passes false.
        fragment.loadApps(v.getId() == R.id.select_all);
    }

    /**
     * Only the end of a touch matters here, so the scroll and down callbacks are left empty.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            // Moving up by its own current height puts the header just above its original
            // position; the height is read at animation time, after layout.
            header.animate().translationY(-header.getHeight());
        } else if (scrollState == ScrollState.DOWN) {
            header.animate().translationY(0);
        }
    }
}
