/*
 * Holds the steps the classify and mine tab tests share around a local gateway server and ARouter.
 * startServer points the app's gateway property at a fresh server, and stopServer undoes both in
 * reverse order. awaitGateway then polls until the app has picked that URL up. host attaches a
 * fragment to a blank activity and drains every start recorded so far, so a later nextStarted sees
 * only what the test itself causes. ensureRoute and dropAddedRoutes work as a pair through the
 * addedRoutes list, and logIn stores a token the server really issued.
 */
package app.classify

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.common.utils.SpUtils
import app.user.repository.UserDataRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.GatewaySetting
import network.HttpConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import stubs.gateway.GatewayServer

/** Shared steps of the classify and mine tab tests: gateway, hosting, waiting, routes and login. */
object TabTestSupport {

    /**
     * Port 0 lets the server take any free port, and the property gets its real URL, which
     * awaitGateway later compares with HttpConfig.current.
     */
    fun startServer(): GatewayServer = GatewayServer.start(0).also {
        System.setProperty(GatewaySetting.PROPERTY, it.baseUrl())
    }

    /**
     * The property is cleared before the server stops, undoing startServer step by step in
     * reverse.
     */
    fun stopServer(server: GatewayServer) {
        System.clearProperty(GatewaySetting.PROPERTY)
        server.stop()
    }

    /** BaseApplication.onCreate installs the gateway on a background thread. */
    fun awaitGateway(server: GatewayServer) = waitUntil { HttpConfig.current?.baseUrl == server.baseUrl() }

    /**
     * Runs every task already posted to the paused main looper; work that background threads post
     * there only runs when this is called.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Polls (idling the main looper) until the condition holds, for at most 10 s. */
    fun waitUntil(condition: () -> Boolean) {
        // The deadline is wall-clock time, so slow background work counts against the same 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            // The condition is checked right after idling, so a result posted to the main thread
            // in this pass is already visible.
            if (condition()) return
            // Fails only once the deadline has passed and the condition still does not hold; a
            // condition that becomes true on the last pass still returns.
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            // The short sleep gives background threads time to post before the next idle.
            Thread.sleep(20)
        }
    }

    /**
     * The plain FragmentActivity is fully started and the fragment is committed synchronously into
     * its content view, so the fragment's view exists on return.
     */
    fun <F : Fragment> host(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A first host outside the app's package makes ActivityStackManager start the launcher.
        idle()
        // Takes recorded intents until none is left, so later calls to nextStarted return only
        // starts the test triggers.
        while (takeStarted() != null) continue
        return fragment
    }

    /**
     * Measures the list at exactly 1080 px wide and the given height, then lays it out at the
     * origin, so it builds its children without a window; it returns the receiver so calls can be
     * chained.
     */
    fun RecyclerView.layOut(height: Int): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, height)
        return this
    }

    /**
     * Only the paths ensureRoute registered itself, so dropAddedRoutes removes those and leaves
     * the built routes untouched.
     */
    private val addedRoutes = mutableListOf<String>()

    /** Keeps a route that is not in the build yet reachable, so the navigation the code makes shows as a started activity. */
    fun ensureRoute(path: String) {
        try {
            // completion throws NoRouteFoundException for a path with no route; for a known path
            // it returns normally and nothing is added.
            LogisticsCenter.completion(ARouter.getInstance().build(path))
        } catch (e: NoRouteFoundException) {
            // The group is the second split element: "/main/classify" splits into "", "main" and
            // "classify", giving "main".
            val group = path.split("/")[1]
            // The group loader maps the path to plain Activity, so navigating there starts an
            // activity whose intent the instrumentation records.
            ARouter.getInstance().addRouteGroup { atlas ->
                atlas[path] = RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, path, group, null, -1, Int.MIN_VALUE)
            }
            // Recorded only when a route was really added here.
            addedRoutes += path
        }
    }

    /** Forgets the stand-in routes again (ARouter's state outlives the test class). */
    fun dropAddedRoutes() {
        // Reads ARouter's static route table by reflection, the same map the group loader above
        // fills.
        val routes = ReflectionHelpers.getStaticField<MutableMap<String, *>>(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "routes")
        addedRoutes.forEach { routes.remove(it) }
        // Clearing the list lets a later ensureRoute add the same path again after it was removed.
        addedRoutes.clear()
    }

    /**
     * The next activity the app started through ARouter, waited for since interceptors run on a
     * background thread and post it. ARouter starts activities from the Application it was
     * initialised with, the first of the JVM, so that Application's instrumentation records them.
     */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        // The lambda stores whatever it takes and reports whether it got one; waitUntil idles the
        // main looper between tries so posted starts get delivered.
        waitUntil { intent = takeStarted(); intent != null }
        // Cannot be null here, because waitUntil returns only once the condition held and
        // otherwise fails the test.
        return intent!!
    }

    private fun takeStarted(): Intent? {
        // Reads the Context ARouter stored at init by reflection; the cast below requires a
        // ContextWrapper, which an Application is.
        val context = ReflectionHelpers.getStaticField<Context>(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext")
        // Follows the base context to its main thread object, whose Instrumentation records
        // activity starts.
        val thread = ReflectionHelpers.getField<Any>((context as ContextWrapper).baseContext, "mMainThread")
        val instrumentation = shadowOf(ReflectionHelpers.callInstanceMethod<Instrumentation>(thread, "getInstrumentation"))
        // Removes and returns one recorded intent, or null when none are left, so repeated calls
        // drain the record.
        return ReflectionHelpers.callInstanceMethod<Intent?>(instrumentation, "getNextStartedActivity")
    }

    /** Logs in through the server's own calls (the app's SMS repository) and stores the token as the app does (SpUtils access_token). */
    fun logIn(server: GatewayServer, phone: String): String = runBlocking {
        val repository = UserDataRepository()
        // first() takes the first emission of each flow, and !! fails the test when the server
        // answers without data.
        val smsId = repository.sendSms(phone, "10", "10").first().data!!.smsId
        // The server keeps the code it sent for the phone, so the test reads it back from there.
        val code = server.shop().lastSms(phone).get("code").asString
        val token = repository.validSms(phone, smsId, code, "10").first().data!!.accessToken!!
        SpUtils.putSync(BaseApplication.appContext, "access_token", token)
        // The token is also returned, so callers can compare it with what the app later uses.
        token
    }
}
