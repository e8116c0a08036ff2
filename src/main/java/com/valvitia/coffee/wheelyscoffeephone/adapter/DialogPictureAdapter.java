/*
 * Shows product pictures as full-width rows, loading each picture's URL into an image view through
 * an ImageLoader built from the activity. Each bind sizes the image to the screen width and caps
 * its height from the picture's own height value.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.ImageLoader;
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductPictureBean;

import java.util.ArrayList;
import java.util.List;

public class DialogPictureAdapter extends RecyclerView.Adapter<DialogPictureAdapter.MyViewHolder> {

    private List<ProductPictureBean> pictures = new ArrayList<>();
    /**
     * Per-bind scratch fields; each onBindViewHolder overwrites these along with picUrl.
     */
    private ProductPictureBean currentPicture;
    private LayoutInflater inflater;
    private Activity activity;
    private ImageLoader imageLoader;
    private String picUrl;

    public DialogPictureAdapter(Activity activity, List<ProductPictureBean> pictures) {
        this.pictures = pictures;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public DialogPictureAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_dialog_picture, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DialogPictureAdapter.MyViewHolder holder, int position) {
        this.currentPicture = this.pictures.get(position);
        if (this.currentPicture != null) {
            this.picUrl = currentPicture.getPicUrl();
            imageLoader.display(this.picUrl, R.mipmap.bm_banner, holder.ivGoods);
            // The width is the screen width less 20 pixels, set both as the layout width and as
            // the max width: a 1080-pixel screen gives 1060.
            int width = CommonUtils.getScreenWidth(activity) - 20;
            ViewGroup.LayoutParams layoutParams = holder.ivGoods.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.ivGoods.setLayoutParams(layoutParams);
            holder.ivGoods.setMaxWidth(width);
            // getHeight must be a decimal integer string, since Integer.parseInt throws on
            // anything else, null included; "50" gives a max height of 500.
            holder.ivGoods.setMaxHeight(Integer.parseInt(currentPicture.getHeight())*10);
        }
    }

    @Override
    public int getItemCount() {
        // The list may be null as passed in; the count is then 0 and no bind runs.
        return this.pictures == null ? 0 : this.pictures.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_goods)
        ImageView ivGoods;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
