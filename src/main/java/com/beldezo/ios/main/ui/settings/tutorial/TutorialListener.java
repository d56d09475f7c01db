/*
 * Each method answers one tutorial page's grant button; the implementer decides which request or
 * system screen to start.
 */
package com.beldezo.ios.main.ui.settings.tutorial;

/**
 * The grant buttons of the tutorial's pages.
 */
public interface TutorialListener {

    void onAlertWindowGrantClicked();

    void onSettingsGrantClicked();

    void onNotificationsGrantClicked();

    void onCameraGrantClicked();

    void onLocationGrantClicked();

    void onStatsGrantClicked();
}
