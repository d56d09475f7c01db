/*
 * Static helpers that build and show MaterialDialogs whose callbacks write straight to the
 * SettingsManager singleton; nothing is returned and this class keeps no state between calls.
 */
package com.beldezo.ios.main.ui.settings;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beldezo.ios.main.ui.settings.manager.SettingsManager;
import com.moon.iphone.lockscreen.R;

/**
 * <p>Creating the settings dialogs<p/>
 * <h2>Dialogs we have</h2>
 * <ol>
 * <li>Change time format dialog</li>
 * <li>Change unlock text dialog</li>
 * </ol>
 */
public class SettingsDialogs {

    /**
     * Time format dialog
     *
     * @param context      running {@link Context}
     * @param is24HManner is 24 hour manner
     */

    public static void showTimeFormatDialog(Context context, boolean is24HManner) {
        // Index 0 of time_format_array is treated as the 24-hour entry and index 1 as the 12-hour
        // one, so true preselects 0 and false preselects 1.
        int selectPos = 1;
        if (is24HManner)
            selectPos = 0;


        new MaterialDialog.Builder(context)
                .title(R.string.time_format)
                .autoDismiss(true)
                .items(R.array.time_format_array)
                .itemsCallbackSingleChoice(selectPos, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // Returning true accepts the choice; any index other than 0 stores the
                        // 12-hour format.
                        if (i == 0) {
                            // 24 HOURS
                            SettingsManager.getInstance().set24HourFormat(true);
                        } else {
                            SettingsManager.getInstance().set24HourFormat(false);
                        }
                        return true;
                    }
                })
                .show();
    }


    /**
     * Change unlock text dialog
     *
     * @param context running {@link Context}
     */
    public static void showChangeUnlockDialog(final Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.change_unlock_text)
                .autoDismiss(true)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(R.string.change_unlock_text_hint, R.string.empty, new MaterialDialog.InputCallback() {
                    // The input callback does nothing; the text is read from the input field only
                    // when the positive button is pressed.
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                    }
                }).positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Empty input leaves the stored value untouched instead of saving an empty
                        // string.
                        if (TextUtils.isEmpty(dialog.getInputEditText().getText().toString()))
                            return;
                        // The entered text is stored through setPin.
                        SettingsManager.getInstance().setPin(dialog.getInputEditText().getText().toString());
                    }
                }).negativeText(R.string.clear)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The clear button does not change the stored text here; it only calls
                        // showSwipeToUnlockHint on the manager.
                        SettingsManager.getInstance().showSwipeToUnlockHint();
                    }
                }).show();
    }
}
