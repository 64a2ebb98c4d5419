/*
 * Pairs sale attributes with the SKU list; both are nullable and reassignable.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

 data class SkuInfo(
     var goodsSaleAttrs:List<GoodsSaleAttr>? = null,
     var skuList:List<Sku>? = null
):BaseBean()
