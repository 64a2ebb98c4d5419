package app.api

import ac.u_2
import cc.o_2
import com.valrinex.litchi.lib.base.module.entity.CustInfo
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.module.main.entity.OrderQty

/**
 * Both calls take no parameter and each yields a single object.
 */
interface UserApi {
    @o_2("cust/info")
    suspend fun getCustInfo() : u_2<BaseResponse<CustInfo>>

    @o_2("my/orderQty")
    suspend fun getOrderQty() : u_2<BaseResponse<OrderQty>>
}
