package com.valvitia.coffee.wheelyscoffeephone.view.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The drop-down of the map screen that shows the current city and the hot cities
 * (layout popup_hot_city); the screen fills and shows it.
 */
public class HotCityPopup extends PopupWindow {

    public HotCityPopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
