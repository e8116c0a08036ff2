/*
 * Lays out and paints the grid lines in two steps that must agree: getItemOffsets reserves a
 * SIZE-pixel gap right of and below each cell, and onDraw paints the divider into those same gaps.
 * Both find a cell's column as its adapter position modulo the span count and the last row from
 * the item count, which matches a grid where each item fills one span.
 */
package com.valvitia.coffee.wheelyscoffeephone.widgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 1 px dividers between the cells of a RecyclerView: a line under every row but the last and,
 * with a GridLayoutManager, a line between the columns. A linear list counts as one column. The
 * line is the theme's list divider, or light grey.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Thickness in raw pixels, not scaled by screen density.
     */
    private static final int SIZE = 1;

    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        // Used when the theme defines no list divider.
        divider = drawable != null ? drawable : new ColorDrawable(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        // Start of the last row, e.g. 7 items in 3 spans gives (7 - 1) / 3 * 3 = 6, so only
        // position 6 gets no bottom gap.
        boolean lastRow = position >= (state.getItemCount() - 1) / spanCount * spanCount;
        // With 3 spans, position 2 gives (2 + 1) % 3 == 0, so it has no right gap.
        boolean lastColumn = (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : SIZE, lastRow ? 0 : SIZE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int lastRowStart = (state.getItemCount() - 1) / spanCount * spanCount;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (position < lastRowStart) {
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(child.getLeft() - params.leftMargin, top,
                        child.getRight() + params.rightMargin + SIZE, top + SIZE);
                divider.draw(c);
            }
            if ((position + 1) % spanCount != 0) {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, child.getTop() - params.topMargin,
                        left + SIZE, child.getBottom() + params.bottomMargin);
                divider.draw(c);
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any other layout manager counts as one span, so every position is its own row and the
        // vertical lines are never drawn.
        return layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }
}
