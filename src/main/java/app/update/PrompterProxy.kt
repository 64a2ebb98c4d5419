package app.update

import com.xuexiang.xupdate.entity.UpdateEntity

class PrompterProxy(private var proxy: q9.h_2?) : q9.b_2 {

    override fun getUrl(): String {
        return proxy?.url ?: ""
    }

    override fun recycle() {
        proxy?.recycle()
        proxy = null
    }

    override fun a() {
        proxy?.a()
    }

    override fun b() {
        l9.c_2.w(url, false)
        proxy?.b()
    }

    override fun c(updateEntity: UpdateEntity, callback: s9.b_2?) {
        proxy?.c(updateEntity, callback)
    }

}
