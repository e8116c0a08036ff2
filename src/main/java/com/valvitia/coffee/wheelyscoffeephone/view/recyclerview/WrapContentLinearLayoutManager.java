package com.valvitia.coffee.wheelyscoffeephone.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for lists laid out with wrap_content, which this RecyclerView
 * measures to their items by itself (auto-measure).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
