/*
 * Defines the app's Room database and one shared handle to it. Companion.getDatabase builds the
 * database on first use, runs initialize once, and then stores it in the static instance that
 * later calls return. initialize fills the server table from the bundled servers.conf when the
 * table is empty and picks a random stored server as the current one through ProxyServerManager.
 * The concrete DAO and schema come from the subclass AnstarDatabase_Impl.
 */
package wang.anstar.studio.mobie.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

import wang.anstar.studio.libs.ConfigFileReader;
import wang.anstar.studio.libs.ProxyServerManager;
import wang.anstar.tools.config.Configs;
import wang.anstar.studio.libs.ServerDao;
import wang.anstar.studio.mobie.db.model.ProxyServer;

@SuppressWarnings({"RestrictedApi", "unchecked", "deprecation"})
public abstract class AnstarDatabase extends RoomDatabase {

    // Read and written by getInstance and setInstance; stays null until getDatabase first builds
    // the database.
    public static AnstarDatabase instance;
    public static final AnstarDatabase.Companion Companion = new AnstarDatabase.Companion(null);
    // The first initialize call sets this to true, so seeding runs at most once for each database
    // object.
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    public static final AnstarDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(AnstarDatabase database) {
        AnstarDatabase.instance = database;
    }

    public abstract ServerDao getServerDao();

    public void onDatabaseReady() {}

    public void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // getAndSet does the check and the flag update as one atomic step, so two concurrent
        // callers cannot both seed. The flag stays set even if seeding below throws, so later
        // calls do not retry.
        if (this.getInitStarted().getAndSet(true)) {
            return;
        }
        if (this.getServerDao().getCount() == 0) {
            // First run: seed the server table from the bundled config and pick a random server.
            String unsafeServersString = ConfigFileReader.read(
                context,"servers.conf",Configs.getInstance(context).getKey()
            );
            // The anonymous TypeToken keeps the generic element type, so Gson builds ProxyServer
            // objects rather than raw maps.
            Type type = new TypeToken<List<? extends ProxyServer>>() {}.getType();
            Object fromJson = new Gson().fromJson(unsafeServersString, type);
            // Gson returns null for null input, which makes this check throw before anything is
            // inserted.
            Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
            List<ProxyServer> servers = (List<ProxyServer>) fromJson;
            this.getServerDao().insertAll(servers.toArray(new ProxyServer[0]));
            // Picks from the rows read back from the table, not from the parsed list; random
            // throws NoSuchElementException if the table is still empty.
            ProxyServerManager.INSTANCE.setCurrentServer(CollectionsKt.random(this.getServerDao().getAll(), Random.Default));
            // The rows were inserted from a separate array, so clearing the parsed list leaves the
            // stored rows as they are.
            servers.clear();
        }
    }

    public AtomicBoolean getInitStarted() {
        return initStarted;
    }

    public AnstarDatabase() {}

    // Both overrides defer to the superclass after the null check; the class holds no state.
    public static final class CreateOpenCallback extends RoomDatabase.Callback {
        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            super.onCreate(db);
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            super.onOpen(db);
        }
    }

    public static final class Companion {
        /**
         * The marker argument is ignored; the call only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Opens the file db.anstar with main-thread queries allowed; if the version changes and no
         * migration exists, Room drops and recreates the tables instead of failing. It does not
         * set the static instance.
         */
        public final AnstarDatabase buildDatabase(Context context) {
            return (AnstarDatabase) Room.databaseBuilder(
                context,
                AnstarDatabase.class,
                "db.anstar"
            ).addCallback(
                new CreateOpenCallback()
            ).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }

        public final AnstarDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AnstarDatabase database = AnstarDatabase.getInstance();
            // A build happens only when no instance is stored; initialize runs before setInstance,
            // so getInstance keeps returning null until seeding finishes.
            if (database == null) {
                database = buildDatabase(context);
                database.initialize(context);
                AnstarDatabase.setInstance(database);
            }
            return database;
        }

        public Companion() {}
    }

}
