package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Stand-in for androidx's ViewPager: shows the current page's view (no swiping); a page change
 * is reported to the listener's onPageSelected.
 */
public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int current;
    private OnPageChangeListener listener;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        show(current);
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored here, where androidx clamps them to the first or last
        // page.
        if (item == current || item < 0 || item >= adapter.getCount()) {
            return;
        }
        current = item;
        show(item);
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void show(int item) {
        View page = adapter.pageView(this, item);
        if (page.getParent() == null) {
            addView(page);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == page ? VISIBLE : GONE);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }
}
