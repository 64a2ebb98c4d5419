package app.router

import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.common.utils.SpUtils

object AccessTokenStore {

    fun isLoggedIn(): Boolean {
        // A missing key yields the empty default, so an absent or blank token means logged out.
        val accessToken = SpUtils.get(BaseApplication.getAppContext(),"access_token", "").toString()
        return accessToken.isNotBlank()
    }

    fun logout() {
        // Token and expiry are cleared together, and isLoggedIn reads only the token.
        SpUtils.remove(BaseApplication.getAppContext(), "access_token")
        SpUtils.remove(BaseApplication.getAppContext(), "expires_in")
    }
}
