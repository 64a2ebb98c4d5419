/*
 * Glide shortcuts for ImageView: circle, centre-inside and rounded loads. Each shares the common
 * ic_default_bg placeholder and error drawable, except the no-placeholder variant.
 */
package app.ui

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.valrinex.litchi.lib.common.R
import app.util.CornerRadiusUtils

/**
 * The placeholder shows while loading, and the error drawable shows when the load fails.
 */
fun ImageView.loadCircle(url: String) = Glide.with(this).load(url)
    .placeholder(R.drawable.ic_default_bg)
    .error(R.drawable.ic_default_bg)
    .circleCrop()
    .into(this)

/**
 * Same as loadCircle, but loads from a drawable resource id.
 */
fun ImageView.loadResourceCircle(resourceId: Int) = Glide.with(this).load(resourceId)
    .placeholder(R.drawable.ic_default_bg)
    .error(R.drawable.ic_default_bg)
    .circleCrop()
    .into(this)

/**
 * Fits the whole image inside the view without cropping it.
 */
fun ImageView.loadCenterInside(url: String) = Glide.with(this).load(url)
    .centerInside()
    .placeholder(R.drawable.ic_default_bg)
    .error(R.drawable.ic_default_bg)
    .into(this)

/**
 * Same fit as loadCenterInside, but without the shared placeholder and error drawable.
 */
fun ImageView.loadCenterInsideNoPlaceholder(url: String) = Glide.with(this).load(url)
    .centerInside()
    .into(this)

/**
 * CenterCrop runs before RoundedCorners so the corners round the cropped image; the radius goes
 * through CornerRadiusUtils first.
 */
fun ImageView.loadRounded(url: String, radius: Int = 5) = Glide.with(this).load(url)
    .transform(CenterCrop(), RoundedCorners(CornerRadiusUtils.getCornerRadius(this, radius)))
    .placeholder(R.drawable.ic_default_bg)
    .error(R.drawable.ic_default_bg)
    .into(this)
