/*
 * Snaps a RecyclerView driven by a CarouselLayoutManager so that an item is centred once scrolling
 * stops. snapEnabled turns false whenever a drag or fling starts, and the next idle state triggers
 * a smooth scroll by the layout manager's offset to center, then resets it and notifies the
 * optional listener.
 */
package app.carousel;

import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.valrinex.litchi.lib.common.widget.carousellayoutmanager.CarouselLayoutManager;

/**
 * A default scroll behavior
 */
public class CarouselScrollListener extends RecyclerView.OnScrollListener {

    /**
     * True means no snap is pending; false after dragging or settling begins.
     */
    public boolean snapEnabled = true;

    /**
     * Used only for horizontal snaps; easeIn raises the fraction to the seventh power, so at
     * fraction 0.5 the progress is 1/128, about 0.0078, and most of the motion comes late.
     */
    public Interpolator interpolator = fraction ->easeIn(fraction);

    public OnSnapListener listener;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (!(layoutManager instanceof CarouselLayoutManager)) {
            snapEnabled = true;
            return;
        }

        CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) layoutManager;

        if (!snapEnabled && newState == RecyclerView.SCROLL_STATE_IDLE) {
            int scrollRequired = carouselLayoutManager.getOffsetToCenter();
            if (carouselLayoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                //Scrolling has stopped. Now it's time to smooth scroll to the center position.
                recyclerView.smoothScrollBy(scrollRequired, 0, interpolator);
            } else {
                recyclerView.smoothScrollBy(0, scrollRequired);
            }
            snapEnabled = true;
            if (listener != null) {
                listener.onSnap(newState);
            }
        }

        if (RecyclerView.SCROLL_STATE_DRAGGING == newState || RecyclerView.SCROLL_STATE_SETTLING == newState) {
            snapEnabled = false;
        }
    }


    public static float easeIn(float t) {
        return t * t * t * t * t * t * t;
    }

}
