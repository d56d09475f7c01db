/*
 * Immutable pair of label and package name; LoadAppsTask sorts these by label, and
 * ApplicationAdapter looks up each icon by package name.
 */
package com.beldezo.ios.main.ui.view;

/**
 * A launchable app: its label and package.
 */
public class AppItem {

    private final String label;
    private final String packageName;

    public AppItem(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }
}
