/*
 * Tab bar data: two colors plus items with id, text and optional badge URL.
 */
package app.main.ui

data class CustomTabBarBean(
    val color: Int,
    val selectedColor: Int,
    val items: ArrayList<ItemBean>,
) {
    data class ItemBean(
        val id: String,
        val text: String,//文本
        val badgeUrl: String?,
    )
}
