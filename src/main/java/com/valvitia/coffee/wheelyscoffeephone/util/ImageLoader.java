package com.valvitia.coffee.wheelyscoffeephone.util;

import android.content.Context;
import android.widget.ImageView;

import b.a.a.a.d_2;
import b.a.a.a.e;
import b.a.a.a.i;

import com.bumptech.glide.l;
import com.valvitia.coffee.wheelyscoffeephone.R;

public class ImageLoader {

    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadUserHead(String url, ImageView imageView){
        l.c(context).a(url).d(R.mipmap.user_head).j(R.mipmap.user_head).f().a(imageView);
    }

    public void loadCircleImage(String url,int failures,ImageView imageView) {
        l.c(this.context).a(url).d(failures).j(failures).f().a(new d_2(context)).a(imageView);
    }

    public void loadBlurImage(String url,int failures,ImageView imageView) {
        l.c(this.context).a(url).d(failures).j(failures).f().a(new e(context)).a(imageView);
    }

    public void loadPlaceholderImage(String url, int failures,ImageView imageView) {
        l.c(context).a(url).d(failures).j(failures).f().a(imageView);
    }

    public void loadRoundedImage(String url, int failures,ImageView imageView) {
        l.c(context).a(url).d(failures).j(failures).f().a(new i(context, 10, 0)).a(imageView);
    }

    public void loadRoundedUserHead(String url, ImageView imageView) {
        l.c(context).a(url).d(R.mipmap.user_head).j(R.mipmap.user_head).f().a(new i(context, 10, 0)).a(imageView);
    }

}
