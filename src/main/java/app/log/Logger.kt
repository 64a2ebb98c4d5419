/*
 * Formats log calls and routes them to printers. Each public level method passes its objects to
 * printLog, which returns early when enabled is false. Otherwise buildLogParts reads the caller's
 * frame from the current thread's stack trace and builds a tag, a message and a "[
 * (File.java:line)#method ] " head. printLog then picks the printer by level: the six standard
 * levels go to AndroidPrinter with head and message joined, and JSON and XML go to ConsolePrinter
 * and FilePrinter with them kept apart. The tag choice depends on useDefaultTag and the public tag
 * property, which are shared by every call.
 */
package app.log

import android.text.TextUtils
import app.printer.AndroidPrinter
import app.printer.ConsolePrinter
import app.printer.FilePrinter

object Logger {

    //set Tag
    var tag: String? = null

    private val LINE_SEPARATOR = System.getProperty("line.separator")

    private val NULL_LOG_MESSAGE = "Log with null object"

    private val EXECUTE_LABEL = "execute"

    private val PARAM_PREFIX = "Param"

    private val NULL_STRING = "null"

    private val TAG = "KLog"

    private val JAVA_SUFFIX = ".java"

    private val STACK_OFFSET = 4
    //verbose
    private val LEVEL_VERBOSE = 0x1
    //debug
    private val LEVEL_DEBUG = 0x2
    //info
    private val LEVEL_INFO = 0x3
    //warn
    private val LEVEL_WARN = 0x4
    //error
    private val LEVEL_ERROR = 0x5
    //断言
    private val LEVEL_ASSERT = 0x6

    //json
    private val LEVEL_JSON = 0x7

    //xml
    private val LEVEL_XML = 0x8

    // index of the calling frame in the current thread's stack trace
    private val STACK_INDEX = 5
    private val STACK_DEPTH = 4

    /**
     * When false, buildLogParts ignores the tag passed in and uses the public tag property, which
     * must then be non-null or the final !! throws.
     */
    private var useDefaultTag: Boolean = true  //是否用默认TAG
    /**
     * Checked first in printLog, so a disabled logger returns before walking the stack or
     * formatting anything.
     */
    @JvmStatic
    var enabled: Boolean = true //是否打印


    val levelAssert: Int
        get() = LEVEL_ASSERT


    val levelDebug: Int
        get() = LEVEL_DEBUG


    val levelError: Int
        get() = LEVEL_ERROR


    val levelInfo: Int
        get() = LEVEL_INFO


    val levelVerbose: Int
        get() = LEVEL_VERBOSE


    val levelWarn: Int
        get() = LEVEL_WARN


    val stackOffset: Int
        get() = STACK_OFFSET

    val lineSeparator: String
        get() = LINE_SEPARATOR

    val nullLogMessage: String
        get() = NULL_LOG_MESSAGE

    /**
     * STACK_INDEX assumes each public method calls printLog directly and printLog calls
     * buildLogParts directly; adding another layer would report the wrong frame.
     */
    @JvmStatic
    fun debug(tag: String, vararg objects: Any) {
        printLog(LEVEL_DEBUG, tag, *objects)
    }

    @JvmStatic
    fun error(tag: String, vararg objects: Any) {
        printLog(LEVEL_ERROR, tag, *objects)
    }

    @JvmStatic
    fun info(tag: String, vararg objects: Any) {
        printLog(LEVEL_INFO, tag, *objects)
    }

    @JvmStatic
    fun verbose(tag: String, vararg objects: Any) {
        printLog(LEVEL_VERBOSE, tag, *objects)
    }

    @JvmStatic
    fun warn(tag: String, vararg objects: Any) {
        printLog(LEVEL_WARN, tag, *objects)
    }

