/*
 * Routes a Link from the server to an in-app main path or a web page, choosing by linkType and,
 * for type 30, by linkNo. Web targets take their base URL from AppConfig.getConfig and append the
 * link's id as a query parameter. A missing linkNo, title or config URL ends the call silently,
 * and so does an unknown type code.
 */
@file:JvmName("LinkNavigator")

package app.router

import android.net.Uri
import com.valrinex.litchi.lib.base.module.entity.Link
import com.valrinex.litchi.lib.base.module.provider.JumpProvider

fun navigate(link: Link?) {
    if (link == null) return
    when (link.linkType) {
        "10" -> {   // 商品
            val goodsNo = link.linkNo ?: return
            openGoods(goodsNo)
        }

        "20" -> {   // 活动
            val activityId = link.linkNo ?: return
            val url = AppConfig.getInstance().getConfig("EVENT_URL") ?: return
            JumpProvider().openWebPage("${url}?id=${activityId}")
        }

        "30" -> {
            // Codes 10 to 13 and 17 open in-app paths; codes 14 to 16 open configured web pages.
            when (link.linkNo) {
                "10" -> JumpProvider().navigateToMainPath("/main/home")
                "11" -> JumpProvider().navigateToMainPath("/main/classify")
                "12" -> JumpProvider().navigateToMainPath("/main/mine")
                "13" -> JumpProvider().navigateToMainPath("/main/cart")
                "14" -> {
                    val url = AppConfig.getInstance().getConfig("SIGN_URL") ?: return
                    JumpProvider().openWebPage(url)
                }
                "15" -> {
                    val keyword = link.linkTitle ?: return
                    val url = AppConfig.getInstance().getConfig("SEARCH_GOODS_LIST_URL") ?: return
                    // The keyword is URI-encoded, so a title such as "red tea" becomes
                    // keyword=red%20tea.
                    JumpProvider().openWebPage("${url}?type=search&keyword=${Uri.encode(keyword)}")
                }
                "16" -> {
                    val url = AppConfig.getInstance().getConfig("GAME_SECKILL_URL") ?: return
                    JumpProvider().openWebPage(url)
                }
                "17" -> JumpProvider().navigateToMainPath("/web/fragment")
            }
        }

        "40" -> {   // 游戏
            // linkNo holds a game id and a second code separated by a comma. "7,10" opens
            // GAME_INDEX_URL?id=7, while "7" or "7,20" does nothing.
            val gameNo = link.linkNo?.split(",") ?: return
            if (gameNo.size > 1 && gameNo[1] == "10") {
                val url = AppConfig.getInstance().getConfig("GAME_INDEX_URL") ?: return
                JumpProvider().openWebPage("${url}?id=${gameNo[0]}")
            }
        }

        "50" -> {   // 笔记
            val notesId = link.linkNo ?: return
            val url = AppConfig.getInstance().getConfig("NOTE_DETAIL_URL") ?: return
            JumpProvider().openWebPage("${url}?id=${notesId}")
        }

        "51" -> {   // 笔记作者主页
            val authorId = link.linkNo ?: return
            val url = AppConfig.getInstance().getConfig("NOTE_AUTHOR_INFO_URL") ?: return
            // Author pages use busiNo rather than id as the query key.
            JumpProvider().openWebPage("${url}?busiNo=${authorId}")
        }

        "60" -> {   // 投票
            val voteId = link.linkNo ?: return
            val url = AppConfig.getInstance().getConfig("VOTE_INDEX_URL") ?: return
            JumpProvider().openWebPage("${url}?id=${voteId}")
        }
    }
}

fun openGoods(goodsNo: String?, skuNo: String? = null) {
    if (goodsNo == null) return
    val url = AppConfig.getInstance().getConfig("GOODS_URL") ?: return
    // A null skuNo still appends the parameter with an empty value, so goods "5" gives
    // ?id=5&skuNo= after the URL.
    JumpProvider().openWebPage("${url}?id=${goodsNo}&skuNo=${skuNo ?: ""}")
}
