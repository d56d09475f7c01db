/*
 * Activity that hides the status bar and shows a single button whose clicks go to a
 * DrawPermissionClickListener built with this activity.
 */
package com.caldano.lockscreentemplate.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.caldano.lockscreentemplate.R;

public class NoDrawOverlayPermission extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View.SYSTEM_UI_FLAG_FULLSCREEN exists only from API 16, so older devices fall back to
        // the window fullscreen flag. Either choice is applied before setContentView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            enableFullscreen();
        } else {
            hideStatusBar();
        }

        setContentView(R.layout.activity_no_draw_overlay_permission);

        Button drawPermissionButton = findViewById(R.id.draw_permission_button);
        drawPermissionButton.setOnClickListener(new DrawPermissionClickListener(this));

    }

    /**
     * Methods enabling fullscreen
     */
    private void enableFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }
}
