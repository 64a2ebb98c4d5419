/*
 * Downloads remote files into Glide's disk cache and returns the local File.
 */
package app.util

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Local copies of remote files (tab icons), kept in Glide's disk cache.
 */
object FileCache {

    /**
     * Blocks until the file is downloaded or found in the cache (at most 30 s): call it off the
     * main thread. Null when the download fails or times out.
     */
    fun getFile(context: Context, url: String): File? {
        return try {
            // Using the application context keeps the request independent of any Activity's
            // lifecycle.
            Glide.with(context.applicationContext).downloadOnly().load(url).submit().get(30, TimeUnit.SECONDS)
        } catch (e: Exception) {
            // Timeouts, interruptions and load failures all end here.
            null
        }
    }
}
