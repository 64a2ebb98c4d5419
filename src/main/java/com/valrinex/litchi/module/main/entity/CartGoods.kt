/*
 * Describes one goods entry in a cart, with prices and promotion values as strings and its flags
 * as nullable Ints.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

/**
 * goodsQty defaults to 1, but limitQty and remaindStock are non-null Ints with no default, so
 * every caller must supply them; shopNo is the only var, so it can be reassigned after
 * construction.
 */
data class CartGoods(val goodsNm: String?,
                     val goodsNo: String?,
                     val goodsPrc: String?, //	销售价
                     val goodsType: String?,
                     val imgUrl: String?,
                     val attrVals: String?,

                     val promNo: String?,   //	促销编号
                     val promType: String?, //	促销类型
                     val promVal: String?,  //	已优惠金额
                     val goodsQty: Int = 1,//	数量
                     val salePrc: String?,  //	实际售价
                     val hasStock: Int?,    //	库存是否不足
                     val limitQty: Int,     //	限购数量
                     val isSelect: Int?,    //	是否选中
                     val isEdit: Int?,      //    是否可编辑商品
                     val skuNo: String?,

                     val remaindStock: Int, //	剩余库存
                     var shopNo: String?) : BaseBean()
