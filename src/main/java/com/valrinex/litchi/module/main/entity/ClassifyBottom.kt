/*
 * Carries only spanSize for SpanSize, defaulting to 3 rather than Classify's 1.
 */
package com.valrinex.litchi.module.main.entity

import com.valrinex.litchi.lib.domain.base.BaseBean

data class ClassifyBottom(
        override val spanSize: Int = 3
) : BaseBean(), SpanSize
