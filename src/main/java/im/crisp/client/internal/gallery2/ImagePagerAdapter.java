/*
 * Supplies a ViewPager with one full-size ImageSource per FileContent item. Each page's image is
 * loaded from the item's URL, and every page is wired to one zoom listener that the adapter holds
 * only weakly.
 */
package im.crisp.client.internal.gallery2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import im.crisp.client.internal.model.FileContent;

import java.lang.ref.WeakReference;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;

    private final List<FileContent> items;

    private final WeakReference<ImageSource.ZoomListener> listenerRef;

    public ImagePagerAdapter(Context context, List<FileContent> items, ImageSource.ZoomListener listener) {
        this.context = context;
        this.items = items;
        // Held weakly so the adapter doesn't keep the listener alive; if it has been collected,
        // new pages get a null listener.
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object o) {
        viewGroup.removeView((View) o);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        ImageSource imageSource = new ImageSource(context);
        // The position is echoed back in ZoomListener.onOffsetChanged, so the listener can tell
        // which page reported.
        imageSource.setPosition(i);

        // Set before the URL because ImageSource reads its listener reference when a bitmap is
        // set.
        imageSource.setListener(listenerRef.get());
        imageSource.setImageURL(items.get(i).getUrl());

        viewGroup.addView(imageSource, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The view itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem casts the key back to a View.
        return imageSource;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

}
