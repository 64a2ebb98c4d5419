/*
 * Pages through a list of views kept in insertion order in a ViewPager. Each change to the list
 * calls notifyDataSetChanged, and because every item reports no fixed position, the pager rebuilds
 * all pages.
 */
package app.ui.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.log.Logger

class ViewPagerAdapter(private val viewPager: ViewPager) : PagerAdapter() {

    private val views = mutableListOf<View>()

    fun addView(view: View) {
        views.add(view)
        this.notifyDataSetChanged()
    }

    fun removeAllViews() {
        val removeList = mutableListOf<View>()
        views.forEachIndexed { i, _ ->
            removeList.add(views[i])
            viewPager.removeView(views[i])
        }
        views.removeAll(removeList)
        this.notifyDataSetChanged()
    }

    fun removeViewsAfter(currentIndex: Int) {
        Logger.warn("AsViewPagerAdapter", "removeData: $currentIndex")
        val removeList = mutableListOf<View>()
        // Keeps the views up to currentIndex. With five views and currentIndex 1, views 2 to 4 are
        // removed; at or past the last index, nothing is removed.
        for (i in currentIndex + 1 until views.size) {
            removeList.add(views[i])
            viewPager.removeView(views[i])
        }
        views.removeAll(removeList)
        this.notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount() = views.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun getItemPosition(obj: Any) = POSITION_NONE

    /**
     * Pages are matched by identity, since instantiateItem returns the view itself.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj
}
