package app.throwable

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

open class SuppressionHelper {
    // Calls Throwable.addSuppressed reflectively; does nothing where the runtime lacks it.
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // With no method found, the ?. skips invoke, so nothing is recorded.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): Random {
        return FallbackThreadLocalRandom()
    }

    // Suppression methods of Throwable looked up once by reflection, null when not present.
    object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            // getMethods returns public methods only, inherited ones included.
            val throwableMethods = Throwable::class.java.methods
            // Needs both the name and the single parameter type to match; getSuppressed matches
            // by name alone.
            addSuppressedMethod = throwableMethods
                .find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }
            getSuppressedMethod = throwableMethods.find { it.name == "getSuppressed" }
        }
    }
}
