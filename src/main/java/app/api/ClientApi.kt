package app.api

import ac.u_2
import cc.a_2
import cc.o_2
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.module.main.entity.MainBottom
import com.valrinex.litchi.module.main.entity.MainFloat
import com.valrinex.litchi.module.main.entity.MainMask
import com.valrinex.litchi.module.main.entity.StartInfo
import jb.d0_2

/**
 * Paths mix mall/, account/ and client/ prefixes; only getFloat and recordDownload take a
 * parameter.
 */
interface ClientApi {
    @o_2("mall/bottomList")
    suspend fun getBottomList(): u_2<BaseResponse<List<MainBottom>>>

    @o_2("mall/mask")
    suspend fun getMask(): u_2<BaseResponse<MainMask>>

    /**
     * Yields a plain String result, as do getPushConfig and recordDownload.
     */
    @o_2("account/autoLogin")
    suspend fun autoLogin(): u_2<BaseResponse<String>>

    @o_2("client/pushConfig")
    suspend fun getPushConfig(): u_2<BaseResponse<String>>

    @o_2("client/start")
    suspend fun startClient(): u_2<BaseResponse<StartInfo>>

    @o_2("mall/float")
    suspend fun getFloat(@a_2 data: d0_2): u_2<BaseResponse<MainFloat>>

    @o_2("client/downRecord")
    suspend fun recordDownload(@a_2 param: d0_2): u_2<BaseResponse<String>>
}
