/*
 * Room's implementation of ApplicationDatabase. It creates, drops and validates the trip, gps and
 * event tables, tells the invalidation tracker which tables to watch, and creates the DAO
 * implementations lazily. Opening goes through createOpenHelper, whose RoomOpenHelper delegate
 * creates the tables in a fresh file, checks each table against the expected columns on open, and
 * hands the opened connection back to the database. DaoGps_Impl and DaoEvent_Impl receive this
 * database and run their statements inside its transactions. clearAllTables empties all three
 * tables and leaves the schema in place.
 */
package com.talradex.peysepar.driver.database;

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

@SuppressWarnings({"deprecation", "unchecked"})
public final class ApplicationDatabase_Impl extends ApplicationDatabase {
  // Cached DAO, created on the first daoGps call. It is volatile so that a thread which sees it
  // non-null also sees a fully built object.
  public volatile DaoGps _daoGps;

  public volatile DaoEvent _daoEvent;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1275. The two strings after it are the identity and
    // legacy hashes that RoomOpenHelper compares with room_master_table, to catch a schema that
    // changed without a version change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1275) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs for a new file or after dropAllTables, and IF NOT EXISTS makes a repeated run
        // harmless. The NOT NULL columns here must match the notNull flags in onValidateSchema,
        // for example flat_destination, or every open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip` (`tid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iOfficial_trip` INTEGER, `trip_time` TEXT, `trip_date` TEXT, `flat_destination` REAL NOT NULL, `flon_destination` REAL NOT NULL, `flat_source` REAL NOT NULL, `flon_source` REAL NOT NULL, `importance` TEXT, `itrip_status` INTEGER, `strRedy4TrimpTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `strIMEI` TEXT, `strUnitId` TEXT, `Lat` REAL, `Lon` REAL, `viSpeed` TEXT, `steps` TEXT, `Accurecy` TEXT, `LogDate` TEXT, `LogTime` TEXT, `batteryLevel` TEXT, `distance` REAL NOT NULL, `distance_c` REAL NOT NULL, `bConnected` INTEGER NOT NULL, `bChangeInterval` INTEGER NOT NULL, `bChangeDirection` INTEGER NOT NULL, `iInterval` INTEGER NOT NULL, `iLastSpeed` INTEGER NOT NULL, `bPowerSaveingOn` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tiOfficialDriverEventsType` INTEGER NOT NULL, `strUnitID` TEXT, `fLat` REAL NOT NULL, `fLon` REAL NOT NULL, `strTime` TEXT, `strDate` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash. It must equal the first hash passed to RoomOpenHelper below,
        // or the next open treats the schema as changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2cc6e6b4111ff88545aafcf8a2f8e326')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used by the destructive fallback: the tables are dropped, listeners hear
        // onDestructiveMigration, and then createAllTables rebuilds the tables empty.
        _db.execSQL("DROP TABLE IF EXISTS `trip`");
        _db.execSQL("DROP TABLE IF EXISTS `gps`");
        _db.execSQL("DROP TABLE IF EXISTS `event`");
        // mCallbacks is null when the builder registered no callback, hence this guard and the
        // same one in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection before anything queries it, then installs the invalidation tracker
        // on it so that observers of trip, gps and event learn of writes. Callbacks run last, so
        // they see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before a migration; none of these tables is an FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, SQL type, not-null flag and primary-key position. For
        // example, tid is INTEGER, not null, at key position 1. The map capacity of 11 matches the
        // trip column count.
        final HashMap<String, TableInfo.Column> _columnsTrip = new HashMap<String, TableInfo.Column>(11);
        _columnsTrip.put("tid", new TableInfo.Column("tid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("iOfficial_trip", new TableInfo.Column("iOfficial_trip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("trip_time", new TableInfo.Column("trip_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("trip_date", new TableInfo.Column("trip_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("flat_destination", new TableInfo.Column("flat_destination", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("flon_destination", new TableInfo.Column("flon_destination", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("flat_source", new TableInfo.Column("flat_source", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("flon_source", new TableInfo.Column("flon_source", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("importance", new TableInfo.Column("importance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("itrip_status", new TableInfo.Column("itrip_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("strRedy4TrimpTime", new TableInfo.Column("strRedy4TrimpTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrip = new TableInfo("trip", _columnsTrip, _foreignKeysTrip, _indicesTrip);
        final TableInfo _existingTrip = TableInfo.read(_db, "trip");
        // TableInfo.read reports what the file really holds, and equals compares columns, foreign
        // keys and indices. An extra, missing or retyped column fails here, and this text becomes
        // Room's error when it refuses to open.
        if (! _infoTrip.equals(_existingTrip)) {
          return new RoomOpenHelper.ValidationResult(false, "trip(com.talradex.peysepar.driver.database.Trip).\n"
                  + " Expected:\n" + _infoTrip + "\n"
                  + " Found:\n" + _existingTrip);
        }
        // The same check for gps with 19 columns. Only id, the two distance columns, the flag
        // columns and the interval and speed integers are not null.
        final HashMap<String, TableInfo.Column> _columnsGps = new HashMap<String, TableInfo.Column>(19);
        _columnsGps.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("strIMEI", new TableInfo.Column("strIMEI", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("strUnitId", new TableInfo.Column("strUnitId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("Lat", new TableInfo.Column("Lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("Lon", new TableInfo.Column("Lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("viSpeed", new TableInfo.Column("viSpeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("steps", new TableInfo.Column("steps", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("Accurecy", new TableInfo.Column("Accurecy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("LogDate", new TableInfo.Column("LogDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("LogTime", new TableInfo.Column("LogTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("batteryLevel", new TableInfo.Column("batteryLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("distance_c", new TableInfo.Column("distance_c", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("bConnected", new TableInfo.Column("bConnected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("bChangeInterval", new TableInfo.Column("bChangeInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("bChangeDirection", new TableInfo.Column("bChangeDirection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("iInterval", new TableInfo.Column("iInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("iLastSpeed", new TableInfo.Column("iLastSpeed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGps.put("bPowerSaveingOn", new TableInfo.Column("bPowerSaveingOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGps = new TableInfo("gps", _columnsGps, _foreignKeysGps, _indicesGps);
        final TableInfo _existingGps = TableInfo.read(_db, "gps");
        if (! _infoGps.equals(_existingGps)) {
          return new RoomOpenHelper.ValidationResult(false, "gps(com.talradex.peysepar.driver.model.Locations).\n"
                  + " Expected:\n" + _infoGps + "\n"
                  + " Found:\n" + _existingGps);
        }
        // The event check has 7 columns, with the event type and both coordinates not null.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(7);
        _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("tiOfficialDriverEventsType", new TableInfo.Column("tiOfficialDriverEventsType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("strUnitID", new TableInfo.Column("strUnitID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("fLat", new TableInfo.Column("fLat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("fLon", new TableInfo.Column("fLon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("strTime", new TableInfo.Column("strTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("strDate", new TableInfo.Column("strDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(_db, "event");
        if (! _infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "event(com.talradex.peysepar.driver.model.OfficialDriverEvents).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // Reached only when all three tables match. Checking stops at the first mismatch, so a
        // failure message names a single table.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2cc6e6b4111ff88545aafcf8a2f8e326", "04c134b9e74d2f10c1deb5e869d9034f");
    // The helper takes the database name given to the builder and uses the callback above for
    // creating, opening and validating.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration builds the helper; the file is opened only when a
    // connection is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Watches the three tables. Both maps are empty because there are no FTS shadow tables and no
    // views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "trip","gps","event");
  }

  // Empties every table from createAllTables in one transaction. No table declares a foreign
  // key, so no foreign_keys pragma is needed around the deletes.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `trip`");
      _db.execSQL("DELETE FROM `gps`");
      _db.execSQL("DELETE FROM `event`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether it committed or rolled back, and copies the
      // logged pages into the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection. It then shrinks the file to the data that remains.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks these lists against the converters given to the builder. DaoEvent_Impl returns
    // an empty list, so it needs none.
    _typeConvertersMap.put(DaoTripAccess.class, DaoTripAccess_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoGps.class, DaoGps_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoEvent.class, DaoEvent_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations, so a version change falls to the destructive fallback set in
    // ApplicationDatabase.
    return Arrays.asList();
  }

  @Override
  public DaoGps daoGps() {
    // Double-checked locking. The unlocked read serves later calls cheaply, and the second check
    // inside the lock stops two racing threads from each building a DAO.
    if (_daoGps != null) {
      return _daoGps;
    } else {
      synchronized(this) {
        if(_daoGps == null) {
          _daoGps = new DaoGps_Impl(this);
        }
        return _daoGps;
      }
    }
  }

  @Override
  public DaoEvent daoEvent() {
    // Uses the same lazy creation as daoGps and locks on this same database object.
    if (_daoEvent != null) {
      return _daoEvent;
    } else {
      synchronized(this) {
        if(_daoEvent == null) {
          _daoEvent = new DaoEvent_Impl(this);
        }
        return _daoEvent;
      }
    }
  }
}
