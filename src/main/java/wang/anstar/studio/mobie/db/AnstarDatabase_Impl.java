/*
 * Supplies the concrete schema, DAO and upkeep steps for AnstarDatabase in the form Room's runtime
 * expects. createOpenHelper gives RoomOpenHelper a delegate that creates, drops, checks and opens
 * the single server table, and passes each event on to the registered callbacks. getServerDao
 * creates one ServerDaoImpl per database on first use. The static accessors at the end give that
 * delegate access to the inherited callback list, the database field and the tracker setup.
 * clearAllTables empties the table in a transaction and then compacts the file.
 */
package wang.anstar.studio.mobie.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import wang.anstar.studio.libs.ServerDao;
import wang.anstar.studio.libs.ServerDaoImpl;

public final class AnstarDatabase_Impl extends AnstarDatabase {
   /**
    * volatile lets the unlocked first read in getServerDao see a DAO that is fully built once
    * another thread has published it.
    */
   public volatile ServerDao serverDao;
   
   
   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // The delegate declares schema version 1; the table definitions here and in onValidateSchema
      // must describe the same schema.
      final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            // The table name, columns and index here must match what onValidateSchema expects, or
            // opening an existing file fails the check.
            db.execSQL("CREATE TABLE IF NOT EXISTS `table_anstar_server` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT NOT NULL, `city` TEXT NOT NULL, `name` TEXT NOT NULL, `ip` TEXT NOT NULL, `port` INTEGER NOT NULL)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_table_anstar_server_country` ON `table_anstar_server` (`country`)");
            // The master row with id 42 holds the identity hash that RoomOpenHelper compares on
            // later opens to detect a changed schema.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '03998c902ab08a49cd7c30fc0a3c8eb3')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            // Runs when Room rebuilds the database destructively; after the drop, each registered
            // callback gets onDestructiveMigration.
            db.execSQL("DROP TABLE IF EXISTS `table_anstar_server`");
            if (getDropCallbacks(AnstarDatabase_Impl.this) != null) {
               int i = 0;

               // The size is read once before the loop, so callbacks added during the loop are not
               // visited.
               for(int size = getDropCallbacksList(AnstarDatabase_Impl.this).size(); i < size; ++i) {
                  ((RoomDatabase.Callback)getDropCallbacksItems(AnstarDatabase_Impl.this).get(i)).onDestructiveMigration(db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            if (getCreateCallbacks(AnstarDatabase_Impl.this) != null) {
               int i = 0;

               for(int size = getCreateCallbacksList(AnstarDatabase_Impl.this).size(); i < size; ++i) {
                  ((RoomDatabase.Callback)getCreateCallbacksItems(AnstarDatabase_Impl.this).get(i)).onCreate(db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // The database is stored and passed to internalInitInvalidationTracker before any open callback runs.
            setDatabase(AnstarDatabase_Impl.this, db);
            initInternal(AnstarDatabase_Impl.this, db);
            if (getOpenCallbacks(AnstarDatabase_Impl.this) != null) {
               int i = 0;

               for(int size = getOpenCallbacksList(AnstarDatabase_Impl.this).size(); i < size; ++i) {
                  ((RoomDatabase.Callback)getOpenCallbacksItems(AnstarDatabase_Impl.this).get(i)).onOpen(db);
               }
            }

         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
            // Runs before any migration step; Room's helper removes its full-text-search sync
            // triggers so a migration can change tables freely.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Builds the expected description of table_anstar_server: six non-null columns, with
            // id as the only primary key column (position 1) and all others at position 0.
            Map columns = new HashMap(6);
            columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            columns.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
            columns.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, 1));
            columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
            columns.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, 1));
            columns.put("port", new TableInfo.Column("port", "INTEGER", true, 0, null, 1));
            Set foreignKeys = new HashSet(0);
            Set indices = new HashSet(1);
            // A non-unique ascending index on country, the same one the CREATE INDEX statement
            // makes.
            indices.add(new TableInfo.Index("index_table_anstar_server_country", false, Arrays.asList(new String[]{"country"}), Arrays.asList(new String[]{"ASC"})));
            TableInfo _infoTableAnstarServer = new TableInfo("table_anstar_server", columns, foreignKeys, indices);
            // Reads the live table's columns, foreign keys and indices from SQLite for an equality
            // check against the expected description.
            TableInfo _existingTableAnstarServer = TableInfo.read(db, "table_anstar_server");
            // On a mismatch the result carries both descriptions, so the failure message shows
            // what was expected and what was found.
            return !_infoTableAnstarServer.equals(_existingTableAnstarServer) ? new RoomOpenHelper.ValidationResult(false, "table_anstar_server(wang.anstar.studio.mobie.db.model.ProxyServer).\n Expected:\n" + _infoTableAnstarServer + "\n Found:\n" + _existingTableAnstarServer) : new RoomOpenHelper.ValidationResult(true, null);
         }
      }, "03998c902ab08a49cd7c30fc0a3c8eb3", "dc8d7afc0cf9100d286adce951646feb");
      // Wraps the RoomOpenHelper in a helper configuration using the database name and context
      // from config, and lets the configured factory open it.
      SupportSQLiteOpenHelper.Configuration _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
      return config.sqliteOpenHelperFactory.create(_builder);
   }

   @Override
   public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // An empty list: no automatic migrations are declared.
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      Map daoConverters = new HashMap();
      // The converters ServerDaoImpl reports are registered under ServerDao, so Room can check
      // that they were supplied.
      daoConverters.put(ServerDao.class, ServerDaoImpl.getRequiredConverters());
      return daoConverters;
   }

   @Override
   public ServerDao getServerDao() {
      // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
      // check inside the lock stops two threads from each creating one.
      if (this.serverDao != null) {
         return this.serverDao;
      } else {
         synchronized(this) {
            if (this.serverDao == null) {
               this.serverDao = new ServerDaoImpl(this);
            }
            return this.serverDao;
         }
      }
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      Map shadowTablesMap = new HashMap(0);
      Map viewTables = new HashMap(0);
      // Only table_anstar_server is watched for changes; there are no views or shadow tables.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"table_anstar_server"});
   }

   @Override
   public void clearAllTables() {
      // Throws if called on the main thread, even though the builder allows main-thread queries
      // for other calls.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         super.beginTransaction();
         _db.execSQL("DELETE FROM `table_anstar_server`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // Runs after the transaction ends: a full WAL checkpoint writes logged pages back into
         // the main file, and the returned cursor is closed at once.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // SQLite rejects VACUUM inside a transaction, so it only runs when no outer transaction
         // is still open.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   /**
    * Every callback accessor below returns the same list mCallbacks, so the drop, create and open loops all
    * walk one list.
    */
   public static List getDropCallbacks(AnstarDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static List getDropCallbacksList(AnstarDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static List getOpenCallbacksItems(AnstarDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static List getDropCallbacksItems(AnstarDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static List getCreateCallbacks(AnstarDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static List getCreateCallbacksList(AnstarDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static List getCreateCallbacksItems(AnstarDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   /**
    * Stores the opened database in the inherited mDatabase field and returns the same object.
    */
   public static SupportSQLiteDatabase setDatabase(AnstarDatabase_Impl impl, SupportSQLiteDatabase database) {
      impl.mDatabase = database;
      return database;
   }

   /**
    * Hands the database to the inherited invalidation tracker setup.
    */
   public static void initInternal(AnstarDatabase_Impl impl, SupportSQLiteDatabase db) {
      impl.internalInitInvalidationTracker(db);
   }

   public static List getOpenCallbacks(AnstarDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static List getOpenCallbacksList(AnstarDatabase_Impl impl) {
      return impl.mCallbacks;
   }
}
