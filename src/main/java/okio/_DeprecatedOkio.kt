/*
 * Gathers okio's stream, file, path and socket factories as members of one object. Each member
 * forwards directly to the matching extension function, so callers can use plain method calls
 * instead of extensions.
 */
package okio

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.file.OpenOption
import java.nio.file.Path

public object _DeprecatedOkio {

  @Throws(FileNotFoundException::class)
  public fun appendingSink(file: File): Sink = file.appendingSink()

  /**
   * Returns a sink that discards everything written to it.
   */
  public fun blackhole(): Sink = blackholeSink()

  public fun buffer(sink: Sink): BufferedSink = sink.buffer()

  @Throws(FileNotFoundException::class)
  public fun sink(file: File): Sink = file.sink()

  @Throws(FileNotFoundException::class)
  public fun source(file: File): Source = file.source()

  public fun buffer(source: Source): BufferedSource = source.buffer()

  public fun sink(outputStream: OutputStream): Sink = outputStream.sink()

  public fun source(inputStream: InputStream): Source = inputStream.source()

  @Throws(IOException::class)
  public fun sink(path: Path, vararg options: OpenOption): Sink = path.sink(*options)

  @Throws(IOException::class)
  public fun source(path: Path, vararg options: OpenOption): Source = path.source(* options)

  @Throws(IOException::class)
  public fun sink(socket: Socket): Sink = socket.sink()

  @Throws(IOException::class)
  public fun source(socket: Socket): Source = socket.source()
}
