/*
 * Declares a contract for types that report an integer span size.
 */
package com.valrinex.litchi.module.main.entity

/**
 * @package : com.valrinex.litchi.module.main.entity
 */
interface SpanSize {
    /**
     * Read-only; each implementer supplies its own value.
     */
    val spanSize: Int
}
