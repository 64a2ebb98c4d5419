/*
 * One lazily created, shared instance owns a single daemon thread named TaskExecutor. Blocks run
 * in submission order and never in parallel, and the thread does not keep the process alive.
 */
package core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Shared background executor for start-up work; tasks run one after another in the order given.
 */
class TaskExecutor private constructor() {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "TaskExecutor").apply { isDaemon = true }
    }

    fun execute(block: () -> Unit) {
        executor.execute(block)
    }

    companion object {
        val instance: TaskExecutor by lazy { TaskExecutor() }
    }
}
