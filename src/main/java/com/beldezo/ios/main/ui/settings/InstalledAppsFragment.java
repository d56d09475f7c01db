/*
 * Hosts the app-selection list inside ApplicationPickerActivity: it builds an AppListAdapter over
 * the supplied apps, forwards scroll events to the activity and can restore a scroll position
 * passed in the arguments. loadApps runs a bulk select or deselect in an AsyncTask while a
 * progress dialog covers the screen, then rebinds every row so the checkboxes show the stored
 * result. The app list is kept only in a field set through newInstance, not in the arguments
 * bundle.
 */
package com.beldezo.ios.main.ui.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.beldezo.ios.main.ui.view.AppItem;
import com.moon.iphone.lockscreen.R;

import java.util.List;

public class InstalledAppsFragment extends Fragment {

    private List<AppItem> apps;
    private ObservableRecyclerView recyclerView;
    private ApplicationPickerActivity activity;
    /**
     * Static, so at most one progress dialog is tracked across every instance of this fragment.
     */
    private static ProgressDialog progressDialog;

    /**
     * Creates a new instance of the installed apps fragment.
     */
    public static InstalledAppsFragment newInstance(List<AppItem> apps) {
        InstalledAppsFragment fragment = new InstalledAppsFragment();
        fragment.setApps(apps);
        return fragment;
    }

    private void setApps(List<AppItem> apps) {
        this.apps = apps;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be ApplicationPickerActivity, or this cast throws ClassCastException; the
        // same reference receives the list's scroll callbacks in onViewCreated.
        this.activity = (ApplicationPickerActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_installed_applications, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.applications_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new AppListAdapter(apps, getActivity()));
        recyclerView.setScrollViewCallbacks(activity);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "scroll" value is an adapter position, so 0 is the header and 1 the first app;
            // the scroll is deferred to a global layout listener so it runs once the list has been
            // laid out.
            if (bundle.containsKey("scroll")) {
                final int scroll = bundle.getInt("scroll", 0);
                ScrollUtils.addOnGlobalLayoutListener(recyclerView, new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(scroll);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog here so it does not outlive the fragment if the fragment is
        // destroyed while the task is still running.
        dismissProgress();
        super.onDestroy();
    }

    public void loadApps(boolean selectAll) {
        new SelectAllTask(selectAll).execute();
    }

    /**
     * Synchronized and null-checked, so a second call from onDestroy or onPostExecute finds
     * nothing left to dismiss.
     */
    private synchronized void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The task to store the selection state of all listed applications in the background
     */
    class SelectAllTask extends AsyncTask<Void, Void, Void> {

        private final boolean selectAll;

        SelectAllTask(boolean selectAll) {
            super();
            this.selectAll = selectAll;
        }

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts.
            progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait a little while");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The adapter is read through the view, which requires onViewCreated to have run
            // first, since recyclerView is null before then.
            AppListAdapter adapter = (AppListAdapter) recyclerView.getAdapter();
            adapter.applySelection(recyclerView.getContext().getApplicationContext(), selectAll);
            return null;
        }

        @Override
        protected void onPostExecute(Void next) {
            // applySelection changed only the stored preferences, so every row is rebound to
            // re-read its checked state.
            recyclerView.getAdapter().notifyDataSetChanged();
            dismissProgress();
        }
    }
}
