/*
 * Shows adapter items in a horizontal carousel that moves itself to the next item on a timer. A
 * carousel layout manager shrinks the items off the center and reports which position is centered,
 * and the timer runnable reads that position to pick its next target. Touch, detaching from the
 * window and lifecycle pause or destroy all call stopAutoScroll, and release, attaching and resume
 * call startAutoScroll. setAdapter must run first, because start posts nothing until itemCount is
 * above one. The isTouching flag is also set once a scroll is posted, so start and stop share it
 * to avoid posting the runnable twice.
 */
package com.valrinex.litchi.lib.common.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import app.carousel.CarouselScrollListener
import app.carousel.SmoothScrollClickHandler
import app.tabbar.BaseAdapter
import com.valrinex.litchi.lib.common.R
import com.valrinex.litchi.lib.common.widget.carousellayoutmanager.CarouselLayoutManager
import com.valrinex.litchi.lib.common.widget.carousellayoutmanager.ShrinkEffect

class CarouselBannerView<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    LifecycleObserver {
    private val tag = CarouselBannerView::class.java.simpleName
    private val recyclerView by lazy { findViewById<CustomRecyclerView>(R.id.rv_recycler) }
    private val layoutManager by lazy {
        CarouselLayoutManager(0, true).apply {
            setItemEffect(ShrinkEffect(0.12f))
            setVisibleItemCount(2)
        }
    }
    private var autoScrollDelay = 1500L
    private var isTouching = false
    private var itemCount = 0
    private var currentPosition = 0
    private var lifecycleRegistry: Lifecycle? = null

    private val handler = Handler(Looper.getMainLooper())
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            // The position wraps past the end: with itemCount 3 and currentPosition 2, (2 + 1) % 3
            // gives 0, so the carousel returns to the first item.
            val position = (currentPosition + 1) % itemCount
            layoutManager.smoothScrollToPosition(recyclerView, RecyclerView.State(), position)
            // Removing the runnable before posting it again keeps at most one copy of it pending
            // in the handler queue.
            handler.removeCallbacks(this)
            handler.postDelayed(this, autoScrollDelay)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_carousel_banner, this)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(CarouselScrollListener())
        SmoothScrollClickHandler.create(::onSelectionChanged, recyclerView, layoutManager)

        // currentPosition follows whichever item the layout manager centers, whether the timer or
        // a finger drag moved it, so the next tick continues from there.
        layoutManager.setOnCenterItemChangedListener { currentPosition = it }
    }

    private fun onSelectionChanged(
        recyclerView: RecyclerView, layoutManager: CarouselLayoutManager, view: View,
    ) {

    }

    /**
     * 触摸事件处理，触摸事件发生暂停，结束恢复循环
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only down, up, cancel and outside change the timer, and every event still goes on to
        // super so the recycler can handle drags.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                stopAutoScroll()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                isTouching = false
                startAutoScroll()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun observeLifecycle(registry: Lifecycle?) {
        registry?.addObserver(this)
        lifecycleRegistry = registry
    }

    fun startAutoScroll() {
        // No timer runs with zero or one item, while the flag is set, or while the view is not
        // attached to a window.
        if (isTouching || itemCount <= 1 || !this.isAttachedToWindow
        ) return

        // This check applies only once a lifecycle is registered: CREATED and RESUMED let the
        // timer start, and any other state returns.
        if (lifecycleRegistry != null && lifecycleRegistry?.currentState != Lifecycle.State.RESUMED && lifecycleRegistry?.currentState != Lifecycle.State.CREATED) return

        handler.postDelayed(autoScrollRunnable, autoScrollDelay)
        // Setting the flag here makes later start calls return at the first guard until
        // stopAutoScroll clears it.
        isTouching = true
    }

    fun stopAutoScroll() {
        if (isTouching) {
            handler.removeCallbacks(autoScrollRunnable)
            isTouching = false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAutoScroll()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoScroll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        stopAutoScroll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        startAutoScroll()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopAutoScroll()
    }

    fun setAdapter(adapter: BaseAdapter<T>) {
        this.recyclerView.adapter = adapter
        // The count is read only here, so the timer keeps the size the adapter had when it was
        // set.
        itemCount = adapter.itemCount
        startAutoScroll()
    }

    fun setBannerHeight(height: Int) {
        // This writes into the recycler's existing layout params.
        recyclerView.layoutParams.height = height
    }

    fun setLifecycleRegistry(registry: Lifecycle?) {
        observeLifecycle(registry)
    }
}
