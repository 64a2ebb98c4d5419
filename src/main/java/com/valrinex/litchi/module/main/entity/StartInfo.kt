package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean
import com.valrinex.litchi.lib.update.entity.VersionInfo

/**
 * @package : com.valrinex.litchi.module.main.entity
 */

data class StartInfo(
        val advResults: List<Advertisement>?,
        val appVersion: VersionInfo?,
        val isNeedGray: Int) : BaseBean()
