/*
 * Reads an image's aspect ratio from its URL, and reads manifest meta-data.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager

object AspectRatioUtils {

    /**
     * Anchored at the end of the URL: underscore, width, "x", height, a letters-only extension,
     * then an optional query or fragment. For example, "a_750x300.jpg?v=2" matches.
     */
    private val SIZE = Regex("""_(\d+)x(\d+)\.[A-Za-z]+(?:[?#].*)?$""")

    /**
     * Height over width of an image whose URL ends in `_<W>x<H>.<ext>` (as the image server names
     * them, e.g. `banner_750x300.png` → 0.4); null when the URL carries no size.
     */
    fun getAspectRatio(url: String?): Float? {
        val match = url?.let { SIZE.find(it) } ?: return null
        val width = match.groupValues[1].toFloat()
        val height = match.groupValues[2].toFloat()
        // A zero width gives null rather than an infinite ratio.
        return if (width > 0f) height / width else null
    }

    /** The value of an application <meta-data> entry of the manifest, or null. */
    fun getMetaValue(key: String, context: Context): String? =
        try {
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get(key)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package name gives null; missing meta-data or a missing key also gives
            // null through the safe calls.
            null
        }
}

fun String?.getAspectRatio(): Float? = AspectRatioUtils.getAspectRatio(this)
