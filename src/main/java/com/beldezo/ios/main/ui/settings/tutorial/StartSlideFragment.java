/*
 * First tutorial page. It inflates a static layout with no button or listener, and the Next
 * handler advances from it without any permission check.
 */
package com.beldezo.ios.main.ui.settings.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.moon.iphone.lockscreen.R;

public class StartSlideFragment extends Fragment {

    /**
     * attachToRoot is false because the pager adds the returned view to its container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return (ViewGroup) inflater.inflate(R.layout.f_tutorial_start_slide, container, false);
    }
}
