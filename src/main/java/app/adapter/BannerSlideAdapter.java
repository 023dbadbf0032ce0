package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import g.a.a.i.b_2;
import g.a.a.l.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides hold image file names appended to the slide media path; a() reports how many there are.
 */
public class BannerSlideAdapter extends b_2 {

    public List<String> slides = new ArrayList<>();
    public Context context;

    @Override
    public int a() {
        return slides.size();
    }

    @Override
    public void a(int i, a_2 holder) {
        try {
            holder.a.setScaleType(ImageView.ScaleType.FIT_XY);
            // Needs context from setSlides first; any failure while loading is only printed,
            // leaving that slide empty.
            RequestBuilder<Drawable> drawableImageRequest = Glide.with(context).load("http://media.example/media/slide/" + slides.get(i));
            drawableImageRequest.apply(new RequestOptions()
                    .c());
            drawableImageRequest.into(holder.a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the given list itself, so later changes to it by the caller show in the adapter.
     */
    public void setSlides(Context context, List<String> slides) {
        this.slides = slides;
        this.context = context;
    }

}
