package app.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * Image sizes travel in the image URL's file name as a `_<W>x<H>` token before the extension, for
 * example `/img/banner_ce0426_1020x510.png`. The ratio is height over width (0.5 there).
 */
object AspectRatioUtils {

    private val SIZE = Regex("_(\\d+)[xX](\\d+)(?=\\.[A-Za-z0-9]+$|$)")

    /**
     * Height / width from the URL, or null when the URL carries no size (or a zero width).
     */
    fun getAspectRatio(url: String?): Float? {
        if (url.isNullOrEmpty()) return null
        val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val match = SIZE.find(name) ?: return null
        val width = match.groupValues[1].toFloatOrNull() ?: return null
        val height = match.groupValues[2].toFloatOrNull() ?: return null
        if (width <= 0f) return null
        return height / width
    }

    /**
     * A `<meta-data>` value of the application in the manifest (for example CHANNEL), or null.
     */
    fun getMetaValue(key: String, context: Context): String? {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get(key)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}

fun String?.getAspectRatio(): Float? = AspectRatioUtils.getAspectRatio(this)
