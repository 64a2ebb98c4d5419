/*
 * Configures XUpdate and starts one version check per call, passing the check's outcome to the
 * caller's callbacks. isSilent chooses manual or automatic parsing, for the next check only.
 */
package app.update

import androidx.fragment.app.FragmentActivity
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateError

/**
 * The app-update entry point: runs one XUpdate check with the app's own pieces (OkHttpRequester
 * for HTTP, UpdateCallback as checker, VersionParser as parser, UpdatePromptHandler with the
 * UpdateDialogFragment as prompt). The check is a POST to url. Every failure code of XUpdate
 * goes to onUpdateFailure on the main thread; "no new version" (2004) calls onUpToDate first.
 */
class AppUpdater private constructor() {

    companion object {
        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: AppUpdater by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AppUpdater() }
    }

    /**
     * Set by callers that handle the outcome themselves (the web page's check): their next check is
     * the manual one (VersionParser(isManualCheck = true)). Every other check, such as the splash's,
     * is the automatic launch-time one, which keeps the release_time rule.
     */
    var isSilent: Boolean = false

    /**
     * The launch check is the automatic one whether this runs before or after it (the splash checks
     * before initSdks on a returning launch).
     */
    fun setCheckOnLaunch() {
        isSilent = false
    }

    fun checkVersion(
        activity: FragmentActivity,
        url: String,
        onUpToDate: () -> Unit,
        onCheckingCompleted: () -> Unit,
        onUpdateFailure: (UpdateError) -> Unit
    ) {
        // The flag is read and then reset at once, so it covers exactly one check and later checks
        // fall back to automatic.
        val isManualCheck = isSilent
        isSilent = false

        // init runs on every check with a new failure listener that captures this call's
        // callbacks. A later call therefore replaces an earlier call's callbacks.
        XUpdate.get()
            .setIUpdateHttpService(OkHttpRequester())
            .setOnUpdateFailureListener { error ->
                if (error.code == 2004) {
                    onUpToDate()
                }
                onUpdateFailure(error)
            }
            .init(activity.application)

        XUpdate.newBuild(activity)
            .updateUrl(url)
            .isGet(false)
            .updateChecker(UpdateCallback())
            .updateParser(VersionParser(isManualCheck))
            .updatePrompter(UpdatePromptHandler(false))
            .afterCheck { onCheckingCompleted() }
            .update()
    }
}
