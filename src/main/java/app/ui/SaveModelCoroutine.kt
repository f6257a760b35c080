package app.ui

import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase_Impl
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs off the main thread, flips the favourite state of a model, and then refreshes its row on
 * the main thread.
 */
class SaveModelCoroutine(
    val adapter: ModelsStylesAdapter,
    val data: GenModelData,
    val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val database = adapter.database
        // toggles the model: removes it when already stored, stores it otherwise
        if (database.favoritesDao().isModelFavorite(data.id)) {
            val dao = database.favoritesDao()
            val id = data.id
            // The delete runs the bound statement inside a database transaction. The statement is
            // handed back in the outer finally even if the delete fails.
            val db = dao.database as AppDatabase_Impl
            db.b()
            val statement = dao.deleteModelStatement
            val stmt = statement.a()
            stmt.i(1, id.toLong())
            try {
                db.c()
                try {
                    stmt.n()
                    // Marked successful only after the delete has run, so when it throws the
                    // finally ends the transaction with no success mark.
                    db.n()
                } finally {
                    db.j()
                }
            } finally {
                statement.d(stmt)
            }
        } else {
            val dao = database.favoritesDao()
            val datas = arrayOf(data)
            val db = dao.database as AppDatabase_Impl
            db.b()
            db.c()
            try {
                dao.insertionAdapter.g(datas)
                // Without this success mark, the transaction that ends in the finally does not
                // keep the insert.
                db.n()
            } finally {
                db.j()
            }
        }

        val saveModelCoroutine = ItemChangeNotifier(adapter, position, null)
        // The row at position is updated on Main because RecyclerView adapters must only be
        // touched there.
        withContext(Dispatchers.Main, saveModelCoroutine)
    }
}
