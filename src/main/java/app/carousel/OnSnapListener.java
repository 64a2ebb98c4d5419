package app.carousel;

/**
 * Told by CarouselScrollListener when a scroll has come to rest and the snap to the centre item
 * has started.
 */
public interface OnSnapListener {
    void onSnap(int newState);
}
