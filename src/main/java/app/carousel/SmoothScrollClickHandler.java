package app.carousel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinex.litchi.lib.common.widget.carousellayoutmanager.CarouselLayoutManager;

/**
 * A handler for clicks between non-center clicks and center clicks.
 */
public class SmoothScrollClickHandler extends CarouselItemClickListener {

    /**
     * Must be non-null, because a center click calls it without a check.
     */
    public final ItemClickCallback callback;

    /**
     * Constructs a new object.
     *
     * @param callback      The callback when clicking
     * @param layoutManager The layout manager to use
     * @param recyclerView  The recycler view to set it to.
     */
    public SmoothScrollClickHandler(ItemClickCallback callback, @NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager) {
        // The superclass registers the attach listener here, so constructing a handler is all the
        // wiring that clicks need.
        super(recyclerView, layoutManager);
        this.callback = callback;
    }

    /**
     * An easier way to create a ClickHandler
     *
     * @param callback      The callback when clicking
     * @param recyclerView  the recycler view of this object.
     * @param layoutManager the layout manager of the recycler view.
     */
    public static SmoothScrollClickHandler create(ItemClickCallback callback, RecyclerView recyclerView, CarouselLayoutManager layoutManager) {
        return new SmoothScrollClickHandler(callback, recyclerView, layoutManager);
    }

    /**
     * Callback to when off center clicks occur
     * <p>
     * Moves the clicked item to the center
     *
     * @param recyclerView  the recycler view of this object.
     * @param layoutManager the layout manager associated with the recyler view.
     * @param v             the view to be clicked.
     */
    @Override
    public void onOffCenterClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, View v) {
        // A first tap on a side item only scrolls it to the center. The callback fires only when
        // the centered item is tapped. getPosition gives the layout position of the clicked view.
        recyclerView.smoothScrollToPosition(layoutManager.getPosition(v));
    }

    /**
     * Callback to when center clicks occur
     * <p>
     * Calls {@link ItemClickCallback#onItemClick} with the correct parameters.
     *
     * @param recyclerView  the recycler view of this object.
     * @param layoutManager the layout manager associated with the recyler view.
     * @param v             the view to be clicked.
     */
    @Override
    public void onCenterClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, View v) {
        callback.onItemClick(recyclerView, layoutManager, v);
    }

    /**
     * It has a single method, so create can take a lambda.
     */
    @FunctionalInterface
    public interface ItemClickCallback {

        /**
         * The callback on when clicks occur
         *
         * @param recyclerView  the recycler view of this object.
         * @param layoutManager the layout manager associated with the recyler view.
         * @param v             the view to be clicked.
         */
        void onItemClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, View v);
    }
}
