package app.api

import ac.u_2
import cc.a_2
import cc.o_2
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.module.main.entity.HomeModule
import com.valrinex.litchi.module.main.entity.Nav
import jb.d0_2

/**
 * All three calls take one d0_2 parameter and share the mall/ path prefix.
 */
interface MallApi {
    @o_2("mall/navList")
    suspend fun getNavList(@a_2 data: d0_2): u_2<BaseResponse<List<Nav>>>

    @o_2("mall/appGoodsList")
    suspend fun getAppGoodsList(@a_2 param: d0_2): u_2<BaseResponse<List<Goods>>>

    /**
     * Yields a single HomeModule rather than a list.
     */
    @o_2("mall/index")
    suspend fun getHomeModule(@a_2 param: d0_2): u_2<BaseResponse<HomeModule>>
}
