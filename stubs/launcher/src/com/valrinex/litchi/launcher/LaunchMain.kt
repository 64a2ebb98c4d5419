// Host-side launcher, not part of the app: Robolectric stands in for the device. It starts the
// gateway stand-in and the app from its launcher activity (README, "Run").
package com.valrinex.litchi.launcher

import org.junit.runner.JUnitCore
import stubs.gateway.GatewayServer
import kotlin.system.exitProcess

/**
 * Starts the app as a user starts it: the stand-in gateway on this machine, then the launcher
 * activity under Robolectric, printing what each screen shows (see README, "Run").
 */
object LaunchMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = GatewayServer.start(0)
        System.setProperty("litchi.gateway", server.baseUrl())
        if (args.isNotEmpty()) System.setProperty("launcher.taps", args.joinToString("|"))
        val result = JUnitCore().run(LauncherRun::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
