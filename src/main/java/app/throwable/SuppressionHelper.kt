package app.throwable

import ga.g_2
import java.lang.reflect.Method
import ua.b_2
import ua.c_2

open class SuppressionHelper {
    // Calls Throwable.addSuppressed reflectively; does nothing where the runtime lacks it.
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // With no method found, the ?. skips invoke, so nothing is recorded.
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): c_2 {
        return b_2()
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
            // Needs both the name and g_2.r of the parameter types to match; getSuppressed matches
            // by name alone.
            addSuppressedMethod = throwableMethods
                .find { it.name == "addSuppressed" && g_2.r(it.parameterTypes) == Throwable::class.java }
            getSuppressedMethod = throwableMethods.find { it.name == "getSuppressed" }
        }
    }
}
