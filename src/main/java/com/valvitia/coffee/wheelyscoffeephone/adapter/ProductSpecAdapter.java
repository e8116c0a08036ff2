/*
 * Shows one row per product label: its name with a colon, then its styles as chips in a
 * FlexboxLayout. Each chip's background marks the style as not selectable, selected or unselected.
 * Taps on selectable chips go to OnFlexClickListener. The adapter itself never changes a style's
 * checked state, so the listener must update the data and refresh. The listener must be set before
 * rows are bound, because chips built while it is null get no click handler.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductLableBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductStyleBean;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecAdapter extends RecyclerView.Adapter<ProductSpecAdapter.MyViewHolder> {

    /**
     * The constructor replaces this with the caller's list itself. A null list counts as zero
     * rows.
     */
    private List<ProductLableBean> labels = new ArrayList<>();

    public ProductSpecAdapter(Activity activity, List<ProductLableBean> labels) {
        this.activity = activity;
        this.labels = labels;
        inflater = LayoutInflater.from(activity);
    }

    private Activity activity;
    /**
     * Shared scratch list, reassigned on each bind to the label's style list or to a new empty
     * list.
     */
    private List<ProductStyleBean> styles;
    private LayoutInflater inflater;
    private ProductLableBean currentLabel;
    private ProductStyleBean currentStyle;
    private OnFlexClickListener flexClickListener;

    public  void setOnFlexClickListener(OnFlexClickListener listener) {
        this.flexClickListener=listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_spec_select, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        currentLabel = labels.get(position);
        holder.name.setText(currentLabel.getName() + "：");
        // A label with no style list shows no chips.
        styles = new ArrayList<>();
        if (currentLabel.getStyleList() != null) {
            styles = currentLabel.getStyleList();
        }
        // Drops chips left from an earlier bind of this holder, then adds one chip per style in
        // list order, so each chip's index matches its style's index.
        holder.flexboxLayout.removeAllViews();
        for (int i = 0; i < styles.size(); i++) {
            holder.flexboxLayout.addView(createStyleView(holder.flexboxLayout,position,styles,i));
        }
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.flexbox_layout)
        FlexboxLayout flexboxLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    // 创建规格标签，背景随可选与选中状态变化
    public TextView createStyleView(final FlexboxLayout flexboxLayout, final int position, final List<ProductStyleBean> styles, final int index) {
        // currentStyle is a shared field; after the loop it points at the last style created, so
        // the click below reads the tapped style from the list by index.
        currentStyle=styles.get(index);
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        // A null style gets placeholder text and the not-selectable background.
        if (null != currentStyle) {
            text.setText(currentStyle.getName());
        } else {
            text.setText("--.-");
        }
        text.setTextSize(14);
        text.setTextColor(ContextCompat.getColor(activity, R.color.tv_pale_black));
        // A null or not-abled style gets the not-selectable shape. Otherwise the checked state
        // picks the selected or unselected shape.
        if (null == currentStyle || !currentStyle.isAbled()) {
            text.setBackgroundResource(R.drawable.shape_lable_noselected);
        } else {
            if (currentStyle.isChecked()) {
                text.setBackgroundResource(R.drawable.shape_lable_selected);
            } else {
                text.setBackgroundResource(R.drawable.shape_lable_unselected);
            }
        }
        if (null != currentStyle) {
            // The tag is the style id, and a null style gets no tag.
            text.setTag(currentStyle.getId());
        }

        decorateView(text);
        if(null!=flexClickListener) {
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list entry at tap time, so a style disabled after the chip was
                    // built is ignored.
                    if (null != styles.get(index) && styles.get(index).isAbled()) {
                        flexClickListener.onFlexClick(flexboxLayout,styles.get(index),position,index);
                    }
                }
            });
        }
        return text;
    }

    /**
     * Pads each chip 25dp sideways and 5dp vertically, and spaces chips with 6dp side margins and
     * a 16dp top margin.
     */
    private void decorateView(TextView text) {
        int verticalPadding = CommonUtils.dpToPx(activity, 5);
        int horizontalPadding = CommonUtils.dpToPx(activity, 25);
        ViewCompat.setPaddingRelative(text, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int sideMargin = CommonUtils.dpToPx(activity, 6);
        layoutParams.setMargins(sideMargin, CommonUtils.dpToPx(activity, 16), sideMargin, 0);
        text.setLayoutParams(layoutParams);
    }
    /**
     * onFlexClick receives the row's flexbox, the tapped style, the row position and the chip's
     * index within the row.
     */
    public interface OnFlexClickListener{

        void onFlexClick(final FlexboxLayout flexboxLayout, ProductStyleBean currentStyle, int position, int index);
        void onFlexLongClick(final FlexboxLayout flexboxLayout, ProductStyleBean currentStyle,int position,int index);
    }
}
