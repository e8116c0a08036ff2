package com.valvitia.coffee.wheelyscoffeephone.view.refresh;

import android.content.Context;

/**
 * The load-more footer of the order and coupon lists: a DefaultFooter whose no-more text each
 * list can set.
 */
public class FooterView extends DefaultFooter {

    public FooterView(Context context) {
        super(context);
    }

    public void setNoMoreText(String noMoreText) {
        this.noMoreText = noMoreText;
        showIdle();
    }
}
