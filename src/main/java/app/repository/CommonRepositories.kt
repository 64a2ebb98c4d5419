/*
 * Bundles a remote source, a local DatabaseHolder and a coroutine context, each defaulted, so
 * subclasses or callers can substitute replacements.
 */
package app.repository

import kotlinx.coroutines.Dispatchers
import app.data.DatabaseHolder
import com.valrinex.litchi.lib.base.remote.RemoteDataBase
import kotlin.coroutines.CoroutineContext

open class CommonRepositories(
    val commonRemoteRepository: RemoteDataBase = RemoteDataBase(),
    val commonLocalRepository: DatabaseHolder = DatabaseHolder(),
    val ioDispatcher : CoroutineContext = Dispatchers.IO
)
