/*
 * Inflates a layout and then finishes in onCreate, so the activity closes as soon as it opens.
 */
package com.beldezo.ios.helpers.ads;

import android.app.Activity;
import android.os.Bundle;

import com.moon.iphone.lockscreen.R;

public class AdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom);
        finish();
    }
}