    /**
     * With several objects each gets its own line, e.g. ("a", null) gives "\nParam[0] =
     * a\nParam[1] = null\n". A single object is printed bare. Callers pass at least one object.
     */
    private fun formatObjects(vararg objects: Any?): String {
        if (objects.size > 1) {
            val stringBuilder = StringBuilder()
            stringBuilder.append("\n")
            for (i in objects.indices) {
                val o = objects[i]
                if (o == null) {
                    stringBuilder.append(PARAM_PREFIX).append("[").append(i).append("]").append(" = ")
                        .append(NULL_STRING)
                        .append("\n")
                } else {
                    stringBuilder.append(PARAM_PREFIX).append("[").append(i).append("]").append(" = ").append(o.toString()).append(
                        "\n"
                    )
                }
            }
            return stringBuilder.toString()
        } else {
            return objects[0]?.toString() ?: NULL_STRING
        }

    }

    /**
     * A level outside the eight defined codes prints nothing.
     */
    private fun printLog(logLevel: Int, tag: String?, vararg objects: Any) {
        if (!enabled) {
            return
        }

        val result = buildLogParts(STACK_INDEX, tag, *objects)
        val logTag = result[0]
        val message = result[1]
        val head = result[2]

        // For these levels the head is prefixed, e.g. "[ (CartRepository.java:19)#list ] " +
        // message.
        if (logLevel == LEVEL_VERBOSE || logLevel == LEVEL_DEBUG || logLevel == LEVEL_INFO || logLevel == LEVEL_WARN || logLevel == LEVEL_ERROR || logLevel == LEVEL_ASSERT) {
            AndroidPrinter.print(
                logLevel, logTag, head + message
            )
        } else if (logLevel == LEVEL_JSON) {
            ConsolePrinter.printJson(
                logTag, message, head
            )
        } else if (logLevel == LEVEL_XML) {
            FilePrinter.printXml(
                logTag, message, head
            )
        }
    }

    private fun buildLogParts(
        stackIndex: Int, tag: String?, vararg objects: Any
    ): Array<String> {
        // The trace is taken inside buildLogParts, so frame indices count from this method, which
        // is why the caller sits at STACK_INDEX.
        val stackTrace = Thread.currentThread().stackTrace
        val caller = stackTrace[stackIndex]//执行printLog的代码，属于哪个类，哪个方法，哪一行
        var className = caller.className//类-包名
        // Keeps only the last dotted segment, e.g. "app.cart.CartRepository" becomes
        // "CartRepository.java".
        val classNameInfo = className.split(
            "\\.".toRegex()
        ).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (classNameInfo.isNotEmpty()) {
            className = classNameInfo[classNameInfo.size - 1] + JAVA_SUFFIX//类名.java
        }
        // Nested or lambda classes such as "CartRepository$list$1.java" are cut at the first "$"
        // and become "CartRepository.java" again.
        if (className.contains("$")) {//内部类
            className =
                className.split("\\$".toRegex()).dropLastWhile { it.isEmpty() }[0] + JAVA_SUFFIX
        }
        val methodName = caller.methodName//哪个方法中调用了printLog
        val lineNumber = caller.lineNumber//printLog的在该类中该方法中的行数
        // Negative line numbers, which the stack trace reports for unknown or native frames, are
        // shown as 0.
        val lineNumberNew = if (lineNumber < 0) 0 else lineNumber

        // A null tag falls back to the source file name built above.
        val customTag = tag ?: className

        val tag = if (useDefaultTag && TextUtils.isEmpty(customTag)) {//未指定TAG使用默认的，否则使用输入TAG
            TAG
        } else if (!useDefaultTag) {
            this@Logger.tag
        } else {
            customTag
        }

        // No objects at all yields "Log with null object" rather than indexing an empty array.
        val msg = objects.takeIf { it.isNotEmpty() }?.let { formatObjects(*it) } ?: NULL_LOG_MESSAGE
        val headString = "[ ($className:$lineNumberNew)#$methodName ] "
        // printLog reads this array by position: 0 is the tag, 1 the message and 2 the head.
        return arrayOf(tag!!, msg, headString)
    }

}
