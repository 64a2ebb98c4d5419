package app.cart

import app.repository.CommonRepositories
import com.valrinex.litchi.lib.base.module.entity.Goods
import com.valrinex.litchi.module.main.entity.Nav
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import main.repository.remote.HomeRemoteData
import com.valrinex.litchi.lib.net.dto.Resource

class HomeDataRepository : CommonRepositories() {

    /**
     * 真正的数据加载服务
     */
    private val service: HomeRemoteData by lazy(SYNCHRONIZED) { HomeRemoteData() }

    /**
     * On success, emits Success with a fresh list holding the returned navs. Null or empty data
     * still gives Success with an empty list. Otherwise emits Failure with the response code and message.
     */
    suspend fun getNavList() = flow {
        service.getNavList().apply {
            val result = if (isSuccess())
                Resource.Success(ArrayList<Nav>())
            else Resource.Failure(code, message())
            if (isSuccess() && !data.isNullOrEmpty()) data?.let { result.data?.addAll(it) }
            emit(result)
        }
    }.flowOn(ioDispatcher)

    /**
     * Shaped the same way as getNavList, for the category's goods.
     */
    suspend fun goodsList(categoryId: String) = flow {
        service.goodsList(categoryId).apply {
            val result = if (isSuccess())
                Resource.Success(ArrayList<Goods>())
            else Resource.Failure(code, message())
            if (isSuccess() && !data.isNullOrEmpty()) data?.let { result.data?.addAll(it) }
            emit(result)
        }
    }.flowOn(ioDispatcher)

    suspend fun index(pageId: String) = flow { emit(service.index(pageId)) }
        .flowOn(ioDispatcher)
}
