/*
 * Callback that receives one background colour, passed as a String.
 */
package app.classify

/**
 * Declared without "fun", so Kotlin lambdas cannot stand in for it; implement it with an object.
 */
interface BgColorListener {
    fun accept(bgColor: String)
}
