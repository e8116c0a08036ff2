package com.valvitia.coffee.wheelyscoffeephone.widgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers between the items of a linear RecyclerView: a line under each item of a VERTICAL list,
 * or right of each item of a HORIZONTAL one, none after the last. The line is the given drawable,
 * as thick as its intrinsic size, or 1 px when it has none.
 */
public class DividerLinerItemDecoration extends RecyclerView.ItemDecoration {

    private final int      orientation;
    private final Drawable divider;
    private final int      size;

    /**
     * @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL
     * @param divider     the line; null takes the theme's list divider
     */
    public DividerLinerItemDecoration(Context context, int orientation, Drawable divider) {
        this.orientation = orientation;
        if (divider == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = a.getDrawable(0);
            a.recycle();
        }
        this.divider = divider != null ? divider : new ColorDrawable(0xFFE5E5E5);
        int intrinsic = orientation == LinearLayoutManager.VERTICAL
                ? this.divider.getIntrinsicHeight() : this.divider.getIntrinsicWidth();
        this.size = intrinsic > 0 ? intrinsic : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int last = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == last) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(),
                        left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
