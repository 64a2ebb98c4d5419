package adapter.diff

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.ListUpdateCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class AsyncDiffer<T>(
    private val adapter: BaseQuickAdapter<T, *>,
    private val config: DiffConfig<T>
) {
    /**
     * Updates go through AdapterListUpdateCallback, so every diff position reaches the adapter
     * shifted by its header count.
     */
    private val updateCallback: ListUpdateCallback = AdapterListUpdateCallback(adapter)
    private val defaultMainThreadExecutor: Executor = MainThreadExecutor()

    // Falls back to the main thread executor when the config has none.
    protected var mainThreadExecutor: Executor = config.mainThreadExecutor ?: defaultMainThreadExecutor
    /**
     * A copy-on-write list lets listeners be iterated while others are added or removed, without
     * locking.
     */
    private val listeners: MutableList<Any> = CopyOnWriteArrayList()

    private class MainThreadExecutor : Executor {
        private val mHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // Always posts to the main looper's queue, so the command runs later even when called
            // from the main thread.
            mHandler.post(command)
        }
    }
}
