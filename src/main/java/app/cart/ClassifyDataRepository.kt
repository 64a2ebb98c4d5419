/*
 * Each method wraps one ClassifyRemoteData call in a cold flow that emits its result once on
 * ioDispatcher, so every collection repeats the call.
 */
package app.cart

import app.repository.CommonRepositories
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import main.repository.remote.ClassifyRemoteData

class ClassifyDataRepository : CommonRepositories() {

    /**
     * The synchronized lazy lets concurrent first calls share one ClassifyRemoteData instance.
     */
    private val service: ClassifyRemoteData by lazy(SYNCHRONIZED) { ClassifyRemoteData() }

    suspend fun catList(categoryId: String) = flow { emit(service.loadCategories(categoryId)) }
        .flowOn(ioDispatcher)

    suspend fun topCatList() = flow { emit(service.loadTopCategories()) }
        .flowOn(ioDispatcher)

    /**
     * Nothing is fetched until the returned flow is collected; limit passes through unchanged.
     */
    suspend fun diyGoodsList(diyId: String, limit: Int) = flow {
        emit(service.loadDiyGoods(diyId, limit))
    }.flowOn(ioDispatcher)

    suspend fun getPageAdInfo(pageId:String,position:String) = flow { emit(service.loadPageAd(pageId, position)) }
        .flowOn(ioDispatcher)
}
