/*
 * RecyclerView adapter for ApplicationDialog's app list, which LoadAppsTask fills through setApps
 * when loading is done. Each holder remembers the AppItem it is bound to, and a tap reports that
 * item to the dialog's listener and then hides the dialog. The listener field is read at click
 * time, so a listener set after binding is still used.
 */
package com.beldezo.ios.main.ui.view;

import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.moon.iphone.lockscreen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog's grid of apps: a tap hands the app to the dialog's listener and hides the dialog.
 */
public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.AppHolder> {

    private final ApplicationDialog dialog;
    /**
     * Starts empty, so the list can show with no items before loading finishes.
     */
    private List<AppItem> apps = new ArrayList<>();

    public ApplicationAdapter(ApplicationDialog dialog) {
        this.dialog = dialog;
    }

    void setApps(List<AppItem> apps) {
        // The given list is used as it is, without a copy, so later changes to it reach the
        // adapter only after another notify.
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.application_dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        holder.bind(apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    class AppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView icon;
        private final TextView label;
        /**
         * Set again on every bind, so after recycling a click reports the item currently shown.
         */
        private AppItem app;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.application_dialog_item_icon);
            label = itemView.findViewById(R.id.application_dialog_item_label);
            itemView.setOnClickListener(this);
        }

        void bind(AppItem app) {
            this.app = app;
            label.setText(app.getLabel());
            PackageManager packageManager = itemView.getContext().getPackageManager();
            try {
                icon.setImageDrawable(packageManager.getApplicationIcon(app.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageDrawable(packageManager.getDefaultActivityIcon());
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener, a tap only hides the dialog.
            if (dialog.listener != null) {
                dialog.listener.onAppChosen(app);
            }
            dialog.hide();
        }
    }
}
