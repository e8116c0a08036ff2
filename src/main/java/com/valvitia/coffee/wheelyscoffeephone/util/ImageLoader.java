/*
 * Loads images with Glide into an ImageView, using the context given at construction. Each method
 * gives one style: plain, circle-cropped, square-cropped or rounded. Every load cross-fades in and
 * shows the same drawable as placeholder and on failure.
 */
package com.valvitia.coffee.wheelyscoffeephone.util;

import android.content.Context;
import android.widget.ImageView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.valvitia.coffee.wheelyscoffeephone.R;

public class ImageLoader {

    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Uses the user_head drawable for both the placeholder and the error image.
     */
    public void loadUserHead(String url, ImageView imageView){
        Glide.with(context).load(url).placeholder(R.mipmap.user_head).error(R.mipmap.user_head).crossFade().into(imageView);
    }

    public void loadCircleImage(String url,int placeholderRes,ImageView imageView) {
        // The transformation is given Glide's shared bitmap pool, so it can reuse bitmaps from it.
        Glide.with(this.context).load(url).placeholder(placeholderRes).error(placeholderRes).crossFade().bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool())).into(imageView);
    }

    public void loadSquareImage(String url,int placeholderRes,ImageView imageView) {
        Glide.with(this.context).load(url).placeholder(placeholderRes).error(placeholderRes).crossFade().bitmapTransform(new CropSquareTransformation(Glide.get(context).getBitmapPool())).into(imageView);
    }

    public void loadPlaceholderImage(String url, int placeholderRes,ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).crossFade().into(imageView);
    }

    public void loadRoundedImage(String url, int placeholderRes,ImageView imageView) {
        // Corners are rounded with radius 10 and margin 0.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).crossFade().bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 10, 0)).into(imageView);
    }

    /**
     * Same as loadRoundedImage, with user_head fixed as the placeholder and error image.
     */
    public void loadRoundedUserHead(String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.user_head).error(R.mipmap.user_head).crossFade().bitmapTransform(new RoundedCornersTransformation(Glide.get(context).getBitmapPool(), 10, 0)).into(imageView);
    }

}
