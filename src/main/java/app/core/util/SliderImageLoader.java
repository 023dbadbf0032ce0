/*
 * Lets the banner slider fetch its images through Glide, bound to the context given at
 * construction; each loadImage loads the URL straight into the supplied ImageView.
 */
package app.core.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ss.com.bannerslider.ImageLoadingService;

/**
 * The banner slider's image loading, done with Glide.
 */
public class SliderImageLoader implements ImageLoadingService {

    public Context context;

    public SliderImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
