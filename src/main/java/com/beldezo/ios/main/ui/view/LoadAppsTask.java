/*
 * loadApps asks the package manager for activities in the launcher category and returns them
 * sorted by label; ApplicationPickerActivity also calls it directly on the main thread. When run
 * as a task, showProgressBar must be called before execute, since onPreExecute uses the bar.
 * execute needs at least one Context, and only the first one is used.
 */
package com.beldezo.ios.main.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the launchable apps off the main thread and hands them to the dialog's adapter, with the
 * progress bar shown meanwhile.
 */
public class LoadAppsTask extends AsyncTask<Context, Void, List<AppItem>> {

    private final ApplicationDialog dialog;
    private ProgressBar progressBar;

    public LoadAppsTask(ApplicationDialog dialog) {
        this.dialog = dialog;
    }

    public void showProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * The device's launchable apps, by label.
     */
    public static List<AppItem> loadApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppItem> apps = new ArrayList<>();
        // An app with several launcher activities appears once per activity.
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            apps.add(new AppItem(info.loadLabel(packageManager).toString(), info.activityInfo.packageName));
        }
        Collections.sort(apps, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem a, AppItem b) {
                // Case-insensitive, so "camera" sorts before "Clock", and both sort after "Alarm".
                return a.getLabel().compareToIgnoreCase(b.getLabel());
            }
        });
        return apps;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<AppItem> doInBackground(Context... contexts) {
        return loadApps(contexts[0]);
    }

    @Override
    protected void onPostExecute(List<AppItem> apps) {
        progressBar.setVisibility(View.GONE);
        // Runs on the main thread, where the adapter may notify its views.
        dialog.adapter.setApps(apps);
    }
}
