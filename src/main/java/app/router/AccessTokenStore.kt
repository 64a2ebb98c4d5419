/*
 * Tracks login state through the access token in shared preferences: a single lazy instance
 * reports logged-in when the token is non-blank, and logout deletes the token and its expiry.
 */
package app.router

import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.common.utils.SpUtils

class AccessTokenStore private constructor() {

    fun isLoggedIn(): Boolean {
        val accessToken = SpUtils.get(BaseApplication.appContext,"access_token", "").toString()
        return accessToken.isNotBlank()
    }

    fun logout() {
        SpUtils.remove(BaseApplication.appContext, "access_token")
        SpUtils.remove(BaseApplication.appContext, "expires_in")
    }

    companion object {
        val instance: AccessTokenStore by lazy { AccessTokenStore() }
    }
}
