/*
 * Each call returns a new flow that calls the remote only when collected, so collecting twice
 * sends two requests; the remote itself is created once, on first use.
 */
package repository

import app.repository.CommonRepositories
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import main.repository.remote.MineRemoteData

/**
 * The mine page's customer calls; each returns a cold flow of one Resource, requested on
 * ioDispatcher.
 */
class UserRepository : CommonRepositories() {

    private val remote: MineRemoteData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MineRemoteData() }

    suspend fun custInfo() = flow { emit(remote.custInfo()) }.flowOn(ioDispatcher)

    suspend fun orderQty() = flow { emit(remote.orderQty()) }.flowOn(ioDispatcher)
}
