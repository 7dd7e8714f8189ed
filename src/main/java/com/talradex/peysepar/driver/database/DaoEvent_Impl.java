/*
 * Room's implementation of DaoEvent, built by ApplicationDatabase_Impl.daoEvent with that
 * database. Writes use statements compiled once and kept for the life of the object: an insertion
 * adapter for new rows and shared statements for the two deletes. Each write runs in its own
 * database transaction. getEvents maps every event row to an OfficialDriverEvents object column by
 * column and keeps null text columns null.
 */
package com.talradex.peysepar.driver.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talradex.peysepar.driver.model.OfficialDriverEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoEvent_Impl implements DaoEvent {
  public final RoomDatabase __db;

  // Binds one OfficialDriverEvents to the insert statement, which the adapter compiles once and
  // reuses.
  public final EntityInsertionAdapter<OfficialDriverEvents> __insertionAdapterOfOfficialDriverEvents;

  // A shared statement is acquired for one call and released afterwards, so concurrent callers get
  // separate statements and do not overwrite each other's bindings.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteUpTo;

  public DaoEvent_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfficialDriverEvents = new EntityInsertionAdapter<OfficialDriverEvents>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next id. A new object
        // with id 0 adds a row, while an object with id 7 replaces row 7 through OR REPLACE.
        return "INSERT OR REPLACE INTO `event` (`id`,`tiOfficialDriverEventsType`,`strUnitID`,`fLat`,`fLon`,`strTime`,`strDate`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfficialDriverEvents value) {
        // Binding indexes follow the column order in the query. Null strings bind SQL NULL because
        // bindString does not accept null.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.tiOfficialDriverEventsType);
        if (value.strUnitID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.strUnitID);
        }
        stmt.bindDouble(4, value.fLat);
        stmt.bindDouble(5, value.fLon);
        if (value.strTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.strTime);
        }
        if (value.strDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.strDate);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM event";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUpTo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Ids grow with each insert, so the rows up to the last id of a sent batch are that batch.
        final String _query = "DELETE FROM event WHERE id <= ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final OfficialDriverEvents location) {
    // Room's guard against blocking calls from inside a suspending transaction. The insert then
    // commits or rolls back as a whole.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfficialDriverEvents.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement goes
    // back to the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteUpTo(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUpTo.acquire();
    // For example, with ids 1 to 12 stored, deleteUpTo(10) leaves only rows 11 and 12.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUpTo.release(_stmt);
    }
  }

  @Override
  public List<OfficialDriverEvents> getEvents() {
    final String _sql = "SELECT * FROM event";
    // The query has no placeholders, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor into memory and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTiOfficialDriverEventsType = CursorUtil.getColumnIndexOrThrow(_cursor, "tiOfficialDriverEventsType");
      final int _cursorIndexOfStrUnitID = CursorUtil.getColumnIndexOrThrow(_cursor, "strUnitID");
      final int _cursorIndexOfFLat = CursorUtil.getColumnIndexOrThrow(_cursor, "fLat");
      final int _cursorIndexOfFLon = CursorUtil.getColumnIndexOrThrow(_cursor, "fLon");
      final int _cursorIndexOfStrTime = CursorUtil.getColumnIndexOrThrow(_cursor, "strTime");
      final int _cursorIndexOfStrDate = CursorUtil.getColumnIndexOrThrow(_cursor, "strDate");
      // Sized from the row count. An empty table yields an empty list, not null.
      final List<OfficialDriverEvents> _result = new ArrayList<OfficialDriverEvents>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OfficialDriverEvents _item;
        _item = new OfficialDriverEvents();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.tiOfficialDriverEventsType = _cursor.getInt(_cursorIndexOfTiOfficialDriverEventsType);
        if (_cursor.isNull(_cursorIndexOfStrUnitID)) {
          _item.strUnitID = null;
        } else {
          _item.strUnitID = _cursor.getString(_cursorIndexOfStrUnitID);
        }
        // The REAL coordinate columns are read back as float.
        _item.fLat = _cursor.getFloat(_cursorIndexOfFLat);
        _item.fLon = _cursor.getFloat(_cursorIndexOfFLon);
        if (_cursor.isNull(_cursorIndexOfStrTime)) {
          _item.strTime = null;
        } else {
          _item.strTime = _cursor.getString(_cursorIndexOfStrTime);
        }
        if (_cursor.isNull(_cursorIndexOfStrDate)) {
          _item.strDate = null;
        } else {
          _item.strDate = _cursor.getString(_cursorIndexOfStrDate);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled query released in finally, so both are freed even when
      // a column lookup throws.
      _statement.release();
    }
  }

  // No type converters are needed; ApplicationDatabase_Impl reports this list for DaoEvent.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
