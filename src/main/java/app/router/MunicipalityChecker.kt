/*
 * Reports whether a region name contains any of four municipality names, matching by substring.
 */
package app.router

object MunicipalityChecker {
    fun isMunicipality(name: String): Boolean {
        return name.contains("北京")
                || name.contains("上海")
                || name.contains("天津")
                || name.contains("重庆")
    }
}
