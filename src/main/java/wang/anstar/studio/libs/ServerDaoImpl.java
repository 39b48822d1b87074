/*
 * Implements ServerDao by hand over Room's helpers. insertAll runs a batch inside one transaction
 * through an insertion adapter. The two queries take a pooled statement, read the cursor, and
 * always close the cursor and release the statement. Only id, country, city, name, ip and port are
 * written or read, so used and ping never reach the table.
 */
package wang.anstar.studio.libs;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wang.anstar.studio.mobie.db.model.ProxyServer;

/**
 * ServerDao on table_anstar_server, written the way Room generates a DAO: every value goes in as a
 * bound parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerDaoImpl implements ServerDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProxyServer> __insertionAdapterOfProxyServer;

  public ServerDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProxyServer = new EntityInsertionAdapter<ProxyServer>(__db) {
      // OR ABORT makes a row whose id is already in the table throw SQLiteConstraintException.
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns id 0 into NULL, so the table assigns the next id.
        return "INSERT OR ABORT INTO `table_anstar_server` (`id`,`country`,`city`,`name`,`ip`,`port`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ProxyServer entity) {
        // Indexes start at 1 and follow the column order of the insert, id first and port last.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCountry());
        statement.bindString(3, entity.getCity());
        statement.bindString(4, entity.getName());
        statement.bindString(5, entity.getIp());
        statement.bindLong(6, entity.getPort());
      }
    };
  }

  @Override
  public void insertAll(final ProxyServer... servers) {
    // A failure on any row skips setTransactionSuccessful, so endTransaction rolls back every row
    // of the call, not just the failing one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProxyServer.insert(servers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ProxyServer> getAll() {
    final String _sql = "SELECT * FROM table_anstar_server";
    // There are no arguments to bind; the pooled statement goes back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means no cursor copy, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the table lacks the column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
      final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
      // Sized from the row count up front; an empty table gives an empty list.
      final List<ProxyServer> _result = new ArrayList<ProxyServer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ProxyServer _item = new ProxyServer(
            _cursor.getInt(_cursorIndexOfId),
            _cursor.getString(_cursorIndexOfCountry),
            _cursor.getString(_cursorIndexOfCity),
            _cursor.getString(_cursorIndexOfName),
            _cursor.getString(_cursorIndexOfIp),
            _cursor.getInt(_cursorIndexOfPort));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM table_anstar_server";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always returns one row; if moveToFirst failed, the result would still be 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** No type converters are used. */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
