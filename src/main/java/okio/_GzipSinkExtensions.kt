/*
 * Wraps a sink so the bytes written to it are gzip-compressed.
 */
@file:JvmName("_GzipSinkExtensions")

package okio

public fun Sink.gzip(): GzipSink = GzipSink(this)
