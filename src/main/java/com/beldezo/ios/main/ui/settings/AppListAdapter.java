/*
 * Feeds a RecyclerView with one header row followed by one checkable row per app, and each row's
 * checked state is read from and written to the selected-apps set in LockPreferences by package
 * name. Adapter position 0 is the header and position n shows items[n-1], so getItemViewType,
 * getItemCount and onBindViewHolder must agree on that one-slot offset. A row tap toggles a single
 * package, while applySelection adds or removes every listed package at once without notifying the
 * adapter, so rows show the new state only after a rebind.
 */
package com.beldezo.ios.main.ui.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caldano.lockscreentemplate.util.LockPreferences;
import com.beldezo.ios.main.ui.view.AppItem;
import com.beldezo.ios.main.ui.view.TextViewWithFont;
import com.moon.iphone.lockscreen.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The adapter to populate the RecyclerView containing apps to select
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<AppItem> items;
    private final LayoutInflater inflater;
    private final View headerView;

    public AppListAdapter(List<AppItem> items, Context context) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        // Inflated once with no parent, so this single header view is handed to every
        // HeaderViewHolder the RecyclerView creates.
        headerView = inflater.inflate(R.layout.recycler_header, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type 0 comes only from position 0 in getItemViewType, so the header holder gets the
        // prebuilt view instead of a fresh inflation.
        if (viewType == 0) {
            viewHolder = new HeaderViewHolder(headerView);
        } else {
            // attachToRoot is false so the row gets layout params from the RecyclerView while the
            // RecyclerView itself attaches it.
            View view = inflater.inflate(R.layout.installed_apps_list_view_item, parent, false);
            viewHolder = new AppViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders have nothing to bind, and skipping them also keeps position 0 from
        // reaching items.get(-1).
        if (holder instanceof AppViewHolder) {
            // Shift by one for the header: adapter position 3 shows items.get(2).
            AppItem app = items.get(position - 1);
            ((AppViewHolder) holder).bind(app);
        }
    }

    @Override
    public int getItemCount() {
        //empty item for the header to prevent first element's getting hidden under the header
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first slot is the header; every later slot, including position 1 for the first
        // app, is type 1.
        return position == 0 ? 0 : 1;
    }

    /**
     * Collects the package name of every listed app, with duplicates collapsing in the HashSet,
     * and adds or removes the whole set in one preference call. InstalledAppsFragment runs this
     * off the UI thread, so it touches no views.
     */
    public void applySelection(Context context, boolean selectAll) {
        Set<String> set = new HashSet<String>();
        for (AppItem item : items) {
            set.add(item.getPackageName());
        }
        if (selectAll) {
            LockPreferences.addSelectedApps(context.getApplicationContext(), set);
        } else {
            LockPreferences.removeSelectedApps(context.getApplicationContext(), set);
        }
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextViewWithFont labelView;
        private final AppCompatCheckBox checkBox;
        /**
         * Replaced on each bind so the click listener, created once in the constructor, acts on
         * whichever app the recycled row currently shows.
         */
        private AppItem item;

        public AppViewHolder(final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.installed_applications_item_image_view);
            labelView = itemView.findViewById(R.id.installed_applications_item_text_view);
            checkBox = itemView.findViewById(R.id.installed_applications_checkbox);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new state is the inverse of what the box shows, e.g. an unchecked box
                    // leads to addSelectedApp and then shows checked; the preference is written
                    // before the box changes.
                    boolean checked = !checkBox.isChecked();
                    if (checked) {
                        LockPreferences.addSelectedApp(itemView.getContext().getApplicationContext(), item.getPackageName());
                    } else {
                        LockPreferences.removeSelectedApp(itemView.getContext().getApplicationContext(), item.getPackageName());
                    }
                    checkBox.setChecked(checked);
                    Log.i("ApplicationAdapter", "CHECKED CHANGED: " + item.getLabel() + ":" + checked);
                }
            });
        }

        public void bind(AppItem item) {
            this.item = item;
            labelView.setText(item.getLabel());
            // Checked state is recomputed from stored preferences on every bind rather than kept
            // in the holder, so recycled rows and bulk changes from applySelection stay in step.
            checkBox.setChecked(LockPreferences.getSelectedApps(iconView.getContext().getApplicationContext()).contains(item.getPackageName()));

            // If the package cannot be resolved, for example after it was uninstalled, the row
            // still appears with the launcher icon instead.
            try {
                Drawable iconDrawable = iconView.getContext().getPackageManager().getApplicationIcon(item.getPackageName());
                iconView.setImageDrawable(iconDrawable);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                iconView.setImageResource(com.romainpiel.shimmer.R.drawable.ic_launcher);
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
