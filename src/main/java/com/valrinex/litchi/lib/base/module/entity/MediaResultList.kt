/*
 * Wraps a list of MediaResult entries as one BaseBean value.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class MediaResultList(
    val tempFiles:List<MediaResult>
):BaseBean()
