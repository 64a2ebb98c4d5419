/*
 * Requires implementers to expose a nullable section string and a hasChild flag.
 */
package com.valrinex.litchi.lib.base.module.entity

interface IAddress {
    val section:String?
    val hasChild: Boolean
}
