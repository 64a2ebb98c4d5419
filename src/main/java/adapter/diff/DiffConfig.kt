/*
 * Holds the executors and item callback used for diffing and is built through DiffConfigBuilder.
 * build keeps a null main-thread executor as null, so the consumer picks its own default. A
 * missing background executor is replaced by one shared two-thread pool.
 */
package adapter.diff

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class DiffConfig<T>(
    val mainThreadExecutor: Executor?,
    val backgroundThreadExecutor: Executor,
    val diffCallback: DiffUtil.ItemCallback<T>
) {
    class DiffConfigBuilder<T>(private val mDiffCallback: DiffUtil.ItemCallback<T>) {
        // Background executor; a shared pool of two threads is used when unset.
        private var backgroundExecutor: Executor? = null

        private var mainThreadExecutor: Executor? = null
        fun build(): DiffConfig<T> {
            // Create immutable DiffConfig.
            var _backgroundExecutor = backgroundExecutor
            // The lock lets only one caller create the pool, so concurrent builds end up sharing
            // it. Storing the result back means later build calls on this builder skip this
            // branch.
            if (_backgroundExecutor == null) {
                synchronized(lock) {
                    if (defaultExecutor == null) {
                        defaultExecutor = Executors.newFixedThreadPool(2)
                    }
                }
                _backgroundExecutor = defaultExecutor
                backgroundExecutor = _backgroundExecutor
            }
            return DiffConfig(
                mainThreadExecutor,
                _backgroundExecutor!!,
                mDiffCallback
            )
        }

        companion object {
            private val lock = Any()
            private var defaultExecutor: Executor? = null
        }
    }
}
