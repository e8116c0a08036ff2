/*
 * Shows a flat list of SectionBean entries in a RecyclerView with two row kinds: title rows and
 * product rows. getItemViewType reads each entry's header flag, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills the holder from the same entry, so all
 * three depend on the same list index. Product rows show a sold-out label, a cart count badge,
 * names, a formatted price and an image. They report taps to an optional listener only while stock
 * is not zero. The list given to the constructor is held by reference, not copied.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.ImageLoader;
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.SectionBean;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义Adapter用于商品列表
 * 使用RecyclerView.ViewHolder实行封装
 */
public class SectionGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SectionBean> sections = new ArrayList<SectionBean>();
    private LayoutInflater inflater;
    private NumberFormat priceFormat;
    private ImageLoader imageLoader;

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_HEADER as a product row.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HEADER = 1;

    public SectionGoodsAdapter(PointOrderActivity activity, List<SectionBean> list) {
        sections = list;
        inflater = LayoutInflater.from(activity);
        imageLoader = new ImageLoader(activity);    //图片获得利器
        // The currency format follows the device's default locale and rounds to at most two
        // fraction digits, so a price of 3.999 is shown with an amount of 4.
        priceFormat = NumberFormat.getCurrencyInstance();
        priceFormat.setMaximumFractionDigits(2);
    }

    private OnItemClickListener itemClickListener;
    /**
     * Holds the entry of the most recent bind only; every bind overwrites it, and it is not tied
     * to any holder.
     */
    private SectionBean currentSection;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.item_section_header, parent, false);
            holder = new HeaderHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_section_goods, parent, false);
            holder = new NormalHolder(view);
        }
        return holder;
    }

    /**
     * 渲染数据
     *
     * @param holder   holder对象
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry returns before any view is touched.
        currentSection = sections.get(position);
        if (currentSection == null) {
            return;
        }
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).tvHeader.setText(currentSection.getHeader());
        } else {    //如果非Header则渲染内容
            ProductListBean bean = currentSection.getProductBean();
            // A product entry whose bean is null leaves the row's views as they were.
            if (bean != null && holder instanceof NormalHolder) {
                //是否售罄
                if (bean.getStock() == 0) {
                    ((NormalHolder) holder).tvSellOut.setVisibility(View.VISIBLE);
                } else {
                    ((NormalHolder) holder).tvSellOut.setVisibility(View.GONE);
                }
                //购物车数量若小于1则不显示数量
                int goodsNum = bean.getShowCount() > 0 ? bean.getShowCount() : 0;
                // The line above clamps a negative count to zero, so zero or less hides the badge,
                // while a count of 3 shows it with the text 3.
                if (goodsNum < 1) {
                    ((NormalHolder) holder).relGoodsNum.setVisibility(View.GONE);
                } else {
                    ((NormalHolder) holder).relGoodsNum.setVisibility(View.VISIBLE);
                    ((NormalHolder) holder).tvGoodsNum.setText(goodsNum + "");
                }
                ((NormalHolder) holder).tvName.setText(bean.getName());
                ((NormalHolder) holder).tvEnname.setText(bean.getEnname());
                // Zero, negative or NaN prices display as zero; for example, -5 is formatted as 0.
                double nowPrice = 0;
                if (bean.getPrice() > 0) {
                    nowPrice = bean.getPrice();
                }
                ((NormalHolder) holder).tvPrice.setText(CommonUtils.formatPrice(priceFormat.format(nowPrice)));
                imageLoader.loadImage(bean.getImg(), R.mipmap.goods_loading, ((NormalHolder) holder).ivPicture);
                //设置了点击监听且未售罄时才响应条目点击
                if (itemClickListener != null && bean.getStock() != 0) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time because the bound position can go
                            // stale after the list changes; a row being removed has NO_POSITION (-1)
                            // and is not reported.
                            int adapterPosition = holder.getAdapterPosition();
                            // Stock is checked again on the entry now at that position, because
                            // the list may have changed since binding; an item that sold out after
                            // its row was bound gives no callback.
                            if (adapterPosition != RecyclerView.NO_POSITION
                                    && sections.get(adapterPosition).getProductBean().getStock() != 0) {
                                // Passes the current adapter position, not the one given to
                                // onBindViewHolder, so the listener must index this same list.
                                itemClickListener.onItemClick(v, adapterPosition);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries count as product rows so that they still get a holder, which matches the
        // null check in onBindViewHolder.
        if (sections.get(position) == null) return TYPE_NORMAL;
        return sections.get(position).isHeader() ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever requested from it.
        return sections == null ? 0 : sections.size();
    }

    /**
     * Holder for title rows; its field is package-private because the generated HeaderHolder
     * binding class assigns it directly during ButterKnife.bind.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_header)
        TextView tvHeader;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for product rows; the NormalHolder binding class fills all seven annotated views
     * while the holder is being built, so they are ready before the first bind.
     */
    class NormalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_picture)
        ImageView ivPicture;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_enname)
        TextView tvEnname;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_goods_num)
        TextView tvGoodsNum;
        @BindView(R.id.rel_goods_num)
        RelativeLayout relGoodsNum;
        @BindView(R.id.tv_sell_out)
        TextView tvSellOut;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
