/*
 * City entry implementing IAddress; hasChild defaults to true, section is required.
 */
package com.valrinex.litchi.lib.base.module.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class City(override val hasChild: Boolean = true,
                override val section: String): BaseBean(),IAddress
