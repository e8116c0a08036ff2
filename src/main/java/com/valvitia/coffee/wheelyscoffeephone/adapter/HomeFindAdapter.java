/*
 * Lists FindNewsBean news entries in a RecyclerView. Each bind fills the title and overview, loads
 * the picture through ImageLoader, and reformats the publish time. The time is parsed with
 * dateParser and rewritten with dateFormatter. Taps go to an optional listener with the bound
 * position. currentNews and publishTime are adapter-wide fields reused by every bind, so they
 * reflect only the last row bound.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.domain.FindNewsBean;
import com.valvitia.coffee.wheelyscoffeephone.util.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 发现列表适配器.
 */
public class HomeFindAdapter extends RecyclerView.Adapter<HomeFindAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private List<FindNewsBean> newsList = new ArrayList<>();

    private FindNewsBean currentNews;
    // 时间转换
    private long publishTime;
    /**
     * Reads the server text as year-month-day followed by hours, minutes and seconds; both formats
     * use the default time zone, so the clock time carries over unchanged.
     */
    private SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Drops the seconds and joins the parts with 年, 月, 日: a time of 09:05:30 is shown as 09:05
     * after the date.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm");

    private OnItemClickListener itemClickListener;

    public HomeFindAdapter(Context context, List<FindNewsBean> newsList) {
        this.context = context;
        this.newsList = newsList;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        bindHolder(holder, position);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but without attaching lets RecyclerView size and add the row
        // itself.
        View view = inflater.inflate(R.layout.item_home_find, parent, false);
        return new MyViewHolder(view);
    }

    public void bindHolder(final MyViewHolder holder, final int position) {
        // Entries are read without a null check, unlike HomeMerchantAdapter.
        currentNews = newsList.get(position);

        holder.newsContent.setText(currentNews.getOverview());
        holder.newsTitle.setText(currentNews.getTitle());

        // Passes the picture address, the bm_find resource and the target ImageView to
        // ImageLoader.loadRoundedImage.
        imageLoader.loadRoundedImage(currentNews.getNewspicture(), R.mipmap.bm_find, holder.newsPic);

        // On a parse failure the row shows the publish time as the server sent it.
        try {
            // parse reads from the start of the string and throws ParseException when that leading
            // text does not match the pattern; the result is epoch milliseconds, which format
            // accepts as a Number.
            publishTime = dateParser.parse(currentNews.getPublishtime()).getTime();
            holder.newsDate.setText(dateFormatter.format(publishTime));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.newsDate.setText(currentNews.getPublishtime());
        }
        // 点击事件
        if (itemClickListener != null) {
            // Only attached when a listener exists; the click reports the position fixed at this
            // bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.news_title)
        TextView newsTitle;
        @BindView(R.id.news_date)
        TextView newsDate;
        @BindView(R.id.news_pic)
        ImageView newsPic;
        @BindView(R.id.news_content)
        TextView newsContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
