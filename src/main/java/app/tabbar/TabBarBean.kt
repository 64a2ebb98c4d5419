/*
 * Describes a tab bar's colors, background, border style and tabs. Each tab has a required id,
 * label text, and icons given either as paths or as resource ids.
 */
package app.tabbar

data class TabBarBean(
    val color: Int = 0,
    val selectedColor: Int = 0,
    val background: String = "#ffffff",
    val borderStyle: String = "white",
    val items: ArrayList<ItemBean>
) {

    data class ItemBean(
        val id: String,
        val isCdn: Boolean = false,
        val text: String = "",
        val iconPath: String? = null,
        val selectedIconPath: String? = null,
        val iconId: Int = 0,
        val selectedIconId: Int = 0
    )
}
