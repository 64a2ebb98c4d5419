/*
 * Builds a Handler on the main looper that opens the permission dialog of the fragment registered
 * for the current activity. Each message's obj is turned into text with toString and passed on as
 * the dialog text.
 */
package permission.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.valrinex.litchi.lib.permission.FastPermissionUtil

internal class MessageHandlerFactory(val util: FastPermissionUtil) : () -> MessageHandlerFactory.PermissionMessageHandler {

    override fun invoke(): PermissionMessageHandler {
        return PermissionMessageHandler(util, Looper.getMainLooper())
    }

    class PermissionMessageHandler(val util: FastPermissionUtil, looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // Fragments are keyed by the hash code of their hosting activity
            FastPermissionUtil.fragments
                .get(util.activity?.hashCode() ?: 0)?.showDialog(msg.obj.toString())
        }
    }
}
