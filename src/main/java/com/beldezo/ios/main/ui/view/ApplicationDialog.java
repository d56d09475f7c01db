/*
 * Overlay view that inflates its content, lays out an application grid and starts a LoadAppsTask
 * to fill it, handing the task a progress bar to use meanwhile. All constructors lead to init,
 * which wires the adapter, layout manager and task. Touching the view itself hides it. The
 * listener is only stored here, through setOnAppChosenListener.
 */
package com.beldezo.ios.main.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.moon.iphone.lockscreen.R;

public class ApplicationDialog extends FrameLayout implements View.OnTouchListener {

    /**
     * Field initializers run right after super returns, before init is called, so the adapter
     * already exists when init attaches it. The adapter is given this dialog when it is created.
     */
    ApplicationAdapter adapter = new ApplicationAdapter(this);

    OnAppChosenListener listener;

    public ApplicationDialog(Context context) {
        this(context, null);
    }

    public ApplicationDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplicationDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor runs init exactly once. The shorter ones chain to the three-argument form,
     * and this API 21 form calls init itself.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ApplicationDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setOnAppChosenListener(OnAppChosenListener listener) {
        this.listener = listener;
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void init() {
        inflate(getContext(), R.layout.application_dialog_content, this);
        RecyclerView dialogRecyclerView = findViewById(R.id.apps_dialog_recyclerview);
        ProgressBar progressBar = findViewById(R.id.application_dialog_progressBar);

        dialogRecyclerView.setAdapter(adapter);
        // Apps are laid out three per row.
        dialogRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        LoadAppsTask task = new LoadAppsTask(this);
        // The progress bar is handed to the task before execute starts it.
        task.showProgressBar(progressBar);
        task.execute(getContext());

        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches delivered to this view itself close the dialog and are consumed. Returning
        // false leaves touches on any other view unhandled here.
        if (v == this) {
            hide();
            return true;
        }
        return false;
    }
}
