/*
 * request checks which permissions are missing, then adds a PermissionFragment and records it
 * under the activity's hashCode. The fragment's callback hands over a FastPermissionUtil, whose
 * launch stores the callback, posts the rationale and starts the system request. onResult then
 * ends the rationale, maps each answer to a PermissionResult, removes the fragment and its record,
 * and calls the callback once.
 */
package com.valrinex.litchi.lib.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Message
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import permission.ui.MessageHandlerFactory
import permission.ui.PermissionFragment
import permission.ui.PermissionRequest
import permission.ui.PermissionResult

/**
 * Runtime permission requests through a headless PermissionFragment: while the system prompt is up,
 * the rationale is shown at the top in a PermissionDialog; the callback gets whether all were granted
 * and the result per permission. Permissions already granted answer at once, without a fragment.
 */
class FastPermissionUtil(private val fragment: Fragment) {

    val activity: Activity?
        get() = fragment.activity

    /**
     * lazy takes MessageHandlerFactory(this) as its initializer, so the handler is built on first
     * use, in launch.
     */
    private val handler by lazy(MessageHandlerFactory(this))

    private var callback: ((Boolean, Map<String, PermissionResult>) -> Unit)? = null

    /**
     * registerForActivityResult must be called before the fragment reaches STARTED, which is why
     * it runs here in the property initializer.
     */
    private val launcher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onResult(it) }

    private fun launch(
        requests: Array<PermissionRequest>,
        rationale: String,
        callback: (Boolean, Map<String, PermissionResult>) -> Unit,
    ) {
        this.callback = callback
        handler.sendMessage(Message.obtain().apply { obj = rationale })
        launcher.launch(requests.map { it.permission }.toTypedArray())
    }

    private fun onResult(grants: Map<String, Boolean>) {
        val host = fragment.activity
        val key = host?.hashCode() ?: 0
        // Any message still queued is dropped, so the rationale can't show after the answer.
        handler.removeCallbacksAndMessages(null)
        fragments[key]?.dismissDialog()
        val results = grants.mapValues { (permission, granted) ->
            when {
                granted -> PermissionResult.Granted
                // A denial where the system no longer wants a rationale counts as don't ask again.
                // Without an activity it stays a plain Denied.
                host != null && !host.shouldShowRequestPermissionRationale(permission) -> PermissionResult.DeniedAndDonTAskAgain
                else -> PermissionResult.Denied
            }
        }
        // The callback is taken and cleared first, so it runs at most once per launch.
        val cb = callback
        callback = null
        fragments.remove(key)
        if (fragment.isAdded) {
            // commitAllowingStateLoss doesn't throw when the state has already been saved.
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        // The flag is true only when every entry is Granted. For example, camera granted and audio
        // denied gives false, with both in the map.
        cb?.invoke(results.values.all { it == PermissionResult.Granted }, results)
    }

    companion object {
        internal val fragments = HashMap<Int, PermissionFragment?>()

        fun request(
            activity: FragmentActivity,
            requests: Array<PermissionRequest>,
            rationale: String,
            callback: (Boolean, Map<String, PermissionResult>) -> Unit,
        ) {
            val missing = requests.filter {
                ContextCompat.checkSelfPermission(activity, it.permission) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) {
                // Nothing is launched here; every request is reported as Granted at once.
                callback(true, requests.associate { it.permission to PermissionResult.Granted })
                return
            }
            // launch receives all requests, not only the missing ones, so the results cover each
            // of them.
            val permissionFragment = PermissionFragment { _, util -> util.launch(requests, rationale, callback) }
            fragments[activity.hashCode()] = permissionFragment
            activity.supportFragmentManager.beginTransaction().add(permissionFragment, null).commitAllowingStateLoss()
        }
    }
}
