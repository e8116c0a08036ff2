/*
 * Shows one review row per order item, each with a name, a star bar, a text for the star count, a
 * set of toggleable tag chips and a remark field. onBindViewHolder fills a holder from its item,
 * then MyViewHolder.bind wires the star listener and rebuilds the chips. A star change writes back
 * to the item's star and picks the single row whose expand area shows, through the shared
 * selectedPosition and notifyItemChanged. Remark edits reach OnCommentChangeListener through
 * ContentWatcher, which reads the row from the field's tag. Chip taps flip the flag's checked
 * state in place.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.hedgehog.ratingbar.RatingBar;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderCommentActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.CommentBean;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentAdapter extends RecyclerView.Adapter<OrderCommentAdapter.MyViewHolder> {


    /**
     * The constructor replaces this with the caller's list itself, and stars and flag checks are
     * written back into these items. A null list counts as zero rows.
     */
    private List<CommentBean.OrderDetailListBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private OrderCommentActivity activity;
    /**
     * Shared by all rows: each bind sets it from the row being bound, and the star listener
     * reloads it from its own row before comparing.
     */
    private float rating = 0;
    /**
     * Also shared by all rows, so the toggle in the star listener reads whatever value was set
     * last, on any row.
     */
    private boolean expanded;
    private int reserved;
    private String productName;
    private int reservedSecond;
    private CommentBean.OrderDetailListBean currentItem;
    /**
     * Position of the one row whose expand area may be open. -1 means none, and only the star
     * listener changes it.
     */
    private int selectedPosition = -1;
    private String ratingText;
    /**
     * May stay null, in which case remark edits are not reported.
     */
    private OnCommentChangeListener listener;
    private String remarkText;


    public OrderCommentAdapter(OrderCommentActivity activity, List<CommentBean.OrderDetailListBean> infos) {
        this.activity = activity;
        items = infos;
        inflater = LayoutInflater.from(activity);
    }

    public void setListener(OnCommentChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_comment, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // currentItem, productName and ratingText are adapter fields overwritten on each bind, so
        // they hold the last bound row.
        currentItem = items.get(position);
        if (null != currentItem) {
            productName = currentItem.getProductname();
            holder.goodsName.setText(productName);

            // An empty star means unrated. Otherwise the text is parsed: for example, "4.0", as
            // written back by the star listener, gives 4.0.
            if (TextUtils.isEmpty(currentItem.getStar())) {
                rating = 0;
            } else {
                rating = Float.parseFloat(currentItem.getStar());
            }
            holder.ratingbar.setStar(rating);
            ratingText = getRatingText(rating);
            holder.tvDescribe.setText(ratingText);

            String type = "";
            if (!TextUtils.isEmpty(currentItem.getType())) {
                type = currentItem.getType();
            }
            // A row with a type gets the divider and the 服务评价 heading. A row without a type shows
            // the 商品评价 heading only at position 0, so that section has one heading on top.
            if (!TextUtils.isEmpty(type) ) {
                holder.topDivider.setVisibility(View.VISIBLE);
                holder.relEvaName.setVisibility(View.VISIBLE);
                holder.tvEva.setText("服务评价");
            } else {
                if(position==0){
                    holder.relEvaName.setVisibility(View.VISIBLE);
                    holder.tvEva.setText("商品评价");
                }else {
                    holder.relEvaName.setVisibility(View.GONE);
                }
                holder.topDivider.setVisibility(View.GONE);
            }
            // Only the selected row is bound open, so rebinding after a selection change closes
            // the previous row.
            if (selectedPosition == position) {
                expanded = true;
                holder.lineExpand.setVisibility(View.VISIBLE);
            } else {
                expanded = false;
                holder.lineExpand.setVisibility(View.GONE);
            }
            holder.bind(items.get(position).getCoffeeFlagList(), holder.ratingbar, holder.tvDescribe, holder.lineExpand, position);

            // The tag is set before setText because setText fires ContentWatcher, which reads this
            // tag. The reported position then matches this row even in a recycled holder.
            holder.etContent.setTag(position);
            // Empty remarks clear the field, so a recycled holder shows no text from an earlier row.
            if(!TextUtils.isEmpty(currentItem.getRemarks())){
                holder.etContent.setText(currentItem.getRemarks());
            } else {
                holder.etContent.setText("");
            }


        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_divider)
        View topDivider;
        @BindView(R.id.tv_eva)
        TextView tvEva;
        @BindView(R.id.rel_eva_name)
        RelativeLayout relEvaName;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.ratingbar)
        RatingBar ratingbar;
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @BindView(R.id.flexbox_layout)
        FlexboxLayout flexboxLayout;
        @BindView(R.id.et_content)
        EditText etContent;
        @BindView(R.id.line_expand)
        LinearLayout lineExpand;
        List<CommentBean.FlagListBean> flagList = new ArrayList<>();
        int position;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One watcher per holder; it reports the row from the field's tag.
            etContent.addTextChangedListener(new ContentWatcher(this));
            // While the remark text can scroll, the list is told not to intercept the gesture, so
            // a drag scrolls the field. On ACTION_UP the request is lifted again.
            etContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.et_content) {
                        if (canScrollText(etContent)) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                    }
                    // Returning false leaves the touch to the EditText's own handling.
                    return false;
                }
            });

        }

        /**
         * Runs on every bind, so it replaces the star listener and the chips each time. Both close
         * over the position passed in here.
         */
        public void bind(List<CommentBean.FlagListBean> flags, RatingBar ratingbar, final TextView tvDescribe, final LinearLayout lineExpand, final int position) {
            this.flagList = flags;
            this.ratingbar = ratingbar;
            this.tvDescribe = tvDescribe;
            this.lineExpand = lineExpand;
            this.position = position;
            ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {
                    // The comparisons below use this row's own stored star, not another row's.
                    String star = OrderCommentAdapter.this.items.get(position).getStar();
                    rating = TextUtils.isEmpty(star) ? 0 : Float.parseFloat(star);
                    tvDescribe.setText(getRatingText(ratingCount));
                    // A star change on another row selects that row: the old selected row is
                    // rebound closed, then this row is rebound open.
                    if (selectedPosition != position) {
                        if (selectedPosition >= 0) {
                            notifyItemChanged(selectedPosition);
                        }
                        selectedPosition = position;
                        notifyItemChanged(position);
                    } else if (selectedPosition == position && rating != ratingCount) {
                        expanded = true;
                        lineExpand.setVisibility(View.VISIBLE);
                    } else if (selectedPosition == position && rating == ratingCount) {
                        if (expanded) {
                            expanded = false;
                            lineExpand.setVisibility(View.GONE);
                        } else {
                            expanded = true;
                            lineExpand.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lineExpand.setVisibility(View.GONE);
                    }
                    rating = ratingCount;
                    // Stored as float text: 4 becomes "4.0", which onBindViewHolder parses back on
                    // the next bind.
                    OrderCommentAdapter.this.items.get(position).setStar(rating + "");
                }
            });

            // Drops chips left from an earlier bind of this holder, then adds one chip per flag in
            // list order, so each chip's index equals its flag's index.
            flexboxLayout.removeAllViews();
            for (int i = 0; i < flags.size(); i++) {
                flexboxLayout.addView(createFlagView(i, flags.get(i), flexboxLayout));
            }
        }
    }

    /**
     * The scroll range is the text layout height minus the visible height inside the compound
     * padding. For example, a layout of 300 and a visible height of 200 give 100, and any scrollY
     * above 0 or below 99 counts as scrollable.
     */
    private boolean canScrollText(EditText etContent) {
        int scrollY = etContent.getScrollY();
        int height = etContent.getHeight() - etContent.getCompoundPaddingTop() - etContent.getCompoundPaddingBottom();
        int scrollRange = etContent.getLayout().getHeight();
        int scrollDifference = scrollRange - height;
        if (scrollDifference == 0) {
            return false; // content not scrollable
        }
        // Text shorter than the field gives a negative difference, and with scrollY 0 both tests
        // fail.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    class ContentWatcher implements TextWatcher {
        private MyViewHolder holder;

        public ContentWatcher(MyViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Parses the row tag set in onBindViewHolder and reports the whole current text, not
            // just the change.
            if (null != listener && null!=s) {
                listener.onCommentChanged(Integer.parseInt(holder.etContent.getTag().toString()),s.toString());
            }
        }
    }

    /**
     * 评分对应的描述文字
     */
    private String getRatingText(float ratingCount) {
        // Maps whole star counts 0 to 5 to their labels. Any other value, such as 2.5, keeps the
        // default 未评价.
        String text = "未评价";
        if (ratingCount == 0) {
            text = "未评价";
        } else if (ratingCount == 1) {
            text = "非常差";
        } else if (ratingCount == 2) {
            text = "差";
        } else if (ratingCount == 3) {
            text = "一般";
        } else if (ratingCount == 4) {
            text = "好";
        } else if (ratingCount == 5) {
            text = "非常好";
        }
        return text;
    }


    // 创建可点击切换选中状态的标签
    public TextView createFlagView(final int position, final CommentBean.FlagListBean flag, final FlexboxLayout flexbox) {
        // Builds one chip for a flag. Its background follows flag.isChecked, and its tag holds the
        // flag id.
        TextView text = new TextView(activity);
        text.setGravity(Gravity.CENTER);
        text.setText(flag.getContent());
        text.setTextSize(12);

        text.setTextColor(ContextCompat.getColor(activity, R.color.tv_pale_black));
        if (flag.isChecked()) {
            text.setBackgroundResource(R.drawable.shape_btn_stroke);
        }else{
            text.setBackgroundResource(R.drawable.shape_stroke_white);
        }
        text.setTag(flag.getId());
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag in the list itself and recolors the child at the same index,
                // which is this chip because chips are added in flag order.
                if (flag.isChecked()) {
                    flexbox.getChildAt(position).setBackgroundResource(R.drawable.shape_stroke_white);
                    flag.setChecked(false);
                } else {
                    flexbox.getChildAt(position).setBackgroundResource(R.drawable.shape_btn_stroke);
                    flag.setChecked(true);
                }
            }
        });
        // Pads the chip 18dp sideways and 5dp vertically. Its margins are 6dp on each side and
        // 16dp on top.
        int verticalPadding = CommonUtils.dpToPx(activity, 5);
        int horizontalPadding = CommonUtils.dpToPx(activity, 18);
        ViewCompat.setPaddingRelative(text, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int sideMargin = CommonUtils.dpToPx(activity, 6);
        layoutParams.setMargins(sideMargin, CommonUtils.dpToPx(activity, 16), sideMargin, 0);
        text.setLayoutParams(layoutParams);
        return text;
    }

    /**
     * Receives each remark edit together with its row position.
     */
    public interface OnCommentChangeListener{
        void onCommentChanged(int position,String remark);
    }





}
