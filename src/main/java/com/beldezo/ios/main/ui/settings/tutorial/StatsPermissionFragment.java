/*
 * Tutorial page for usage access. Its grant button calls the listener, which has TutorialActivity
 * open usage-access settings only when access is missing.
 */
package com.beldezo.ios.main.ui.settings.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.moon.iphone.lockscreen.R;

public class StatsPermissionFragment extends PermissionFragment implements View.OnClickListener {

    Button grantButton;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.f_tutorial_stats, container, false);
        // The button is looked up in the inflated root under the f_button_alert_grant id, which
        // the stats layout must also define.
        grantButton = root.findViewById(R.id.f_button_alert_grant);
        grantButton.setOnClickListener(this);

        return root;
    }


    @Override
    public void onClick(View v) {
        // Needs a listener set through setListener before the first tap.
        listener.onStatsGrantClicked();
    }
}
