/*
 * Runs the data source's catalog call on an injectable dispatcher, which defaults to IO. On
 * success it keeps only items with a positive available count. A failure is returned as it came.
 */
package catalog2

import datasource.CatalogDataSource
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result
import vehicle.catalog.CatalogItem
import vehicle.catalog.CatalogSelection

class CatalogRepositoryImpl(
    private val dataSource: CatalogDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CatalogRepository {

    /**
     * withContext moves the whole fetch and filter onto ioDispatcher; the caller resumes on its
     * own context with the result.
     */
    override suspend fun getAvailableCatalogItems(
        startTrip: Date,
        endTrip: Date,
        stationId: String
    ): Result<CatalogSelection, List<CatalogItem>> = withContext(ioDispatcher) {
        // Items with available 2, 0 and -1 yield a list holding only the first; an empty catalog
        // stays an empty Success, not a Failure.
        when (val catalog: Result<CatalogSelection, List<CatalogItem>> =
            dataSource.getCatalog(startTrip, endTrip, stationId)) {
            // only items that are still available are offered
            is Result.Success -> Result.Success(
                catalog.value.filter { it.available > 0 }
            )
            is Result.Failure -> catalog
        }
    }

}
