/*
 * Five channels, each with an id equal to its ordinal (0 to 4) and a description matching its
 * name.
 */
package com.valrinex.litchi.module.main.entity

/**
 * 首页渠道
 */
enum class MainChannel(val id: Int, val description: String) {

    HOME(0, "HOME"),
    CLASSIFY(1, "CLASSIFY"),
    CART(2, "CART"),
    MINE(3, "MINE"),
    WEB(4, "WEB")
}
