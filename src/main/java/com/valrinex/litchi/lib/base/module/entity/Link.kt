/*
 * Declares nullable linkNo, linkType and linkTitle, which implementers such as LiveInfo supply.
 */
package com.valrinex.litchi.lib.base.module.entity

interface Link {
    val linkNo:String?
    val linkType:String?
    val linkTitle:String?
}
