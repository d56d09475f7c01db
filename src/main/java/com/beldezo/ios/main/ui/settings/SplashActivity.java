/*
 * Runs the whole splash flow from the remote config fetch callback, so no layout is set and no
 * navigation happens until the fetch finishes, whether it succeeds or fails. The intro is driven
 * by callbacks on the activity itself: the global layout listener waits for a measured position,
 * the end callback of the slide animation starts the fade, and the click handler leaves for the
 * tutorial. Both exits call finish, so navigating back never lands on this screen again.
 */
package com.beldezo.ios.main.ui.settings;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.caldano.lockscreentemplate.util.LockPreferences;
import com.beldezo.ios.main.ui.settings.tutorial.TutorialActivity;
import com.beldezo.ios.main.ui.view.TextViewWithFont;
import com.moon.iphone.lockscreen.R;

/**
 * Splash screen that waits for the remote config fetch before leaving. Returning users and devices
 * below Android 6.0 go straight to settings. First-time users on 6.0 and later see an intro: the
 * translate layout slides up to Y = 0, then the first-time panel fades in, and its start button
 * opens the tutorial.
 */
public class SplashActivity extends AppCompatActivity implements Animator.AnimatorListener, View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    private final static String TAG = SplashActivity.class.getSimpleName();
    private static Handler handler = new Handler();
    int instructionDrawableId = R.drawable.instruction_step_1;

    //the first time views
    private LinearLayout translateLayout;
    private LinearLayout firstTimeLayout;
    private TextViewWithFont firstTimeStartButton;
    private TextViewWithFont description;

    private FirebaseRemoteConfig remoteConfig;
    private AlertDialog dialog;
    private CheckBox manualCheckbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Firebase is initialized before any Remote Config call, because getInstance needs an
        // initialized default app.
        FirebaseApp.initializeApp(this);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Developer mode is off, so fetch follows the library's normal caching and throttling.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings
                .Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(settings);

        // Values from this XML resource answer every key that has no fetched and activated value.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // The listener is bound to this activity, so the task does not deliver it once the
        // activity has stopped.
        remoteConfig.fetch().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.e(TAG, "onComplete: Fetch Succeeded");
                    final boolean shouldShowOutDated = remoteConfig.getBoolean("isAppNoLongerSupported");
                    Log.e(TAG, "onComplete: " + shouldShowOutDated);
                    Log.e(TAG, "onComplete: " + remoteConfig.getString("newSupportedApp"));
                    // Fetched values take effect only after activation; a failed fetch leaves the
                    // previously active or default values in place.
                    remoteConfig.activateFetched();
                } else {
                    Log.e(TAG, "onComplete: Fetch Failed");
                }
                // This check runs after both success and failure, so a returning user reaches
                // settings even when offline.
                if (!LockPreferences.isFirstRun(getApplicationContext())) {
                    openSettings();
                    return;
                }
                // Only API 23 and above get the intro layout; older devices go straight to
                // settings even on first run.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setContentView(R.layout.splash);
                    initViews();
                } else {
                    openSettings();
                }
            }
        });
    }

    private void initViews() {
        translateLayout = findViewById(R.id.translate_layout_2);
        ViewTreeObserver observer = translateLayout.getViewTreeObserver();
        // Listens for global layout because the view's Y is not known until it has been laid out.
        observer.addOnGlobalLayoutListener(this);
        firstTimeLayout = findViewById(R.id.splash_first_time_layout);
        firstTimeStartButton = findViewById(R.id.splash_first_time_start_button);
        firstTimeStartButton.setClickable(true);
        firstTimeStartButton.setFocusable(true);
        firstTimeStartButton.setOnClickListener(this);
        description = findViewById(R.id.splash_description);
        manualCheckbox = findViewById(R.id.splash_first_time_manual_checkbox);
    }

    private void startTranslateAnimation(float currentY) {
        ValueAnimator translateAnim = createTranslateAnimator(currentY);
        translateAnim.start();
    }

    private ValueAnimator createTranslateAnimator(float currentY) {
        // Animates from the measured Y down to 0, e.g. a layout at Y = 800 moves up 800 px over
        // 500 ms after a 1000 ms delay; registering this activity as listener lets onAnimationEnd
        // start the fade.
        ValueAnimator translateAnim = ValueAnimator.ofFloat(currentY, 0f);
        translateAnim.setStartDelay(1000);
        translateAnim.setDuration(500);
        translateAnim.addListener(this);
        translateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float updatedValue = (Float) animation.getAnimatedValue();
                // setY moves the layout through its translation, so each frame redraws it without
                // a new layout pass.
                translateLayout.setY(updatedValue);
                translateLayout.invalidate();
            }
        });
        return translateAnim;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void openSettings() {
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        startActivity(settingsIntent);
        // finish removes the splash from the back stack, so pressing back from settings does not
        // return here.
        finish();
    }

    public void setFirstTimeLayoutAlpha(float alpha) {
        firstTimeLayout.setAlpha(alpha);
    }

    @Override
    public void onClick(View clickedView) {
        // The start button is the only view given this listener, so every click here leaves for
        // the tutorial.
        Intent configuringIntent = new Intent(this, TutorialActivity.class);
        startActivity(configuringIntent);
        finish();
    }

    //the callback method for global layout of the translate layout
    //this listener is removed once the layout has a positive Y and the animation starts
    @Override
    public void onGlobalLayout() {
        // Layout can run more than once; waiting for a positive Y avoids an animation from 0 to 0.
        if (translateLayout.getY() > 0) {
            startTranslateAnimation(translateLayout.getY());
            // Below API 16 only the older removeGlobalOnLayoutListener name exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                translateLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                translateLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    //callbacks for translation animation
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The panel is made visible first so the fade from alpha 0 to 1 can be seen; it lasts 500
        // ms, as long as the slide.
        firstTimeLayout.setVisibility(View.VISIBLE);
        ValueAnimator firstTimeAlphaAnim = ValueAnimator.ofFloat(0f, 1f);
        firstTimeAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setFirstTimeLayoutAlpha((Float) animation.getAnimatedValue());
            }
        });
        firstTimeAlphaAnim.setDuration(500);
        firstTimeAlphaAnim.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
