/*
 * Shows remote banner images in a slider. setSlides supplies the context and the file names, and
 * getItemCount sizes the slider from that list. onBindImageSlide loads each name, appended to
 * ApiConfig.BASE_URL_IMAGE_SLIDE, into its slide through Glide. setSlides must come first, since
 * binding needs the context.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import berikan.id.network.ApiConfig;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides hold image file names appended to the slide media path; getItemCount() reports how many there are.
 */
public class BannerSlideAdapter extends SliderAdapter {

    public List<String> slides = new ArrayList<>();
    public Context context;

    @Override
    public int getItemCount() {
        return slides.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder holder) {
        // Any exception during binding is printed and the slide is left as it was, so one bad
        // entry does not stop the slider.
        try {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RequestBuilder<Drawable> drawableImageRequest = Glide.with(context).load(ApiConfig.BASE_URL_IMAGE_SLIDE + slides.get(position));
            drawableImageRequest.apply(new RequestOptions()
                    .centerCrop());
            drawableImageRequest.into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSlides(Context context, List<String> slides) {
        this.slides = slides;
        this.context = context;
    }

}
