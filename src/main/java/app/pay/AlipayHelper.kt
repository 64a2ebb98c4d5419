/*
 * Starts an Alipay payment on a new background thread and hands the SDK result map to an optional
 * callback.
 */
package app.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask

class AlipayHelper {

    companion object {

        val instance: AlipayHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { AlipayHelper() }

    }

    /**
     * 发起支付宝支付
     * @param orderInfo String 签名等信息
     * @param payCallback 支付回调
     */
    fun pay(
        activity: Activity?,
        orderInfo: String?,
        payCallback: ((Map<String, String>) -> Unit)?
    ) {
        val payRunnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(orderInfo, true)
            // The callback runs on that worker thread, not the main thread, so any UI work inside
            // it must be posted back.
            payCallback?.invoke(result)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }
}
