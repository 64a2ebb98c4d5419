/*
 * Binds a scroll-column module: a card colored from the module's background, a banner image that
 * navigates on tap, and a nested goods list driven by HomeScrollColumnAdapter. A new adapter is
 * built on every bind and stored in the field, so the field always points to the adapter of the
 * most recently bound item.
 */
package app.home2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.common.R
import com.valrinex.litchi.module.main.entity.HomeIndex
import com.valrinex.litchi.module.main.entity.HomeModuleScrollColumn
import app.binding.HomeItemScrollColumnBinding
import app.router.navigate

class HomeScrollColumnBinder : QuickViewBindingItemBinder<HomeModuleScrollColumn, HomeItemScrollColumnBinding>() {
    /**
     * Reading this before the first convert throws UninitializedPropertyAccessException.
     */
    internal lateinit var homeScrollColumnAdapter: HomeScrollColumnAdapter
    override fun convert(
        holder: BinderVBHolder<HomeItemScrollColumnBinding>,
        data: HomeModuleScrollColumn
    ) {
        // The same background string also sets the price-tag color inside each goods card.
        homeScrollColumnAdapter = HomeScrollColumnAdapter(data.background)
        holder.viewBinding.list.adapter = homeScrollColumnAdapter

        // A null background uses the same fallback color as the adapter.
        with(holder.viewBinding.card) { setCardBackgroundColor(Color.parseColor(data.background ?: "#FAEBD7")) }
        val index = data.data

        index?.let {
            // Without an image URL, the image keeps the previous bind's picture and click
            // listener.
            it.imgUrl?.let { img ->
                with(holder.viewBinding.image) {
                    Glide
                        .with(this)
                        .load(img)
                        .centerInside()
                        .placeholder(R.drawable.ic_default_bg)
                        .error(R.drawable.ic_default_bg)
                        .into(this)
                    setOnClickListener { view -> onBannerClick(it, view) }
                }
            }

            // Goods are set only when data is non-null; otherwise the new adapter stays empty.
            homeScrollColumnAdapter.setList(it.goodsList)
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): HomeItemScrollColumnBinding {
        return HomeItemScrollColumnBinding.inflate(layoutInflater, parent, false)
    }

    private fun onBannerClick(item: HomeIndex, view: View) {
        navigate(item)
    }
}
