/*
 * Extends AppCompatTextView with tags that can be declared in XML or added in code. When the view
 * is inflated with attributes, init runs applyAttributes, which picks a TagConfig type from
 * tvt_type, copies each present styled attribute into it, and also keeps position, alignment and
 * margins in local variables. If tvt_layout names a layout, the inflated view is attached through
 * addTagView with those locals; otherwise a non-null config is attached through addTagConfig. The
 * addTag and configure methods hand off to the tagext helpers and return this, so calls can be
 * chained.
 */
package com.view.text.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams
import androidx.appcompat.widget.AppCompatTextView
import com.view.text.R
import tag.ImageAlign
import tag.TagConfig
import tag.TagType
import tagext.addTagConfig
import tagext.addTagView
import tagext.configTag

/**
 * 可通过 xml 属性或代码添加标签的 TextView
 */
class TagTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Set by applyAttributes; stays null when tvt_type is missing or matches no TagType, and then
     * every config setter below is skipped by the safe calls.
     */
    @JvmField
    var config: TagConfig? = null

    /**
     * Views built in code without an AttributeSet skip attribute parsing and start with a null
     * config.
     */
    init {
        attrs?.let {
            applyAttributes(it)
        }
    }

    /**
     * The defaults, position 0 and align 1, match the fallbacks applyAttributes uses when no
     * config exists.
     */
    fun addTag(
        view: View,
        position: Int = 0,
        align: Int = 1,
        marginLeft: Int = 0,
        marginRight: Int = 0,
        callback: (() -> Unit)? = null
    ): TagTextView {
        addTagView(this, view, position, align, marginLeft, marginRight, callback)
        return this
    }

    fun addTag(config: TagConfig, callback: (() -> Unit)? = null): TagTextView {
        addTagConfig(this, config, callback)
        return this
    }

    /**
     * Hands this view and the block to configTag, then returns this for chaining.
     */
    fun configure(block: (TagConfig) -> Unit): TagTextView {
        configTag(this, block)
        return this
    }

    /**
     * Each call replaces config with a fresh instance, so any earlier values are dropped.
     */
    fun applyAttributes(attrs: AttributeSet) {
        val array: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TagTextView)
        // The XML integer is compared with each TagType ordinal, so attribute values must follow
        // the enum's declaration order; the -1 default means a missing attribute yields a null
        // config.
        val type = array.getInt(R.styleable.TagTextView_tvt_type, -1)
        config = when (type) {
            TagType.TEXT.ordinal -> TagConfig(TagType.TEXT)
            TagType.IMAGE.ordinal -> TagConfig(TagType.IMAGE)
            TagType.TEXT_IMAGE.ordinal -> TagConfig(TagType.TEXT_IMAGE)
            else -> null
        }
        // Seeds placement values from the config's own defaults, or from 0, 1, 0, 0 when config is
        // null, so a tvt_layout view still gets placement even with no type set.
        var position = config?.getPosition() ?: 0
        var align = config?.getAlign() ?: 1
        var marginLeft = config?.getMarginLeft() ?: 0
        var marginRight = config?.getMarginRight() ?: 0
        var layout: View? = null
        // Only attributes actually present in XML are visited, so absent ones leave the config's
        // defaults untouched and the fallback values passed to getters are rarely used.
        for (i in 0 until array.indexCount) {
            val attr = array.getIndex(i)
            when (attr) {
                // getDimension returns pixels already scaled from dp or sp units.
                R.styleable.TagTextView_tvt_radius -> config?.setRadius(
                    array.getDimension(
                        attr,
                        0f
                    )
                )
                R.styleable.TagTextView_tvt_left_top_radius -> config?.setLeftTopRadius(
                    array.getDimension(
                        attr,
                        0f
                    )
                )
                R.styleable.TagTextView_tvt_left_bottom_radius -> config?.setLeftBottomRadius(
                    array.getDimension(
                        attr,
                        0f
                    )
                )
                R.styleable.TagTextView_tvt_right_top_radius -> config?.setRightTopRadius(
                    array.getDimension(
                        attr,
                        0f
                    )
                )
                R.styleable.TagTextView_tvt_right_bottom_radius -> config?.setRightBottomRadius(
                    array.getDimension(
                        attr,
                        0f
                    )
                )
                // Padding is truncated to whole pixels, for example 10.7px becomes 10.
                R.styleable.TagTextView_tvt_padding -> config?.setPadding(
                    array.getDimension(
                        attr,
                        0f
                    ).toInt()
                )
                R.styleable.TagTextView_tvt_top_padding -> config?.setTopPadding(
                    array.getDimension(
                        attr,
                        0f
                    ).toInt()
                )
                R.styleable.TagTextView_tvt_right_padding -> config?.setRightPadding(
                    array.getDimension(
                        attr,
                        0f
                    ).toInt()
                )
                R.styleable.TagTextView_tvt_bottom_padding -> config?.setBottomPadding(
                    array.getDimension(
                        attr,
                        0f
                    ).toInt()
                )
                R.styleable.TagTextView_tvt_left_padding -> config?.setLeftPadding(
                    array.getDimension(
                        attr,
                        0f
                    ).toInt()
                )
                R.styleable.TagTextView_tvt_background_color -> config?.setBackgroundColor(
                    array.getColor(
                        attr,
                        0
                    )
                )
                R.styleable.TagTextView_tvt_background_img -> config?.setBackgroundImg(
                    array.getDrawable(
                        attr
                    )
                )
                // The start and end colours are stored separately; how they form a gradient is
                // left to TagConfig.
                R.styleable.TagTextView_tvt_start_gradient_background_color -> config?.setStartGradientBackgroundColor(
                    array.getColor(attr, 0)
                )
                R.styleable.TagTextView_tvt_end_gradient_background_color -> config?.setEndGradientBackgroundColor(
                    array.getColor(attr, 0)
                )
                R.styleable.TagTextView_tvt_stroke_width -> config?.setStrokeWidth(
                    array.getDimension(
                        attr,
                        0f
                    ).toInt()
                )
                R.styleable.TagTextView_tvt_stroke_color -> config?.setStrokeColor(
                    array.getColor(
                        attr,
                        -0x777778
                    )
                )
                // An explicit size of 0 is ignored, so the config keeps its own text size.
                R.styleable.TagTextView_tvt_text_size -> {
                    val textSize = array.getDimension(attr, 0f)
                    if (textSize != 0f) config?.setTextSize(textSize)
                }
                R.styleable.TagTextView_tvt_text_color -> config?.setTextColor(
                    array.getColor(
                        attr,
                        -0x777778
                    )
                )
                R.styleable.TagTextView_tvt_width -> config?.setWidth(
                    array.getDimension(
                        attr,
                        0f
                    ).toInt()
                )
                R.styleable.TagTextView_tvt_height -> config?.setHeight(
                    array.getDimension(
                        attr,
                        0f
                    ).toInt()
                )
                // Alignment, position and margins go both into config and into locals, because the
                // tvt_layout branch needs them without a config.
                R.styleable.TagTextView_tvt_align -> {
                    align = array.getInt(attr, 1)
                    config?.setAlign(align)
                }
                R.styleable.TagTextView_tvt_text -> config?.setText(array.getString(attr) ?: "")
                R.styleable.TagTextView_tvt_image_resource -> config?.setImageResource(
                    array.getDrawable(attr)
                )
                R.styleable.TagTextView_tvt_position -> {
                    position = array.getInt(attr, 0)
                    config?.setPosition(position)
                }
                R.styleable.TagTextView_tvt_margin_left -> {
                    marginLeft = array.getDimension(attr, 0f).toInt()
                    config?.setMarginLeft(marginLeft)
                }
                R.styleable.TagTextView_tvt_margin_right -> {
                    marginRight = array.getDimension(attr, 0f).toInt()
                    config?.setMarginRight(marginRight)
                }
                R.styleable.TagTextView_tvt_text_margin_image -> config?.setTextMarginImage(
                    array.getDimension(
                        attr,
                        0f
                    ).toInt()
                )
                // Resource id 0 means no layout, so nothing is inflated; inflating with a null
                // parent attaches no parent layout params to the view.
                R.styleable.TagTextView_tvt_layout -> {
                    val layoutStyle = array.getResourceId(attr, 0)
                    if (layoutStyle != 0) {
                        layout = View.inflate(context, layoutStyle, null)
                    }
                }
                // Any value that matches neither TOP, RIGHT nor BOTTOM falls back to LEFT, so
                // unknown integers behave as left alignment.
                R.styleable.TagTextView_tvt_image_align_text -> {
                    val imageAlignType = array.getInt(attr, ImageAlign.LEFT.ordinal)
                    val imageAlign = when (imageAlignType) {
                        ImageAlign.TOP.ordinal -> ImageAlign.TOP
                        ImageAlign.RIGHT.ordinal -> ImageAlign.RIGHT
                        ImageAlign.BOTTOM.ordinal -> ImageAlign.BOTTOM
                        else -> ImageAlign.LEFT
                    }
                    config?.setImageAlignText(imageAlign)
                }
                // The zoom type integer is passed on without being checked against any set of
                // allowed values.
                R.styleable.TagTextView_tvt_drawable_zoom_type -> {
                    val type = array.getInt(attr, 0)
                    config?.setDrawableZoomType(type)
                }
                // The WRAP_CONTENT default (-2) goes to float and back, so it reaches the config
                // unchanged as -2.
                R.styleable.TagTextView_tvt_image_width -> config?.setImageWidth(
                    array.getDimension(
                        attr,
                        LayoutParams.WRAP_CONTENT.toFloat()
                    ).toInt()
                )
                R.styleable.TagTextView_tvt_image_height -> config?.setImageHeight(
                    array.getDimension(
                        attr,
                        LayoutParams.WRAP_CONTENT.toFloat()
                    ).toInt()
                )
            }
        }
        // A custom layout takes precedence: when both a layout and a config exist, only the layout
        // view is added, and config stays in the field without being attached.
        if (layout != null) {
            addTag(layout, position, align, marginLeft, marginRight)
        } else {
            config?.let {
                addTag(it)
            }
        }
        // Recycled only after all reads, because a TypedArray must not be accessed once it is
        // returned to the pool.
        array.recycle()
    }
}
