/*
 * Wraps a nullable IUpdateProxy as the IPrompterProxy that the update dialog talks to, passing
 * each call through to it. After recycle the reference is null, so every later call does nothing
 * and getUrl returns an empty string.
 */
package app.update

import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IPrompterProxy
import com.xuexiang.xupdate.proxy.IUpdateProxy
import com.xuexiang.xupdate.service.OnFileDownloadListener

class PrompterProxy(private var proxy: IUpdateProxy?) : IPrompterProxy {

    override fun getUrl(): String {
        return proxy?.url ?: ""
    }

    override fun recycle() {
        proxy?.recycle()
        proxy = null
    }

    override fun backgroundDownload() {
        proxy?.backgroundDownload()
    }

    override fun cancelDownload() {
        // The prompter-shown flag for this URL is cleared before cancelling, so that checkVersion
        // stops treating a prompt as still open.
        _XUpdate.setIsPrompterShow(url, false)
        proxy?.cancelDownload()
    }

    override fun startDownload(updateEntity: UpdateEntity, callback: OnFileDownloadListener?) {
        proxy?.startDownload(updateEntity, callback)
    }

}
