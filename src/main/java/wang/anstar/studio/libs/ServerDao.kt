/*
 * Declares three queries on the server table: every row, the row count, and a batch insert. By
 * Room's default conflict rule, the insert aborts on an existing id.
 */
package wang.anstar.studio.libs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import wang.anstar.studio.mobie.db.model.ProxyServer

/** Queries on the server table; ServerDaoImpl carries them out (no annotation processor runs). */
@Dao
interface ServerDao {

    @Query("SELECT * FROM table_anstar_server")
    fun getAll(): List<ProxyServer>

    @Query("SELECT COUNT(*) FROM table_anstar_server")
    fun getCount(): Int

    /** Rows with id 0 get a new id from the table. */
    @Insert
    fun insertAll(vararg servers: ProxyServer)
}
