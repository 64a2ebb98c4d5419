package app.carousel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrinex.litchi.lib.common.widget.carousellayoutmanager.CarouselLayoutManager;

/**
 * Routes clicks on carousel children to onCenterClick or onOffCenterClick, depending on whether
 * the clicked item is the one the layout manager reports at the center. One shared listener serves
 * every child.
 */
public abstract class CarouselItemClickListener {

    public final RecyclerView recyclerView;
    public final CarouselLayoutManager layoutManager;
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            // The adapter position is compared with the center position. Any other value, whatever
            // the reason, takes the off-center path.
            if (holder.getAdapterPosition() == layoutManager.getCenterItemPosition()) {
                onCenterClick(recyclerView, layoutManager, v);
            } else {
                onOffCenterClick(recyclerView, layoutManager, v);
            }
        }
    };

    /**
     * Constructs a new object.
     *
     * @param layoutManager The layout manager to use
     * @param recyclerView  The recycler view to set it to.
     */
    public CarouselItemClickListener(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;

        // The listener is set as each child attaches and cleared as it detaches, so a detached or
        // recycled view keeps no click handler.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
    }

    /**
     * The abstract method to override to interact with off center clicks.
     *
     * @param recyclerView  the recycler view of this object.
     * @param layoutManager the layout manager associated with the recyler view.
     * @param v             the view to be clicked.
     **/
    public abstract void onOffCenterClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, View v);

    /**
     * The abstract method to override to interact with center item clicks.
     *
     * @param recyclerView  the recycler view of this object.
     * @param layoutManager the layout manager associated with the recyler view.
     * @param v             the view to be clicked.
     **/
    public abstract void onCenterClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, View v);
}
