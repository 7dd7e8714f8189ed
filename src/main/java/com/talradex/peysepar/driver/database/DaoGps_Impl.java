/*
 * Implements DaoGps on a Room database for the `gps` table. saveLocation inserts or replaces one
 * Locations row inside a transaction. getLocaitons reads up to `limit` rows and rebuilds a
 * Locations from each. deleteLimited deletes the rows picked by a LIMIT subquery. The constructor
 * builds the adapters and the shared statement once, and every call reuses them against the same
 * `__db`.
 */
package com.talradex.peysepar.driver.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talradex.peysepar.driver.model.Locations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoGps_Impl implements DaoGps {
  // Database that every statement here runs against; its begin/setSuccessful/end calls bracket the
  // insert and the limited delete.
  public final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE once and reuses it on each saveLocation call.
  public final EntityInsertionAdapter<Locations> __insertionAdapterOfLocations;

  // Binds only `id`, so a delete through it matches the row by key and ignores every other field.
  public final EntityDeletionOrUpdateAdapter<Locations> __deletionAdapterOfLocations;

  // Shared compiled DELETE: deleteLimited borrows it with acquire and must hand it back with
  // release.
  public final SharedSQLiteStatement __preparedStmtOfDeleteLimited;

  public DaoGps_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocations = new EntityInsertionAdapter<Locations>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity never given an id is stored under a key
        // SQLite picks. A nonzero id is written as given, and OR REPLACE overwrites any row it
        // conflicts with.
        return "INSERT OR REPLACE INTO `gps` (`id`,`strIMEI`,`strUnitId`,`Lat`,`Lon`,`viSpeed`,`steps`,`Accurecy`,`LogDate`,`LogTime`,`batteryLevel`,`distance`,`distance_c`,`bConnected`,`bChangeInterval`,`bChangeDirection`,`iInterval`,`iLastSpeed`,`bPowerSaveingOn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Locations value) {
        // Bind indexes must follow the column list in createQuery, from 1 for `id` to 19 for
        // `bPowerSaveingOn`.
        stmt.bindLong(1, value.id);
        // Null object fields go in as SQL NULL, because bindString rejects a null value.
        if (value.strIMEI == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.strIMEI);
        }
        if (value.strUnitId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.strUnitId);
        }
        // Lat and Lon are boxed, so the value is unboxed only in the else branch and a null never
        // reaches bindDouble.
        if (value.Lat == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.Lat);
        }
        if (value.Lon == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.Lon);
        }
        if (value.viSpeed == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.viSpeed);
        }
        if (value.steps == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.steps);
        }
        if (value.Accurecy == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Accurecy);
        }
        if (value.LogDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.LogDate);
        }
        if (value.LogTime == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.LogTime);
        }
        if (value.batteryLevel == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.batteryLevel);
        }
        // distance and distance_c have no null check and are always bound; getLocaitons reads them
        // back with getFloat.
        stmt.bindDouble(12, value.distance);
        stmt.bindDouble(13, value.distance_c);
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0; getLocaitons turns any
        // nonzero value back into true.
        _tmp = value.bConnected ? 1 : 0;
        stmt.bindLong(14, _tmp);
        final int _tmp_1;
        _tmp_1 = value.bChangeInterval ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.bChangeDirection ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        stmt.bindLong(17, value.iInterval);
        stmt.bindLong(18, value.iLastSpeed);
        final int _tmp_3;
        _tmp_3 = value.bPowerSaveingOn ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
      }
    };
    this.__deletionAdapterOfLocations = new EntityDeletionOrUpdateAdapter<Locations>(__db) {
      @Override
      public String createQuery() {
        // Only the key matters here; a Locations whose id matches no row deletes nothing.
        return "DELETE FROM `gps` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Locations value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteLimited = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks up to `limit` ids and the outer DELETE removes them. With 120 rows,
        // limit 50 removes 50; with 30 rows, all 30 go; limit 0 removes none. In SQLite a negative
        // LIMIT has no upper bound, so every row is removed.
        String _query = "DELETE FROM gps WHERE id IN (SELECT id FROM gps LIMIT ?)";
        return _query;
      }
    };
  }

  @Override
  public void saveLocation(final Locations location) {
    // Fails fast if this blocking call is made from inside a Room suspending transaction.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert did not throw, so on failure
    // endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocations.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLimited(final int limit) {
    __db.assertNotSuspendingTransaction();
    // Borrowed statement; release in the finally block returns it for reuse whether or not the
    // delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLimited.acquire();
    int _argIndex = 1;
    // Sets the single LIMIT placeholder before the statement runs.
    _stmt.bindLong(_argIndex, limit);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLimited.release(_stmt);
    }
  }

  @Override
  public List<Locations> getLocaitons(final int limit) {
    // Same LIMIT rules as deleteLimited: a limit of 0 returns an empty list, and a negative one
    // returns all rows.
    final String _sql = "SELECT * FROM gps LIMIT ?";
    // Pooled query sized for one argument, handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // `false` keeps the live cursor rather than a copy; `null` means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by name before the loop. getColumnIndexOrThrow throws if the
      // table lacks a column the mapping expects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStrIMEI = CursorUtil.getColumnIndexOrThrow(_cursor, "strIMEI");
      final int _cursorIndexOfStrUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "strUnitId");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "Lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "Lon");
      final int _cursorIndexOfViSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "viSpeed");
      final int _cursorIndexOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "steps");
      final int _cursorIndexOfAccurecy = CursorUtil.getColumnIndexOrThrow(_cursor, "Accurecy");
      final int _cursorIndexOfLogDate = CursorUtil.getColumnIndexOrThrow(_cursor, "LogDate");
      final int _cursorIndexOfLogTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LogTime");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDistanceC = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_c");
      final int _cursorIndexOfBConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "bConnected");
      final int _cursorIndexOfBChangeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "bChangeInterval");
      final int _cursorIndexOfBChangeDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "bChangeDirection");
      final int _cursorIndexOfIInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "iInterval");
      final int _cursorIndexOfILastSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "iLastSpeed");
      final int _cursorIndexOfBPowerSaveingOn = CursorUtil.getColumnIndexOrThrow(_cursor, "bPowerSaveingOn");
      // Sized from the row count; an empty table yields an empty list, not null.
      final List<Locations> _result = new ArrayList<Locations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Locations _item;
        _item = new Locations();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A NULL column maps back to null, so a nullable field survives the bind/read round trip
        // unchanged.
        if (_cursor.isNull(_cursorIndexOfStrIMEI)) {
          _item.strIMEI = null;
        } else {
          _item.strIMEI = _cursor.getString(_cursorIndexOfStrIMEI);
        }
        if (_cursor.isNull(_cursorIndexOfStrUnitId)) {
          _item.strUnitId = null;
        } else {
          _item.strUnitId = _cursor.getString(_cursorIndexOfStrUnitId);
        }
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _item.Lat = null;
        } else {
          _item.Lat = _cursor.getDouble(_cursorIndexOfLat);
        }
        if (_cursor.isNull(_cursorIndexOfLon)) {
          _item.Lon = null;
        } else {
          _item.Lon = _cursor.getDouble(_cursorIndexOfLon);
        }
        if (_cursor.isNull(_cursorIndexOfViSpeed)) {
          _item.viSpeed = null;
        } else {
          _item.viSpeed = _cursor.getString(_cursorIndexOfViSpeed);
        }
        if (_cursor.isNull(_cursorIndexOfSteps)) {
          _item.steps = null;
        } else {
          _item.steps = _cursor.getString(_cursorIndexOfSteps);
        }
        if (_cursor.isNull(_cursorIndexOfAccurecy)) {
          _item.Accurecy = null;
        } else {
          _item.Accurecy = _cursor.getString(_cursorIndexOfAccurecy);
        }
        if (_cursor.isNull(_cursorIndexOfLogDate)) {
          _item.LogDate = null;
        } else {
          _item.LogDate = _cursor.getString(_cursorIndexOfLogDate);
        }
        if (_cursor.isNull(_cursorIndexOfLogTime)) {
          _item.LogTime = null;
        } else {
          _item.LogTime = _cursor.getString(_cursorIndexOfLogTime);
        }
        if (_cursor.isNull(_cursorIndexOfBatteryLevel)) {
          _item.batteryLevel = null;
        } else {
          _item.batteryLevel = _cursor.getString(_cursorIndexOfBatteryLevel);
        }
        _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
        _item.distance_c = _cursor.getFloat(_cursorIndexOfDistanceC);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBConnected);
        // Any nonzero stored value counts as true: 1 gives true, 0 gives false.
        _item.bConnected = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBChangeInterval);
        _item.bChangeInterval = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBChangeDirection);
        _item.bChangeDirection = _tmp_2 != 0;
        _item.iInterval = _cursor.getInt(_cursorIndexOfIInterval);
        _item.iLastSpeed = _cursor.getInt(_cursorIndexOfILastSpeed);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBPowerSaveingOn);
        _item.bPowerSaveingOn = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled statement returned on
      // every path.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column maps straight to a SQLite type, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
