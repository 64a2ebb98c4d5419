/*
 * Resolves a generic type argument by reflection, so a subclass can learn which class its parent
 * was parameterized with.
 */
package utils

import java.lang.reflect.ParameterizedType

/**
 * Reflective lookup of a generic type argument of a class's superclass chain.
 */
object GenericUtils {

    /**
     * Walks up from clazz to the first parameterized superclass and returns its type argument at
     * index as a Class, or null.
     */
    fun getGenericClass(index: Int, clazz: Class<*>): Class<*>? {
        var current: Class<*>? = clazz
        // The search stops at Object, so a class without a parameterized superclass yields null.
        while (current != null && current != Any::class.java) {
            val type = current.genericSuperclass
            if (type is ParameterizedType) {
                val args = type.actualTypeArguments
                // Only the first parameterized superclass is consulted. If it has too few
                // arguments, the result is null and no higher class is searched.
                if (index < args.size) {
                    val arg = args[index]
                    // For class A : B<String, List<Int>>, index 1 yields List's raw class. Type
                    // variables and wildcards give null.
                    return when (arg) {
                        is Class<*> -> arg
                        is ParameterizedType -> arg.rawType as? Class<*>
                        else -> null
                    }
                }
                return null
            }
            current = current.superclass
        }
        return null
    }
}
