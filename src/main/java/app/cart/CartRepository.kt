/*
 * Wraps each remote cart call in a cold flow that emits the call's single Resource<Cart> result,
 * with the call running on the inherited ioDispatcher. Nothing is sent until a flow is collected,
 * and each collection repeats the request.
 */
package app.cart

import com.valrinex.litchi.lib.net.dto.Resource
import app.repository.CommonRepositories
import com.valrinex.litchi.module.main.entity.Cart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import main.repository.remote.CartRemoteData

class CartRepository : CommonRepositories() {
    /**
     * Created once on first use; the synchronized lazy lock means concurrent first callers share
     * one CartRemoteData.
     */
    private val api: CartRemoteData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CartRemoteData()
    }

    suspend fun list(): Flow<Resource<Cart>> {
        // flowOn moves only the upstream emit, including the network call, onto ioDispatcher, so
        // collectors keep their own context.
        return flow {
            emit(api.list())
        }.flowOn(ioDispatcher)
    }

    suspend fun delete(id: String): Flow<Resource<Cart>> {
        return flow {
            emit(api.delete(id))
        }.flowOn(ioDispatcher)
    }

    suspend fun select(id: String, selected: Int): Flow<Resource<Cart>> {
        return flow {
            emit(api.modifySelect(id, selected))
        }.flowOn(ioDispatcher)
    }

    suspend fun modifyQty(id: String, quantity: Int): Flow<Resource<Cart>> {
        return flow {
            emit(api.modifyQty(id, quantity))
        }.flowOn(ioDispatcher)
    }
}
