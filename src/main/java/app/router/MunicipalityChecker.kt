@file:JvmName("MunicipalityChecker")

package app.router

/**
 * Substring match: true when any of the four names appears anywhere in the string.
 */
fun String.isMunicipality(): Boolean {
    return this.contains("北京")
            || this.contains("上海")
            || this.contains("天津")
            || this.contains("重庆")
}
