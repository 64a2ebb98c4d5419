/*
 * A tab-bar item that inflates its own layout and shows an icon, a label, a red unread dot and a
 * text badge. setTabItem compares the tab's id with the selected id to choose between the selected
 * and normal icon and label colour. CDN icons are looked up in a file cache on an IO coroutine,
 * then handed to Glide on the main thread; other icons come from resource ids. iconUrl keeps the
 * URL asked for last, so a late answer for an earlier request is dropped.
 */
package com.valrinex.litchi.lib.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.log.Logger
import app.tabbar.TabBarBean
import app.ui.gone
import app.ui.setVisibleOrGone
import app.ui.visible
import app.util.FileCache
import com.valrinex.litchi.lib.common.utils.dp2px
import com.bumptech.glide.Glide
import com.valrinex.litchi.lib.common.R
import com.valrinex.litchi.lib.common.utils.RegexUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class TabBarItemView constructor(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    private val ivTabIcon: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(R.id.iv_tab_icon)
    }

    private val tvTabName: AppCompatTextView by lazy {
        findViewById<AppCompatTextView>(R.id.tv_tab_name)
    }

    private val ivRed: AppCompatImageView by lazy {
        findViewById<AppCompatImageView>(R.id.iv_red)
    }

    private val tvTabBadge: AppCompatTextView by lazy {
        findViewById<AppCompatTextView>(R.id.tv_tab_badge)
    }

    /** The icon this tab asked for last. */
    private var iconUrl: String? = null

    /**
     * The layout is inflated here, so the lazy view lookups above must not run before init.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_tab_item, this)
        gravity = Gravity.CENTER
    }

    fun requestDrawable(
        url: String?,
        callback: ((File?) -> Unit)?
    ) {
        // Null, empty or non-URL input answers null at once on the caller's thread, without
        // starting a coroutine.
        if (url.isNullOrEmpty() || !RegexUtils.isUrl(url)) {
            callback?.invoke(null)
            return
        }
        // The cache lookup runs on IO and the callback is posted to Main, so callers may touch
        // views inside it.
        CoroutineScope(Dispatchers.IO).launch {
            val file: File? = FileCache.getFile(context, url)
            launch(Dispatchers.Main) {
                callback?.invoke(file)
            }
        }
    }

    fun setBadgeText(content: String, style: Int) {
        with(tvTabBadge) {
            val lp = layoutParams as RelativeLayout.LayoutParams
            // The end margin depends on style and text length. For example, style 4 with "12"
            // gives 10dp, while style 1 with "123" gives 0.
            lp.marginEnd = when (style) {
                3 -> dp2px(10)

                4 -> {
                    when (content.length) {
                        1 -> dp2px(15)
                        2 -> dp2px(10)
                        else -> dp2px(5)
                    }
                }

                else -> {
                    when (content.length) {
                        1 -> dp2px(10)
                        2 -> dp2px(5)
                        else -> 0
                    }
                }
            }
            // The params are set again so the new margin takes effect.
            layoutParams = lp
            // Blank text hides the badge and leaves its old text in place.
            if (content.isBlank()) {
                gone()
            } else {
                visible()
                text = content
            }
        }
    }

    fun setTabItem(
        tabBarConfig: TabBarBean,
        tab: TabBarBean.ItemBean,
        selectId: String
    ) {
        Logger.info("TabBarView", "setTabItem: ${tab.id}")
        Logger.verbose("TabBarView", "setTabItem selectId: $selectId")
        // For CDN tabs a null file still reaches Glide.
        if (tab.isCdn) {
            val url = if (selectId == tab.id) tab.selectedIconPath else tab.iconPath
            iconUrl = url
            requestDrawable(url) {
                // An answer for an icon asked for before the last one is not drawn.
                if (iconUrl != url) return@requestDrawable
                Glide.with(ivTabIcon)
                    .load(it)
                    .centerInside()
                    .into(ivTabIcon)
            }
        } else {
            ivTabIcon.setImageResource(if (selectId == tab.id) tab.selectedIconId else tab.iconId)
        }
        tvTabName.text = tab.text
        // The colour follows the same selected-id test as the icon.
        tvTabName.setTextColor(if (selectId == tab.id) tabBarConfig.selectedColor else tabBarConfig.color)
    }

    fun setUnreadVisible(visible: Boolean) {
        ivRed.setVisibleOrGone(visible)
    }
}
