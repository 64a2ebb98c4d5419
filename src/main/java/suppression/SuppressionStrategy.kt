/*
 * Adds suppressed exceptions through Throwable.addSuppressed when the SDK level is 19 or higher,
 * or cannot be read, and otherwise hands off to the parent helper.
 */
package suppression

import app.throwable.SuppressionHelper

open class SuppressionStrategy : SuppressionHelper() {
    object SdkVersion {
        // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive
        @JvmField
        val sdkInt: Int? = try {
            (Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int)
                ?.takeIf { it > 0 }
        } catch (t: Throwable) {
            null
        }
    }

    fun isAtLeastSdk(sdk: Int): Boolean {
        // A missing SDK value, for example off Android or after a reflection failure, counts as
        // new enough.
        return SdkVersion.sdkInt == null || SdkVersion.sdkInt >= sdk
    }

    override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }
}
