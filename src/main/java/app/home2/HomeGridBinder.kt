/*
 * Binds a HomeModuleGrid into a four-cell grid. It sets the container background from the module's
 * background string and fills each cell's image and name from the link list. It also makes each
 * cell navigate to its own link. The background may be an image URL loaded with Glide or a colour
 * string; anything else falls back to white.
 */
package app.home2

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.valrinex.litchi.lib.base.module.entity.Link
import com.valrinex.litchi.lib.common.utils.RegexUtils
import com.valrinex.litchi.module.main.entity.HomeModuleGrid
import app.binding.HomeItemGridBinding
import app.router.navigate
import app.ui.loadCenterInside

class HomeGridBinder :
    QuickViewBindingItemBinder<HomeModuleGrid, HomeItemGridBinding>() {

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): HomeItemGridBinding {
        return HomeItemGridBinding.inflate(layoutInflater, parent, false)
    }

    override fun convert(
        holder: BinderVBHolder<HomeItemGridBinding>,
        data: HomeModuleGrid
    ) {
        // A null background leaves the container's background as it was.
        data.background?.let { background ->
            val container = holder.viewBinding.container
            // Any value starting with http, https URLs included, is treated as an image and loaded
            // as a drawable.
            if (background.startsWith("http")) {
                Glide.with(container).load(background).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        container.background = resource
                    }

                    // The drawable set on load stays on the container when the request is cleared.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            } else {
                // Only strings that RegexUtils.isColor accepts reach Color.parseColor.
                if (RegexUtils.isColor(background)) {
                    container.setBackgroundColor(Color.parseColor(background))
                } else {
                    // 如果不是地址也不是颜色，加个默认白色
                    container.setBackgroundColor(Color.WHITE)
                }
            }
        }

        // The list is read at indexes 0 to 3 without a size check, so it must hold at least four
        // links or the bind throws IndexOutOfBoundsException.
        data.list?.let { list ->
            list[0].imgUrl.let { url ->
                url?.let {
                    // Cells load only non-null URLs and names; a null value leaves that view as it
                    // was.
                    holder.viewBinding.img1.loadCenterInside(url)
                }
            }
            list[0].imgNm.let { name ->
                name?.let {
                    holder.viewBinding.name1.text = name
                }
            }

            list[1].imgUrl.let { url ->
                url?.let {
                    holder.viewBinding.img2.loadCenterInside(url)
                }
            }
            list[1].imgNm.let { name ->
                name?.let {
                    holder.viewBinding.name2.text = name
                }
            }

            list[2].imgUrl.let { url ->
                url?.let {
                    holder.viewBinding.img3.loadCenterInside(url)
                }
            }
            list[2].imgNm.let { name ->
                name?.let {
                    holder.viewBinding.name3.text = name
                }
            }


            list[3].imgUrl.let { url ->
                url?.let {
                    holder.viewBinding.img4.loadCenterInside(url)
                }
            }
            list[3].imgNm.let { name ->
                name?.let {
                    holder.viewBinding.name4.text = name
                }
            }

            // Each cell's click looks up the link at the same index only when tapped, through
            // openLink0 to openLink3.
            holder.viewBinding.item1.setOnClickListener { openLink0(list, it) }
            holder.viewBinding.item2.setOnClickListener { openLink1(list, it) }
            holder.viewBinding.item3.setOnClickListener { openLink2(list, it) }
            holder.viewBinding.item4.setOnClickListener { openLink3(list, it) }
        }
    }

    /**
     * Each openLinkN passes the link at index N to navigate.
     */
    fun openLink0(items: List<Link>, view: View) {
        navigate(items[0])
    }

    fun openLink1(items: List<Link>, view: View) {
        navigate(items[1])
    }

    fun openLink2(items: List<Link>, view: View) {
        navigate(items[2])
    }

    fun openLink3(items: List<Link>, view: View) {
        navigate(items[3])
    }
}
