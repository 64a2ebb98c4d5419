/*
 * Turns the update server's JSON response into an UpdateEntity and decides whether it counts as a
 * new version. Versions are compared as packed numbers made from their dotted parts, so "1.5" and
 * "1.5.0" are equal. A manual check accepts any release way that is not empty. An automatic check
 * accepts only "10" and "20", and it returns no entity when a "20" release is still before its
 * stored release time. The parser is synchronous, so UpdateCallback.processResult calls
 * parseJson(String) directly.
 */
package app.update

import app.log.Logger
import app.utils.GsonUtils
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.update.entity.VersionInfo
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.listener.IUpdateParseCallback
import com.xuexiang.xupdate.proxy.IUpdateParser
import org.json.JSONObject

class VersionParser(val isManualCheck: Boolean) : IUpdateParser {

    override fun parseJson(updateInfo: String?, callback: IUpdateParseCallback?) {

    }

    private fun isBeforeReleaseTime(): Boolean {
        val releaseTime =
            SpUtils.get(
                BaseApplication.instance,
                "release_time",
                0L
            ) as Long
        Logger.warn("update", "time: ${releaseTime - System.currentTimeMillis()}")
        // The time is in the future exactly when the stored millisecond timestamp is ahead of the
        // clock. With the default of 0 this is never true.
        return releaseTime - System.currentTimeMillis() > 0
    }

    /** The installed app's version name (the manifest's versionName). */
    private fun currentVersionName(): String {
        val context = BaseApplication.appContext
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }

    /** Each dotted part takes three places, up to four parts, so "1.5" and "1.5.0" are equal. */
    private fun parseVersionNumber(versionString: String?): Long {
        // Non-digit characters are removed from each part, so "3-beta" counts as 3, and a part
        // left empty counts as 0. A part too long for a Long makes the whole result 0, and so does
        // a null string.
        val parts = versionString?.split(".")?.map { part -> part.filter { it.isDigit() }.ifEmpty { "0" } }
        return try {
            (0 until 4).fold(0L) { number, i -> number * 1000 + (parts?.getOrNull(i) ?: "0").toLong() }
        } catch (e: Exception) {
            0
        }
    }

    override fun parseJson(response: String?): UpdateEntity? {
        if (response == null) {
            return null
        }

        // The version information sits as a string under "data". A missing key throws an
        // exception, which UpdateCallback reports as 2006.
        val app = JSONObject(response).getString("data")

        val versionInfo = GsonUtils.fromJson(app, VersionInfo::class.java) ?: return null

        // Example: the server sends "2.0.1" and the installed app is "1.5". That packs to
        // 2000001000 against 1005000000, so the server version counts as newer.
        val isNewVersion = if (isManualCheck) {
            // 手动：未发版||可用版本小于当前版本
            versionInfo.releaseWay.isNotEmpty() &&
                    parseVersionNumber(versionInfo.versionNum) > parseVersionNumber(
                currentVersionName()
            )
        } else {
            // 自动：发布方式为 10 或 20，且可用版本高于当前版本
            val isNew = (versionInfo.releaseWay == "10" || versionInfo.releaseWay == "20") &&
                    parseVersionNumber(versionInfo.versionNum) > parseVersionNumber(
                currentVersionName()
            )

            // 是否要等到指定时间点才弹框
            val doNotShowDialog = isNew && (versionInfo.releaseWay != "10" && isBeforeReleaseTime())

            if (doNotShowDialog) {
                Logger.warn("update", "doNotShowDialog")
                return null
            } else {
                isNew
            }
        }

        val versionEntity = UpdateEntity().apply {
            // The server's version number is always saved, because both prompt dialogs fall back
            // to it for their title.
            SpUtils.putAsync(
                BaseApplication.instance,
                "app_version",
                versionInfo.versionNum.orEmpty()
            )

            if (versionInfo.releaseRate > 0) {
                SpUtils.putAsync(
                    BaseApplication.instance,
                    "release_rate",
                    versionInfo.releaseRate
                )
            }

            setHasUpdate(isNewVersion)
            // "10" makes the update forced, which hides the cancel button and keeps the dialog
            // open after download. "20" makes it ignorable.
            setForce(versionInfo.releaseWay == "10")
            setIsIgnorable(versionInfo.releaseWay == "20")
            setDownloadUrl(versionInfo.downUrl)
            setUpdateContent(versionInfo.releaseContent)
            setVersionName(versionInfo.versionNm)
            // Auto-install and the notification are switched on only for manual checks. After a
            // download finishes, UpdateDialogFragment closes itself when auto-install is set.
            setIsAutoInstall(isManualCheck)
            setShowNotification(isManualCheck)
        }

        return versionEntity
    }

    override fun isAsyncParser(): Boolean {
        return false
    }

}
