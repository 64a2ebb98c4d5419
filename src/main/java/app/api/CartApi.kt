package app.api

import ac.u_2
import cc.a_2
import cc.o_2
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.module.main.entity.Cart
import jb.d0_2

/**
 * Every call except cartQty takes one d0_2 parameter and yields a Cart.
 */
interface CartApi {
    @o_2("cart/modifyQty")
    suspend fun modifyQty(@a_2 param: d0_2): u_2<BaseResponse<Cart>>

    @o_2("cart/modifySelect")
    suspend fun modifySelect(@a_2 param: d0_2): u_2<BaseResponse<Cart>>

    @o_2("cart/list")
    suspend fun listCart(@a_2 param: d0_2) : u_2<BaseResponse<Cart>>

    @o_2("cart/delete")
    suspend fun deleteCart(@a_2 param: d0_2) : u_2<BaseResponse<Cart>>

    /**
     * Takes no parameter, and its result is a String, not a Cart.
     */
    @o_2("cart/qty")
    suspend fun cartQty() : u_2<BaseResponse<String>>
}
