package app.repository

import ab.u0_2
import app.data.DatabaseHolder
import app.remote.RemoteDataBase
import ia.g_2

/**
 * Defaults are evaluated on each construction, so instances are shared only when passed in.
 */
open class CommonRepositories(
    val commonRemoteRepository: RemoteDataBase = RemoteDataBase(),
    val commonLocalRepository: DatabaseHolder = DatabaseHolder(),
    val ioDispatcher : g_2 = u0_2.b()
)
