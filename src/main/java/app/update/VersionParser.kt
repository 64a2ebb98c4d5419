package app.update

import app.log.Logger
import app.utils.GsonUtils
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.update.entity.VersionInfo
import com.xuexiang.xupdate.entity.UpdateEntity
import org.json.JSONObject

class VersionParser(val isManualCheck: Boolean) : q9.f_2 {

    override fun h(updateInfo: String?, callback: n9.a_2?) {

    }

    private fun isBeforeReleaseTime(): Boolean {
        val releaseTime =
            SpUtils.get(
                BaseApplication.getInstance(),
                "release_time",
                0L
            ) as Long
        Logger.warn("update", "time: ${releaseTime - System.currentTimeMillis()}")
        return releaseTime - System.currentTimeMillis() > 0
    }

    private fun parseVersionNumber(versionString: String?): Int {
        val digitsOnly = versionString?.filter { it.isDigit() }
        return try {
            digitsOnly?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }
    }

    override fun g(response: String?): UpdateEntity? {
        if (response == null) {
            return null
        }

        val app = JSONObject(response).getString("data")

        val versionInfo = GsonUtils.fromJson(app, VersionInfo::class.java) ?: return null

        val isNewVersion = if (isManualCheck) {
            // 手动：未发版||可用版本小于当前版本
            versionInfo.releaseWay.isNotEmpty() &&
                    parseVersionNumber(versionInfo.versionNum) > parseVersionNumber(
                "1.4.0"
            )
        } else {
            // 自动：发布方式为 10 或 20，且可用版本高于当前版本
            val isNew = (versionInfo.releaseWay == "10" || versionInfo.releaseWay == "20") &&
                    parseVersionNumber(versionInfo.versionNum) > parseVersionNumber(
                "1.4.0"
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
            SpUtils.putAsync(
                BaseApplication.getInstance(),
                "app_version",
                versionInfo.versionNum.orEmpty()
            )

            if (versionInfo.releaseRate > 0) {
                SpUtils.putAsync(
                    BaseApplication.getInstance(),
                    "release_rate",
                    versionInfo.releaseRate
                )
            }

            M(isNewVersion)
            L(versionInfo.releaseWay == "10")
            Q(versionInfo.releaseWay == "20")
            K(versionInfo.downUrl)
            U(versionInfo.releaseContent)
            W(versionInfo.versionNm)
            O(isManualCheck)
            S(isManualCheck)
        }

        return versionEntity
    }

    override fun e(): Boolean {
        return false
    }

}
