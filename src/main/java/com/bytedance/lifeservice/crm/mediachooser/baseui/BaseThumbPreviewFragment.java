/*
 * Runs a ViewPager of image pages for preview screens. onCreate records the screen size and then
 * calls initArguments, so a subclass fills imageInfos and currentIndex before onCreateView
 * inflates its layout and attaches getPreviewAdapter and createPageListener to the pager.
 * ScreenShotAdapter is an inner class that reads imageInfos and the screen size from the fragment.
 * It makes one ThumbViewHolder per page and loads that page's picture. Each load ends in
 * onImageEvent, in onImageLoaded on success, and in every registered OnLoadEndListener.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.image_engine.ImageLoadCallback;
import com.bytedance.lifeservice.crm.mediachooser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the picture previews: a pager of the images in imageInfos, each page a zoomable picture
 * loaded at the screen's size. Subclasses give the layout (with the pager as
 * R.id.screenshot_gallery), the adapter and the arguments; the base reports each load.
 */
public abstract class BaseThumbPreviewFragment extends Fragment {

    /**
     * Called once per finished load, with the page and whether the load succeeded.
     */
    public interface OnLoadEndListener {
        void onLoadEnd(int position, boolean success);
    }

    protected ViewPager viewPager;
    /**
     * Used by getCurrentPosition only while there is no pager.
     */
    protected int currentIndex;
    protected List<Image> imageInfos = new ArrayList<>();
    /**
     * Set in onCreate from the display metrics, and used as the load size of every page.
     */
    protected int screenWidth;
    protected int screenHeight;
    protected int displayWidth;
    protected int displayHeight;

    public abstract int getLayoutResId();

    public abstract ScreenShotAdapter getPreviewAdapter();

    /**
     * Called at the end of onCreate, after the screen size is known and before any view exists.
     */
    public void initArguments() {
    }

    /**
     * Returning null means no page listener is added.
     */
    public PageListener createPageListener() {
        return null;
    }

    public void onImageLoaded(int position, Image image) {
    }

    public void onImageEvent(boolean success, int position, Image image, long imageSize, int transactionId, int scene) {
    }

    public boolean isLargeImage(int imageWidth, int imageHeight) {
        return false;
    }

    /**
     * Redraws the pages after imageInfos changed.
     */
    public void refreshPagerAdapter() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Because getItemPosition always returns POSITION_NONE, this makes the pager destroy
            // and re-create every page.
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Moves the pager back (or off) after a swipe; subclasses animate it.
     */
    public void animateSwipeBack(int translationY, int alphaFrom, int alphaTo, boolean finishOnEnd) {
    }

    public int getCurrentPosition() {
        // Falls back to currentIndex until onCreateView has set the pager.
        return viewPager != null ? viewPager.getCurrentItem() : currentIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        initArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        viewPager = view.findViewById(R.id.screenshot_gallery);
        // A layout without R.id.screenshot_gallery gets no adapter or listener, but the view is
        // still returned.
        if (viewPager != null) {
            viewPager.setAdapter(getPreviewAdapter());
            PageListener pageListener = createPageListener();
            if (pageListener != null) {
                viewPager.addOnPageChangeListener(pageListener);
            }
        }
        return view;
    }

    /**
     * One page: its view and the zoomable picture in it.
     */
    public static class ThumbViewHolder {
        public final View itemView;
        public final ThumbTouchImageView touchView;

        public ThumbViewHolder(View itemView) {
            this.itemView = itemView;
            // touchView is null when the item layout lacks R.id.thumb_touch_view; setListeners and
            // bindItem both check for that.
            this.touchView = itemView.findViewById(R.id.thumb_touch_view);
        }

        public void setListeners(View.OnClickListener clickListener) {
            if (touchView != null) {
                touchView.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * The pages of imageInfos; each instantiated page is its ThumbViewHolder.
     */
    public class ScreenShotAdapter extends PagerAdapter {
        /**
         * Records, for each Image, whether it was a GIF when it was bound.
         */
        public final Map<Image, Boolean> gifFlags = new HashMap<>();
        private final List<OnLoadEndListener> loadEndListeners = new ArrayList<>();
        /**
         * The page that setPrimaryItem last reported, or null before the first call.
         */
        private ThumbViewHolder currentHolder;

        public ScreenShotAdapter() {
        }

        public int getItemLayoutRes() {
            return R.layout.large_image_preview_item;
        }

        public void addOnLoadEndListener(OnLoadEndListener listener) {
            loadEndListeners.add(listener);
        }

        public ThumbViewHolder getCurrentHolder() {
            return currentHolder;
        }

        public Object getImageAt(int position) {
            // Out-of-range positions, including negative ones, give null instead of throwing.
            return position >= 0 && position < imageInfos.size() ? imageInfos.get(position) : null;
        }

        public boolean isTemplateSupported(Image image) {
            return image != null && !image.isGif();
        }

        @Override
        public int getCount() {
            return imageInfos.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(getItemLayoutRes(), container, false);
            ThumbViewHolder holder = new ThumbViewHolder(view);
            // The view is added to the container before binding. The holder, not the view, is the
            // page key that isViewFromObject and destroyItem expect.
            container.addView(view);
            bindItem(imageInfos.get(position), holder, position);
            return holder;
        }

        /**
         * Loads the page's picture (the local uri, else the url) at the screen's size.
         */
        public void bindItem(Image image, ThumbViewHolder holder, int position) {
            if (holder.touchView == null) {
                return;
            }
            // An empty or null local_uri falls back to url.
            String path = image.local_uri != null && !image.local_uri.isEmpty() ? image.local_uri : image.url;
            gifFlags.put(image, image.isGif());
            // Start time of the load; both callbacks report the milliseconds elapsed since this
            // point.
            long start = System.currentTimeMillis();
            holder.touchView.getImageView().loadImage(Uri.parse(path), screenWidth, screenHeight, null, new ImageLoadCallback() {
                @Override
                public void onSuccess(Drawable drawable) {
                    onImageLoaded(position, image);
                    // onImageEvent receives imageSize 0, the elapsed milliseconds since binding as
                    // its transactionId argument, and scene 0.
                    onImageEvent(true, position, image, 0L, (int) (System.currentTimeMillis() - start), 0);
                    // Listeners run in the order they were added, after the subclass hooks.
                    for (OnLoadEndListener listener : loadEndListeners) {
                        listener.onLoadEnd(position, true);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A failure skips onImageLoaded but still reaches onImageEvent and the
                    // listeners.
                    onImageEvent(false, position, image, 0L, (int) (System.currentTimeMillis() - start), 0);
                    for (OnLoadEndListener listener : loadEndListeners) {
                        listener.onLoadEnd(position, false);
                    }
                }
            });
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof ThumbViewHolder) {
                // Any other object leaves currentHolder as it was.
                currentHolder = (ThumbViewHolder) object;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof ThumbViewHolder) {
                container.removeView(((ThumbViewHolder) object).itemView);
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return object instanceof ThumbViewHolder && ((ThumbViewHolder) object).itemView == view;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page counts as changed on notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}
