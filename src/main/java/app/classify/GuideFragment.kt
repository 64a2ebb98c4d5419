/*
 * Shows four guide images in a banner and, when the user taps the last one, invokes finishCallback
 * so the host can end the guide. findCachedView keeps view lookups in viewCache until
 * onDestroyView clears it, so the cache lives no longer than the fragment's view.
 */
package app.classify

import android.view.View
import android.view.ViewGroup
import com.valrinex.litchi.module.main.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import app.dialog.BaseFragment
import app.ui.holder.ImageViewHolder

class GuideFragment : BaseFragment() {

    /**
     * Set by the host. If it stays null, a tap on the last page does nothing.
     */
    var finishCallback: (() -> Unit)? = null

    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int = R.layout.fragment_guide

    override fun initView(view: View) {
        val guides = listOf(R.drawable.ic_guide_1, R.drawable.ic_guide_2, R.drawable.ic_guide_3, R.drawable.ic_guide_4)
        // The cast is to a non-null Banner, so it throws if the lookup returns null. This method
        // needs the view hierarchy to exist already.
        val banner = findCachedView(R.id.view_banner) as Banner<Int, GuideBannerAdapter>
        // Passing false to setAdapter turns off infinite looping, so the banner stops at the last
        // guide image.
        banner.setAdapter(GuideBannerAdapter(guides), false)
        // With four images, only position 3 triggers the finish callback.
        banner.setOnBannerListener { _, position ->
            // 点击最后一页时结束引导
            if (position == guides.size - 1) {
                finishCallback?.invoke()
            }
        }
    }

    override fun loadData() {

    }

    /**
     * Returns a cached view if there is one. Otherwise it searches the current root view and
     * caches the hit, and it returns null before the view exists or when the id is missing.
     */
    fun findCachedView(id: Int): View? {
        // 缓存中存在则返回
        viewCache[id]?.let {
            return it
        }

        // 从当前 Fragment 的根 View 中查找
        val view = view?.findViewById<View>(id) ?: return null

        // 缓存起来，下次直接取
        viewCache[id] = view

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy. Without clearing them, a recreated
        // view would be served stale references.
        viewCache.clear()
    }

    class GuideBannerAdapter(list: List<Int>) : BannerAdapter<Int, ImageViewHolder>(list) {
        override fun onBindView(holder: ImageViewHolder?, data: Int?, position: Int, size: Int) {
            // Binds the drawable resource id. A null holder, image or data leaves the page
            // unchanged.
            holder?.getImage()?.let { image -> data?.let { image.setImageResource(it) } }
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            return ImageViewHolder((BannerUtils.getView(parent, R.layout.banner_image)))
        }
    }
}
