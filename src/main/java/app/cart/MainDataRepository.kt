/*
 * Exposes each call of MainRemoteData as a cold Flow that emits a single Resource, with the
 * upstream work running on ioDispatcher from CommonRepositories. All methods share one lazily
 * built service. Only downRecord and bottomList add steps of their own: the first records a
 * preference after success, and the second rebuilds the returned list. No request is sent until a
 * caller collects the flow, and each new collection sends it again.
 */
package app.cart

import com.valrinex.litchi.lib.net.dto.Resource
import app.repository.CommonRepositories
import com.valrinex.litchi.lib.base.BaseApplication
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.module.main.entity.MainBottom
import com.valrinex.litchi.module.main.entity.MainFloat
import com.valrinex.litchi.module.main.entity.MainMask
import com.valrinex.litchi.module.main.entity.StartInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import main.repository.remote.MainRemoteData

class MainDataRepository : CommonRepositories() {

    /**
     * SYNCHRONIZED ensures that concurrent first accesses build only one MainRemoteData, which
     * every flow below then reuses.
     */
    private val service: MainRemoteData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MainRemoteData() }

    suspend fun autoLogin(): Flow<Resource<String>> {
        return flow {
            emit(service.autoLogin())
        }.flowOn(ioDispatcher)
    }

    suspend fun downRecord(): Flow<Resource<String>> {
        return flow {
            // The flag is written asynchronously and only on success, so a failed report leaves
            // the app still counted as a first start. The resource is emitted whatever the
            // outcome.
            val resource = service.downRecord()
            if (resource.isSuccess()) {
                // Once the record is reported, the app no longer counts as freshly installed
                SpUtils.putAsync(BaseApplication.instance, "is_first_start", false)
            }
            emit(resource)
        }.flowOn(ioDispatcher)
    }

    suspend fun start(): Flow<Resource<StartInfo>> {
        return flow {
            emit(service.start())
        }.flowOn(ioDispatcher)
    }

    suspend fun mask(): Flow<Resource<MainMask>> {
        return flow {
            emit(service.mask())
        }.flowOn(ioDispatcher)
    }

    suspend fun bottomList(): Flow<Resource<List<MainBottom>>> {
        return flow {
            val resource = service.bottomList()
            // On success the entries are copied into a new list, so a null or empty server list
            // still arrives as a Success holding an empty list and never null. A failure keeps the code and
            // the message.
            val source: Resource<ArrayList<MainBottom>> = if (resource.isSuccess())
                Resource.Success(ArrayList<MainBottom>())
            else
                Resource.Failure(resource.code, resource.message())
            // The null and empty checks only skip an addAll that would do nothing. Either way, the
            // emitted Success already holds its own list.
            if (resource.isSuccess() && resource.data != null && resource.data!!.isNotEmpty()) {
                resource.data?.let { source.data?.addAll(it) }
            }
            emit(source)
        }.flowOn(ioDispatcher)
    }

    suspend fun pushConfig(): Flow<Resource<String>> {
        return flow {
            emit(service.pushConfig())
        }.flowOn(ioDispatcher)
    }

    suspend fun float(act: String): Flow<Resource<MainFloat>> {
        return flow {
            emit(service.floatInfo(act))
        }.flowOn(ioDispatcher)
    }

    suspend fun cartQty(): Flow<Resource<String>> {
        return flow {
            emit(service.qty())
        }.flowOn(ioDispatcher)
    }

}
