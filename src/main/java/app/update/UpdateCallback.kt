package app.update

import com.xuexiang.xupdate.service.DownloadService

open class UpdateCallback : q9.c_2 {

    private fun handleError(url: String, proxy: q9.h_2, throwable: Throwable?) {
        l9.c_2.v(url, false)
        proxy.f()
        l9.c_2.t(2000, throwable?.message)
    }

    private fun handleResult(url: String, result: String?, proxy: q9.h_2) {
        l9.c_2.v(url, false)
        proxy.f()

        if (result.isNullOrEmpty()) {
            l9.c_2.s(2005)
            return
        }

        processResult(result, proxy)
    }

    open fun processResult(result: String, updateProxy: q9.h_2) {
        try {
            if (!updateProxy.e()) {
                val updateEntity = updateProxy.g(result)
                t9.h_2.y(updateEntity, result, updateProxy)
            }
        } catch (e: Exception) {
            l9.c_2.t(2006, e.message)
        }
    }

    override fun i(throwable: Throwable?) {
        l9.c_2.t(2004, throwable?.message)
    }

    override fun k(manualCheck: Boolean, url: String, params: MutableMap<String, Any>, updateProxy: q9.h_2) {
        // 正在下载 || 正在检查
        if (DownloadService.n() || l9.c_2.d(url) || l9.c_2.o(url)) {
            updateProxy.f()
            l9.c_2.s(2003)
            return
        }

        l9.c_2.v(url, true)

        if (!manualCheck) {
            updateProxy.l().c(url, params, object : q9.e_2.a_2 {
                override fun a(response: String?) {
                    handleResult(url, response, updateProxy)
                }

                override fun onError(e: Throwable?) {
                    handleError(url, updateProxy, e)
                }
            })
        }
    }
}
