package app.api

import ac.u_2
import cc.a_2
import cc.o_2
import com.valrinex.litchi.lib.domain.base.BaseResponse
import com.valrinex.litchi.module.main.entity.Advertisement
import com.valrinex.litchi.module.main.entity.Classify
import com.valrinex.litchi.module.main.entity.ClassifyDiyGoods
import com.valrinex.litchi.module.main.entity.SecondaryClassify
import jb.d0_2

/**
 * getPageAdvInfo uses the mall/ path prefix, unlike the category/ calls grouped with it here.
 */
interface CategoryApi {
    @o_2("category/catList")
    suspend fun getSecondaryCategoryList(@a_2 param: d0_2): u_2<BaseResponse<List<SecondaryClassify>>>

    /**
     * The top-level list takes no parameter, unlike the secondary list.
     */
    @o_2("category/topCatList")
    suspend fun getTopCategoryList(): u_2<BaseResponse<List<Classify>>>

    @o_2("category/diyGoodsList")
    suspend fun getDiyGoodsList(@a_2 param: d0_2): u_2<BaseResponse<ClassifyDiyGoods>>

    @o_2("mall/getPageAdvInfo")
    suspend fun getPageAdvInfo(@a_2 param: d0_2): u_2<BaseResponse<List<Advertisement>>>
}
