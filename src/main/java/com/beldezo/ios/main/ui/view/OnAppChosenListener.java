/*
 * Receives the app the user tapped in ApplicationDialog's grid.
 */
package com.beldezo.ios.main.ui.view;

public interface OnAppChosenListener {

    void onAppChosen(AppItem app);
}
