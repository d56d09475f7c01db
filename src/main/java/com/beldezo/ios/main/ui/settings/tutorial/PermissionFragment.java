/*
 * Base for tutorial pages that have a grant button; it holds the TutorialListener that subclasses
 * call from onClick.
 */
package com.beldezo.ios.main.ui.settings.tutorial;

import android.support.v4.app.Fragment;

public abstract class PermissionFragment extends Fragment {

    /**
     * Package-private so subclasses call it directly; null until setListener runs.
     */
    TutorialListener listener;

    public void setListener(TutorialListener listener) {
        this.listener = listener;
    }
}
