/*
 * Runs a version check for the update library. checkVersion rejects the request while a download
 * is running, while a check for the same URL is pending, or while a prompt for it is showing.
 * Otherwise it marks the URL as checking and sends the request through the proxy's http service.
 * Both the success path and the error path clear that mark and call onAfterCheck before anything
 * else. Only after that is a non-empty response parsed and passed to UpdateUtils, and each failure
 * is reported to _XUpdate under its own error code.
 */
package app.update

import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.proxy.IUpdateChecker
import com.xuexiang.xupdate.proxy.IUpdateHttpService
import com.xuexiang.xupdate.proxy.IUpdateProxy
import com.xuexiang.xupdate.service.DownloadService
import com.xuexiang.xupdate.utils.UpdateUtils

open class UpdateCallback : IUpdateChecker {

    private fun handleError(url: String, proxy: IUpdateProxy, throwable: Throwable?) {
        _XUpdate.setCheckUrlStatus(url, false)
        proxy.onAfterCheck()
        _XUpdate.onUpdateError(2000, throwable?.message)
    }

    private fun handleResult(url: String, result: String?, proxy: IUpdateProxy) {
        _XUpdate.setCheckUrlStatus(url, false)
        proxy.onAfterCheck()

        // A null or empty response reports error 2005 and is never parsed.
        if (result.isNullOrEmpty()) {
            _XUpdate.onUpdateError(2005)
            return
        }

        processResult(result, proxy)
    }

    open fun processResult(result: String, updateProxy: IUpdateProxy) {
        try {
            // Only synchronous parsers are handled here. VersionParser returns false from
            // isAsyncParser, so its parseJson(String) runs at this point, and any exception it
            // throws, a missing "data" key for example, is reported as 2006.
            if (!updateProxy.isAsyncParser()) {
                val updateEntity = updateProxy.parseJson(result)
                UpdateUtils.processUpdateEntity(updateEntity, result, updateProxy)
            }
        } catch (e: Exception) {
            _XUpdate.onUpdateError(2006, e.message)
        }
    }

    override fun noNewVersion(throwable: Throwable?) {
        _XUpdate.onUpdateError(2004, throwable?.message)
    }

    override fun checkVersion(isGet: Boolean, url: String, params: MutableMap<String, Any>, updateProxy: IUpdateProxy) {
        // 正在下载 || 正在检查
        if (DownloadService.isRunning() || _XUpdate.getCheckUrlStatus(url) || _XUpdate.isPrompterShow(url)) {
            updateProxy.onAfterCheck()
            _XUpdate.onUpdateError(2003)
            return
        }

        // The mark is set before sending, so a second call for the same URL is rejected until
        // handleResult or handleError clears it.
        _XUpdate.setCheckUrlStatus(url, true)

        val httpService = updateProxy.getIUpdateHttpService()
        // isGet chooses which of the service's two methods makes the request. The callback is the
        // same for both.
        val send = if (isGet) httpService::asyncGet else httpService::asyncPost
        send(url, params, object : IUpdateHttpService.Callback {
            override fun onSuccess(response: String?) {
                handleResult(url, response, updateProxy)
            }

            override fun onError(e: Throwable?) {
                handleError(url, updateProxy, e)
            }
        })
    }
}
