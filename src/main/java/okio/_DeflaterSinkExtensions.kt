/*
 * Wraps a sink so the bytes written to it are compressed with a Deflater.
 */
@file:JvmName("_DeflaterSinkExtensions")

package okio

import java.util.zip.Deflater

public fun Sink.deflate(deflater: Deflater = Deflater()): DeflaterSink = DeflaterSink(this, deflater)
