// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves.
// It shows one slide at a time in an ImageView and moves to the next slide every interval.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {
    public static ImageLoadingService imageLoadingService;
    public SliderAdapter adapter;
    public ImageSlideViewHolder viewHolder;
    public int currentSlide;
    public int interval;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            showSlide((currentSlide + 1) % adapter.getItemCount());
            postDelayed(this, interval);
        }
    };

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewHolder = new ImageSlideViewHolder(imageView);
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        showSlide(0);
    }

    public void setInterval(int interval) {
        this.interval = interval;
        removeCallbacks(nextSlide);
        if (interval > 0 && adapter != null && adapter.getItemCount() > 0) postDelayed(nextSlide, interval);
    }

    private void showSlide(int position) {
        currentSlide = position;
        if (adapter.getItemCount() > 0) adapter.onBindImageSlide(position, viewHolder);
    }
}
