/*
 * Tracks the app's live activities in a stack shared through the companion object. The Android
 * lifecycle callbacks keep it current: onActivityCreated pushes each activity and
 * onActivityDestroyed removes it. The started and stopped callbacks count started activities to
 * flag when the app leaves for the background and when it returns. The stack exists only after
 * instance is first read, so that must happen before any callback or helper uses it. When an
 * activity is created into an empty stack, it is swapped for the launch activity unless it is the
 * launch activity or its class name starts with the hard-coded package prefix.
 */
package app.activity

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.log.Logger
import com.valrinex.litchi.lib.base.BaseApplication
import java.util.Stack
import kotlin.system.exitProcess

open class ActivityStackManager : Application.ActivityLifecycleCallbacks {

    companion object {

        /**
         * Set only inside the instance lazy block; reading it before instance has been accessed
         * throws UninitializedPropertyAccessException.
         */
        lateinit var activityStack: Stack<Activity>
        /**
         * Number of started activities: onActivityStarted adds one and onActivityStopped subtracts
         * one. For example, start A (1), start B (2), stop A (1), stop B (0) calls logLeaveApp.
         */
        var startedCount = 0
        /**
         * Set by logLeaveApp and cleared by logReturnToApp; onActivityStarted checks it to detect
         * a return.
         */
        var inBackground = false
        val instance: ActivityStackManager by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            // The stack is created before the manager, so it is ready for the first callback; the
            // synchronized lazy block runs only once.
            activityStack = Stack<Activity>()
            ActivityStackManager()
        }
    }

    /**
     * 重启应用
     */
    fun restartApp(context: Context, keepProcess: Boolean) {
        try {
            // The activities are finished and the stack cleared before the package restart is
            // requested. Any exception here is swallowed, so the finally block still decides
            // whether to exit.
            finishAllActivities()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.restartPackage(context.packageName)
        } catch (e: Exception) {
            // 忽略异常，由下面决定是否退出进程
        } finally {
            // finally runs whether or not the restart threw. Without keepProcess the process always
            // exits with status 0.
            if (!keepProcess) {
                exitProcess(0)
            }
        }
    }

    /**
     * 压中Activity
     */
    fun pushActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * 返回应用
     */
    fun logReturnToApp(activity: Activity) {
        inBackground = false
        Logger.debug(
            "ActivityManager",
            "当前栈剩余：${activityStack.size} 已经重新回到App。"
        )
    }

    /**
     * 关闭指定Activity
     */
    fun finishActivity(activity: Activity?) {
        // Removing null or an activity not in the stack leaves the stack unchanged, and finish is
        // skipped for null.
        activityStack.remove(activity)
        activity?.finish()
    }

    /**
     * 关闭指定类名的所有Activity
     */
    fun finishActivitiesByClass(clazz: Class<*>) {
        try {
            // filter copies the matches into a separate list, so finishActivity removing entries
            // from activityStack does not disturb this loop. Only exact class matches are
            // finished, not subclasses.
            activityStack
                .filter { it.javaClass == clazz }
                .forEach { finishActivity(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 关闭所有Activity
     */
    fun finishAllActivities() {
        // copy一个新的stack以避免并发操作
        val newStack = Stack<Activity>()
        newStack.addAll(activityStack)
        newStack.forEach { it.finish() }
        newStack.clear()
        // The stack is emptied at once instead of waiting for each onActivityDestroyed; those
        // later removals then find nothing to remove.
        activityStack.clear()
    }

    /**
     * 获取栈的大小
     */
    fun getStackSize() = activityStack.size

    /**
     * Activity栈是否为空
     */
    fun isStackEmpty() = activityStack.empty()

    /**
     * 离开App
     */
    open fun logLeaveApp(activity: Activity) {
        inBackground = true
        Logger.debug(
            "ActivityManager",
            "当前栈剩余：${activityStack.size} 正在离开App。"
        )
    }

    /**
     * 弹出Activity
     */
    fun removeActivity(activity: Activity?) {
        activityStack.remove(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.debug(
            "ActivityManager",
            "当前栈剩余：${activityStack.size} 页面 onPaused：${activity.javaClass.name}"
        )
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.debug(
            "ActivityManager",
            "当前栈剩余：${activityStack.size} 页面 onResumed：${activity.javaClass.name}"
        )
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.debug(
            "ActivityManager",
            "当前栈剩余：${activityStack.size} 页面 onStopped：${activity.javaClass.name}"
        )
        // The decrement happens before the test, so the leave is reported only when the last
        // started activity stops.
        if (--startedCount == 0) {
            logLeaveApp(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // 栈为空且首个页面不是启动页（也不属于本应用包）时，重新打开启动页
        if (isStackEmpty()) {
            val packageName = BaseApplication.context.packageName
            val intent = BaseApplication.context.packageManager
                .getLaunchIntentForPackage(packageName)
            if (intent != null && intent.component != null) {
                // The activity's class name is compared with the launch activity's, ignoring case.
                // For example, if the launcher is L and the first activity created is X, X
                // differs, so the package prefix is checked next.
                if (!activity::class.java.name.equals(intent.component?.className, ignoreCase = true)
                ) {
                    Logger.info(
                        "onActivityCreated",
                        activity::class.java.name + "====" + intent.component?.className
                    )
                    if (!activity::class.java.name.startsWith("com.valrinex.litchi")) {
                        // NEW_TASK together with CLEAR_TASK clears the existing task before the
                        // launch activity starts; the created activity is then finished.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                        activity.startActivity(intent)
                        activity.finish()
                    }
                }
            }
        }
        // The activity is pushed even if it was just finished above; onActivityDestroyed removes
        // it later.
        pushActivity(activity)
        Logger.debug(
            "ActivityManager",
            "当前栈剩余：${activityStack.size} 页面 onCreated：${activity.javaClass.name}"
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
        removeActivity(activity)
        Logger.debug(
            "ActivityManager",
            "当前栈剩余：${activityStack.size} 页面 onDestroyed：${activity.javaClass.name}"
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.debug(
            "ActivityManager",
            "当前栈剩余：${activityStack.size} 页面 onStarted：${activity.javaClass.name}"
        )
        // The count rises before inBackground is checked. The first start after backgrounding
        // reports the return and clears the flag, while on first launch the flag is false and
        // nothing is reported.
        startedCount++
        if (inBackground) {
            logReturnToApp(activity)
        }
    }
}
