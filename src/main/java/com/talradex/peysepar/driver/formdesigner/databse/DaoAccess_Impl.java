/*
 * Stores and reads the driver app's form-designer data and trips in SQLite through Room,
 * implementing DaoAccess. The constructor builds the per-table insertion adapters, two deletion
 * adapters and a set of reusable shared statements, and the write methods only ever use those
 * objects. Every write runs in its own transaction that is marked successful only after the
 * statement returns, so an exception rolls back everything that call wrote. Every read acquires a
 * pooled RoomSQLiteQuery, maps each cursor row to an entity and, in finally, closes the cursor and
 * releases the query. List-valued form-designer columns pass through one shared DataConverter on
 * the way in and on the way out.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talradex.peysepar.driver.database.Trip;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormItemValue;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.FormValue;
import com.talradex.peysepar.driver.formdesigner.models.insertformdesigner.Forms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suppresses unchecked and deprecation warnings for the whole class; it has no effect on how any
 * query runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoAccess_Impl implements DaoAccess {
  // All adapters, statements and transactions in this class belong to this database. A write made
  // here while the caller already holds a transaction on the same database nests inside that outer
  // transaction.
  public final RoomDatabase __db;

  // Inserts request groups with OR ABORT. A row that breaks a key or uniqueness constraint makes
  // that statement fail instead of overwriting the stored row.
  public final EntityInsertionAdapter<TableRequestGroup> __insertionAdapterOfTableRequestGroup;

  // formDesigner is the only table in this class written with INSERT OR REPLACE. Inserting a
  // designer that conflicts with a stored row removes that row and writes the new one, instead of
  // failing.
  public final EntityInsertionAdapter<TableFormDesigner> __insertionAdapterOfTableFormDesigner;

  public final EntityInsertionAdapter<TableFormItem> __insertionAdapterOfTableFormItem;

  public final EntityInsertionAdapter<TableFormRequest> __insertionAdapterOfTableFormRequest;

  public final EntityInsertionAdapter<TableFormSubject> __insertionAdapterOfTableFormSubject;

  public final EntityInsertionAdapter<TableFormValue> __insertionAdapterOfTableFormValue;

  public final EntityInsertionAdapter<TableRequest> __insertionAdapterOfTableRequest;

  public final EntityInsertionAdapter<TableForm> __insertionAdapterOfTableForm;

  public final EntityInsertionAdapter<TableEmployment> __insertionAdapterOfTableEmployment;

  public final EntityInsertionAdapter<TableFieldGroup> __insertionAdapterOfTableFieldGroup;

  public final EntityInsertionAdapter<TableStrField> __insertionAdapterOfTableStrField;

  public final EntityInsertionAdapter<TableStrState> __insertionAdapterOfTableStrState;

  public final EntityInsertionAdapter<TableStrTownShip> __insertionAdapterOfTableStrTownShip;

  public final EntityInsertionAdapter<Trip> __insertionAdapterOfTrip;

  public final EntityInsertionAdapter<DistanceAndDuration> __insertionAdapterOfDistanceAndDuration;

  // Converts the form-designer list fields to strings for storage and parses them back. The same
  // instance serves the formDesigner insert adapter, updateFormDesigner and getFormDesigner, so
  // any change to its string format affects all three, and rows already stored must still parse.
  public final DataConverter __dataConverter = new DataConverter();

  // Deletes a trip by matching only its tid. No other field of the passed entity takes part in the
  // match.
  public final EntityDeletionOrUpdateAdapter<Trip> __deletionAdapterOfTrip;

  // Deletes a distanceAndDuration row by matching only its id field.
  public final EntityDeletionOrUpdateAdapter<DistanceAndDuration> __deletionAdapterOfDistanceAndDuration;

  // Each shared statement holds one fixed SQL string. acquire hands out the cached compiled
  // statement when it is free and creates a fresh one when it is busy, and release frees the
  // cached one again, so every acquire in this class is paired with a release in finally.
  public final SharedSQLiteStatement __preparedStmtOfDeleteFromRequestGroup;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFromFormItem;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFromFormRequest;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFromFormSubject;

  // Empties the formValue table.
  public final SharedSQLiteStatement __preparedStmtOfDeleteFromFormsValue;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFromForm;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFromRequest;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFromEmployment;

  // Empties the fieldGroup table.
  public final SharedSQLiteStatement __preparedStmtOfDeleteFromFiledGroup;

  // Empties the filed table.
  public final SharedSQLiteStatement __preparedStmtOfDeleteFromFiled;

  public final SharedSQLiteStatement __preparedStmtOfDeleteFromStrState;

  // Empties the strTownShip table.
  public final SharedSQLiteStatement __preparedStmtOfDeleteFromStrTownShip;

  // Removes one formDesigner row selected by formDesigner_Id.
  public final SharedSQLiteStatement __preparedStmtOfDeleteFormDesigner;

  // Rewrites only forms, fromItems, formSubjects, formItemValues and imageReq for one id.
  // strTitle, formValues, strMobileNo, location, iContactExpert, tAssignmentStatus and iExpert
  // keep their stored values.
  public final SharedSQLiteStatement __preparedStmtOfUpdateFormDesigner;

  // Changes itrip_status on every trip row that has a given iOfficial_trip.
  public final SharedSQLiteStatement __preparedStmtOfUpdateTripStatus;

  public final SharedSQLiteStatement __preparedStmtOfDelete;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Removes only the distanceAndDuration rows that have one iOfficial_trip.
  public final SharedSQLiteStatement __preparedStmtOfDaleteFromList;

  // Builds each adapter and statement against the given database. Room compiles a createQuery
  // string only when the statement is first acquired, so an unknown table or column surfaces as an
  // error on first use, not while this constructor runs.
  public DaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTableRequestGroup = new EntityInsertionAdapter<TableRequestGroup>(__db) {
      @Override
      public String createQuery() {
        // Columns map to placeholders by position: requestGroupId to 1, tiRequestGroup to 2 and
        // strComment to 3, the same indexes bind uses below.
        return "INSERT OR ABORT INTO `RequestGroup` (`requestGroupId`,`tiRequestGroup`,`strComment`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableRequestGroup value) {
        // Each nullable getter gets its own null branch, so a null field is stored as SQL NULL.
        // For example, a group with id null, tiRequestGroup 2 and comment "x" binds NULL, 2 and
        // "x".
        if (value.getRequestGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRequestGroupId());
        }
        if (value.getTiRequestGroup() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTiRequestGroup());
        }
        if (value.getStrComment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStrComment());
        }
      }
    };
    this.__insertionAdapterOfTableFormDesigner = new EntityInsertionAdapter<TableFormDesigner>(__db) {
      @Override
      public String createQuery() {
        // Thirteen columns, bound by index 1 to 13 in this order in bind below. Adding or moving a
        // column means changing both this list and every index after it.
        return "INSERT OR REPLACE INTO `formDesigner` (`formDesigner_Id`,`forms`,`fromItems`,`strTitle`,`formSubjects`,`formValues`,`formItemValues`,`imageReq`,`strMobileNo`,`location`,`iContactExpert`,`tAssignmentStatus`,`iExpert`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableFormDesigner value) {
        if (value.getFormDesigner_Id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFormDesigner_Id());
        }
        final String _tmp;
        // The forms list is turned into a single string by the converter. When the converter
        // returns null, the column gets NULL rather than an empty string.
        _tmp = __dataConverter.formConverterList(value.getForms());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        // fromItems goes through FromItemsConverterList, and getFormDesigner reads it back with
        // FromItems.
        _tmp_1 = __dataConverter.FromItemsConverterList(value.getFromItems());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.getStrTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStrTitle());
        }
        final String _tmp_2;
        _tmp_2 = __dataConverter.formSubjectsConverterList(value.getFormSubjects());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __dataConverter.FromItemsConverterList(value.getFormValues());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4;
        // formItemValues is serialized with fromItemValueConverterList, the counterpart of
        // FormItemValueList used when reading.
        _tmp_4 = __dataConverter.fromItemValueConverterList(value.getFormItemValues());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        // getImage fills the imageReq column and, a few lines below, getShowLocation fills
        // location. A search by column name has to use these column names, not the getter names.
        if (value.getImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImage());
        }
        if (value.getStrMobileNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStrMobileNo());
        }
        if (value.getShowLocation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShowLocation());
        }
        if (value.getIContactExpert() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIContactExpert());
        }
        // tAssignmentStatus and iExpert have no null branch, unlike the fields above, so this
        // adapter never writes NULL into those two columns. getFormDesigner reads them back as
        // plain ints.
        stmt.bindLong(12, value.getTAssignmentStatus());
        stmt.bindLong(13, value.getIExpert());
      }
    };
    this.__insertionAdapterOfTableFormItem = new EntityInsertionAdapter<TableFormItem>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns. The last three signature flags are bound without a null branch, and
        // getAllFormItem reads them back as plain ints, while every other column may hold NULL.
        return "INSERT OR ABORT INTO `formItem` (`id`,`iForce`,`strTitle`,`iFromItems`,`tiItemType`,`bPictureRequired`,`strValue`,`bHasImage`,`iFormSubjects`,`bHasESignature`,`bRequiredSignature`,`bSignatureRequired`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableFormItem value) {
        // As in the other adapters, a null boxed id is sent as NULL instead of being unboxed,
        // which would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIForce() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIForce());
        }
        if (value.getStrTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStrTitle());
        }
        if (value.getIFromItems() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIFromItems());
        }
        if (value.getTiItemType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTiItemType());
        }
        if (value.getBPictureRequired() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBPictureRequired());
        }
        if (value.getStrValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStrValue());
        }
        if (value.getBHasImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBHasImage());
        }
        if (value.getIFormSubjects() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getIFormSubjects());
        }
        // bHasESignature, bRequiredSignature and bSignatureRequired are always bound as numbers. A
        // value of 0 is stored as 0, never as NULL.
        stmt.bindLong(10, value.getBHasESignature());
        stmt.bindLong(11, value.getBRequiredSignature());
        stmt.bindLong(12, value.getBSignatureRequired());
      }
    };
    this.__insertionAdapterOfTableFormRequest = new EntityInsertionAdapter<TableFormRequest>(__db) {
      @Override
      public String createQuery() {
        // Links a form (iForm) to a request (siRequest) under its own id. The three values fill
        // placeholders 1 to 3.
        return "INSERT OR ABORT INTO `FormRequest` (`id`,`iForm`,`siRequest`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableFormRequest value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIForm() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIForm());
        }
        if (value.getSiRequest() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSiRequest());
        }
      }
    };
    this.__insertionAdapterOfTableFormSubject = new EntityInsertionAdapter<TableFormSubject>(__db) {
      @Override
      public String createQuery() {
        // formSubject rows carry a title plus the iFormSubjects and iForm numbers.
        // getAllFromFormSubject reads the same four columns back in this order.
        return "INSERT OR ABORT INTO `formSubject` (`id`,`strTitle`,`iFormSubjects`,`iForm`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableFormSubject value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getStrTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStrTitle());
        }
        if (value.getIFormSubjects() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIFormSubjects());
        }
        if (value.getIForm() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIForm());
        }
      }
    };
    this.__insertionAdapterOfTableFormValue = new EntityInsertionAdapter<TableFormValue>(__db) {
      @Override
      public String createQuery() {
        // Seven columns. fLat and fLng are bound with bindDouble, so each coordinate is stored as
        // a floating-point value or as NULL when absent.
        return "INSERT OR ABORT INTO `formValue` (`id`,`fLat`,`fLng`,`strName`,`strDate`,`iFormValue`,`iForm`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableFormValue value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // A null latitude or longitude becomes NULL, not 0.0. A form value with no position can
        // therefore be told apart from one at 0,0.
        if (value.getFLat() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getFLat());
        }
        if (value.getFLng() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getFLng());
        }
        if (value.getStrName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStrName());
        }
        if (value.getStrDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStrDate());
        }
        if (value.getIFormValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIFormValue());
        }
        if (value.getIForm() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getIForm());
        }
      }
    };
    this.__insertionAdapterOfTableRequest = new EntityInsertionAdapter<TableRequest>(__db) {
      @Override
      public String createQuery() {
        // Request rows carry siRequest, tiRequestGroup, two time limits and a comment.
        // Placeholders 1 to 6 follow the column list in order.
        return "INSERT OR ABORT INTO `request` (`id`,`siRequest`,`tiRequestGroup`,`siMaxReceiveTime`,`siMaxResponseTime`,`strComment`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableRequest value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSiRequest() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSiRequest());
        }
        if (value.getTiRequestGroup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTiRequestGroup());
        }
        if (value.getSiMaxReceiveTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSiMaxReceiveTime());
        }
        if (value.getSiMaxResponseTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSiMaxResponseTime());
        }
        if (value.getStrComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStrComment());
        }
      }
    };
    this.__insertionAdapterOfTableForm = new EntityInsertionAdapter<TableForm>(__db) {
      @Override
      public String createQuery() {
        // The first column, id, is filled from getFormId, while the other adapters use getId.
        // getAllFromForm passes it back as the first constructor argument.
        return "INSERT OR ABORT INTO `Form` (`id`,`strTitle`,`iForm`,`bHasToPosition`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableForm value) {
        if (value.getFormId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getFormId());
        }
        if (value.getStrTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStrTitle());
        }
        if (value.getIForm() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIForm());
        }
        if (value.getBHasToPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBHasToPosition());
        }
      }
    };
    this.__insertionAdapterOfTableEmployment = new EntityInsertionAdapter<TableEmployment>(__db) {
      @Override
      public String createQuery() {
        // Employment rows carry a comment and a tiEmployment number under their own id.
        return "INSERT OR ABORT INTO `employment` (`id`,`strComment`,`tiEmployment`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableEmployment value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getStrComment() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStrComment());
        }
        if (value.getTiEmployment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTiEmployment());
        }
      }
    };
    this.__insertionAdapterOfTableFieldGroup = new EntityInsertionAdapter<TableFieldGroup>(__db) {
      @Override
      public String createQuery() {
        // The column fieldGroupTitle is filled from getStrFileGroupTitle and iFieldGroup from
        // getIFiledGroup. The getter names and column names do not match one to one.
        return "INSERT OR ABORT INTO `fieldGroup` (`id`,`fieldGroupTitle`,`iFieldGroup`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableFieldGroup value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getStrFileGroupTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStrFileGroupTitle());
        }
        if (value.getIFiledGroup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIFiledGroup());
        }
      }
    };
    this.__insertionAdapterOfTableStrField = new EntityInsertionAdapter<TableStrField>(__db) {
      @Override
      public String createQuery() {
        // fieldTitle is filled from getStrFiledTitle. iFiledGroup ties the row to a fieldGroup
        // number, and iOption is stored alongside.
        return "INSERT OR ABORT INTO `filed` (`id`,`fieldTitle`,`iFiled`,`iFiledGroup`,`iOption`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableStrField value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getStrFiledTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStrFiledTitle());
        }
        if (value.getIFiled() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getIFiled());
        }
        if (value.getIFiledGroup() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getIFiledGroup());
        }
        if (value.getIOption() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIOption());
        }
      }
    };
    this.__insertionAdapterOfTableStrState = new EntityInsertionAdapter<TableStrState>(__db) {
      @Override
      public String createQuery() {
        // Both strName and strState are text, each stored as NULL when its getter returns null.
        return "INSERT OR ABORT INTO `strState` (`id`,`strName`,`strState`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableStrState value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getStrName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStrName());
        }
        if (value.getStrState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStrState());
        }
      }
    };
    this.__insertionAdapterOfTableStrTownShip = new EntityInsertionAdapter<TableStrTownShip>(__db) {
      @Override
      public String createQuery() {
        // strTownShipName is filled from getStrTownshipName. The casing differs between getter and
        // column, and only the column name counts in SQL.
        return "INSERT OR ABORT INTO `strTownShip` (`id`,`strTownShipName`,`strTownShip`,`strState`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableStrTownShip value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getStrTownshipName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStrTownshipName());
        }
        if (value.getStrTownship() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStrTownship());
        }
        if (value.getStrState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStrState());
        }
      }
    };
    this.__insertionAdapterOfTrip = new EntityInsertionAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound tid of 0 into NULL, while any other value, for example 7, is
        // stored as 7. When tid is the table's integer primary key, that NULL lets SQLite choose
        // the id.
        return "INSERT OR ABORT INTO `trip` (`tid`,`iOfficial_trip`,`trip_time`,`trip_date`,`flat_destination`,`flon_destination`,`flat_source`,`flon_source`,`importance`,`itrip_status`,`strRedy4TrimpTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        // tid is a primitive field, so it is bound as is. The change from 0 to NULL happens in the
        // SQL above, not in Java.
        stmt.bindLong(1, value.tid);
        if (value.iOfficialTrip == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.iOfficialTrip);
        }
        if (value.tripTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.tripTime);
        }
        if (value.tripDate == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.tripDate);
        }
        // The four coordinates are primitive fields bound as doubles with no null branch. The trip
        // readers below bring them back with getFloat.
        stmt.bindDouble(5, value.flatDestination);
        stmt.bindDouble(6, value.fLonDestination);
        stmt.bindDouble(7, value.flatSource);
        stmt.bindDouble(8, value.flonSource);
        // importance is read through its getter, while the other Trip fields are read directly.
        // The readers mirror this and set it through setImportance.
        if (value.getImportance() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImportance());
        }
        if (value.itripStatus == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.itripStatus);
        }
        if (value.strRedy4TrimpTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.strRedy4TrimpTime);
        }
      }
    };
    this.__insertionAdapterOfDistanceAndDuration = new EntityInsertionAdapter<DistanceAndDuration>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule as for trips: an id of 0 is stored as NULL and any other id as given.
        return "INSERT OR ABORT INTO `distanceAndDuration` (`id`,`iOfficial_trip`,`distance`,`duration`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DistanceAndDuration value) {
        stmt.bindLong(1, value.id);
        if (value.iOfficialTrip == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.iOfficialTrip);
        }
        // distance is bound as a double and duration as a long, both always present, so these
        // columns never receive NULL from this adapter.
        stmt.bindDouble(3, value.distance);
        stmt.bindLong(4, value.duration);
      }
    };
    this.__deletionAdapterOfTrip = new EntityDeletionOrUpdateAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // Deletes only the row whose tid equals the entity's tid. An entity still holding tid 0
        // matches only a stored tid of 0.
        return "DELETE FROM `trip` WHERE `tid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Trip value) {
        stmt.bindLong(1, value.tid);
      }
    };
    this.__deletionAdapterOfDistanceAndDuration = new EntityDeletionOrUpdateAdapter<DistanceAndDuration>(__db) {
      @Override
      public String createQuery() {
        // The match is on id alone. A distanceAndDuration entity read back from the table carries
        // the id needed for this delete.
        return "DELETE FROM `distanceAndDuration` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DistanceAndDuration value) {
        stmt.bindLong(1, value.id);
      }
    };
    // These bulk-delete statements have no placeholders, so they run without binding anything.
    this.__preparedStmtOfDeleteFromRequestGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RequestGroup";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromFormItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM formItem";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromFormRequest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so "formrequest" here is the
        // FormRequest table the adapter above inserts into.
        final String _query = "DELETE FROM formrequest";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromFormSubject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM formSubject";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromFormsValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM formValue";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromForm = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // "form" in lower case names the same table the Form insert adapter writes into.
        final String _query = "DELETE FROM form";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromRequest = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM request";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromEmployment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM employment";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromFiledGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fieldGroup";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromFiled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM filed";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromStrState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM strState";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFromStrTownShip = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM strTownShip";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFormDesigner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a NULL id the comparison formDesigner_Id=NULL is never true, so no row is deleted.
        final String _query = "DELETE FROM formDesigner WHERE formDesigner_Id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFormDesigner = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is forms, fromItems, formSubjects, formItemValues, imageReq and then
        // the id, because WHERE follows SET. updateFormDesigner binds indexes 1 to 6 in exactly
        // this order.
        final String _query = "UPDATE formDesigner SET forms=?,fromItems=?,formSubjects=?,formItemValues=?,imageReq=? WHERE formDesigner_Id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTripStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new status and placeholder 2 is the official trip id.
        final String _query = "UPDATE trip SET itrip_status=? WHERE iOfficial_trip=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM trip";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM distanceAndDuration";
        return _query;
      }
    };
    this.__preparedStmtOfDaleteFromList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every distanceAndDuration row for one iOfficial_trip, which may be several rows
        // or none.
        final String _query = "DELETE FROM distanceAndDuration WHERE iOfficial_trip =?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction. If any row fails its OR ABORT insert, the exception
  // skips setTransactionSuccessful and endTransaction undoes the rows already inserted from this
  // list. An empty list commits a transaction that writes nothing.
  @Override
  public void insertRequestGroup(final List<TableRequestGroup> requestGroupList) {
    // Room's guard against making this blocking call inside a suspending transaction. It throws
    // instead of letting the write run outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableRequestGroup.insert(requestGroupList);
      // Marked successful only after insert has returned. Moving this line before the insert would
      // commit a partial batch when a later row fails.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths: it commits when the transaction was marked successful and rolls back
      // otherwise.
      __db.endTransaction();
    }
  }

  /**
   * ذخیره اطلاعات فرم های دینامیک
   */
  @Override
  public void insertFormDesigner(final TableFormDesigner formDesigner) {
    // Takes a single designer rather than a list. Because the adapter uses OR REPLACE, a designer
    // that conflicts with a stored row overwrites it inside this transaction instead of throwing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableFormDesigner.insert(formDesigner);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same all-or-nothing batch as insertRequestGroup. A constraint failure on any TableFormItem
  // leaves none of this list in formItem.
  @Override
  public void insertAllFormsItem(final List<TableFormItem> formItemList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableFormItem.insert(formItemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // FormRequest rows are inserted as one batch, and a failure on any row rolls back the whole
  // list.
  @Override
  public void insertAllFormsRequest(final List<TableFormRequest> formRequestList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableFormRequest.insert(formRequestList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // formSubject rows are written in one transaction, so readers of the same database see either
  // all of them or none.
  @Override
  public void insertAllFormsSubject(final List<TableFormSubject> formSubjectList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableFormSubject.insert(formSubjectList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts formValue rows. A conflict on any row aborts the insert and rolls back the whole list.
  @Override
  public void insertAllFormsValue(final List<TableFormValue> formValueList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableFormValue.insert(formValueList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Request rows are written in one batch. A row that breaks a constraint throws out of here with
  // nothing from the list kept.
  @Override
  public void insertAllRequest(final List<TableRequest> RequestList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableRequest.insert(RequestList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts Form rows in one transaction, rolling back all of them if any insert aborts.
  @Override
  public void insertAllForms(final List<TableForm> formList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableForm.insert(formList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Each trip whose tid is 0 has its key stored as NULL through nullif. As in the other batch
  // inserts, one failing row undoes the whole list.
  @Override
  public void insertAll(final List<Trip> tripList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTrip.insert(tripList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears RequestGroup. The shared statement is acquired before the transaction begins and
  // released in finally after it ends, so it is returned even when the delete throws.
  @Override
  public void deleteFromRequestGroup() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromRequestGroup.acquire();
    __db.beginTransaction();
    try {
      // The count returned by executeUpdateDelete is discarded, so a caller cannot tell an already
      // empty table from one that was just cleared.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Without this release the cached statement stays marked busy, and every later call would
      // compile a new statement instead of reusing it.
      __preparedStmtOfDeleteFromRequestGroup.release(_stmt);
    }
  }

  // Empties formItem inside its own transaction. Nothing else is removed, so rows in formSubject
  // or Form survive.
  @Override
  public void deleteFromFormItem() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromFormItem.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFromFormItem.release(_stmt);
    }
  }

  // Clears FormRequest through the lower-case table name, which SQLite treats as the same table.
  @Override
  public void deleteFromFormRequest() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromFormRequest.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFromFormRequest.release(_stmt);
    }
  }

  // Empties formSubject with the same acquire, run, release pattern as the other bulk deletes.
  @Override
  public void deleteFromFormSubject() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromFormSubject.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFromFormSubject.release(_stmt);
    }
  }

  // Empties formValue. The method name says FormsValue, but the SQL targets formValue.
  @Override
  public void deleteFromFormsValue() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromFormsValue.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFromFormsValue.release(_stmt);
    }
  }

  // Empties Form. No other table is touched.
  @Override
  public void deleteFromForm() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromForm.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFromForm.release(_stmt);
    }
  }

  // Empties request. The RequestGroup table is cleared separately by deleteFromRequestGroup.
  @Override
  public void deleteFromRequest() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromRequest.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFromRequest.release(_stmt);
    }
  }

  // Deletes the designer with this id and returns the number of rows removed, 0 when none match.
  // deleteFormDesigner(null) binds NULL, which matches no row, so it returns 0.
  @Override
  public int deleteFormDesigner(final Long formDesigner_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFormDesigner.acquire();
    // The argument is bound before the transaction begins. Nothing is executed until
    // executeUpdateDelete runs inside it.
    int _argIndex = 1;
    if (formDesigner_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, formDesigner_id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // The count is taken before finally runs, so the value returned is the one from the
      // committed delete.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFormDesigner.release(_stmt);
    }
  }

  // Overwrites five columns of one existing designer row and returns the number of rows changed. A
  // result of 0 means no row had that id; unlike insertFormDesigner, nothing is created in that
  // case.
  @Override
  public int updateFormDesigner(final long formDesigner_id, final List<Forms> forms,
      final List<Object> fromItems, final List<Object> formSubjects,
      final List<FormItemValue> formItemValues, final String image) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFormDesigner.acquire();
    int _argIndex = 1;
    final String _tmp;
    // Each list goes through the same converter method the insert adapter uses for that column, so
    // updated rows hold strings in the same format. A null result is stored as NULL.
    _tmp = __dataConverter.formConverterList(forms);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = __dataConverter.FromItemsConverterList(fromItems);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final String _tmp_2;
    _tmp_2 = __dataConverter.formSubjectsConverterList(formSubjects);
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final String _tmp_3;
    // formItemValues uses fromItemValueConverterList, which getFormDesigner undoes with
    // FormItemValueList.
    _tmp_3 = __dataConverter.fromItemValueConverterList(formItemValues);
    if (_tmp_3 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    if (image == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, image);
    }
    _argIndex = 6;
    // The id is a primitive long, so it has no null branch. It takes the last slot because WHERE
    // comes after SET.
    _stmt.bindLong(_argIndex, formDesigner_id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFormDesigner.release(_stmt);
    }
  }

  // Sets itrip_status on every trip whose iOfficial_trip matches. For example,
  // updateTripStatus(42, 3) runs UPDATE trip SET itrip_status=3 WHERE iOfficial_trip=42. The count
  // of changed rows is dropped, so an unknown trip id goes unnoticed.
  @Override
  public void updateTripStatus(final int iofficial_trip, final int itrip_status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTripStatus.acquire();
    int _argIndex = 1;
    // Status is bound first and the trip id second because that is the order of the placeholders
    // in the SQL, which is the reverse of the parameter order.
    _stmt.bindLong(_argIndex, itrip_status);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, iofficial_trip);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTripStatus.release(_stmt);
    }
  }

  // Removes every trip row. distanceAndDuration rows are left untouched.
  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Reads every formItem row with no filter or ordering. An empty table gives an empty list, never
  // null.
  @Override
  public List<TableFormItem> getAllFormItem() {
    // acquire(sql, 0) takes a pooled query object sized for zero arguments. It goes back to the
    // pool through release in finally.
    final String _sql = "SELECT * FROM formItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. If the table lacks a column,
      // getColumnIndexOrThrow throws here, before any row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIForce = CursorUtil.getColumnIndexOrThrow(_cursor, "iForce");
      final int _cursorIndexOfStrTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strTitle");
      final int _cursorIndexOfIFromItems = CursorUtil.getColumnIndexOrThrow(_cursor, "iFromItems");
      final int _cursorIndexOfTiItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "tiItemType");
      final int _cursorIndexOfBPictureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "bPictureRequired");
      final int _cursorIndexOfStrValue = CursorUtil.getColumnIndexOrThrow(_cursor, "strValue");
      final int _cursorIndexOfBHasImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bHasImage");
      final int _cursorIndexOfIFormSubjects = CursorUtil.getColumnIndexOrThrow(_cursor, "iFormSubjects");
      final int _cursorIndexOfBHasESignature = CursorUtil.getColumnIndexOrThrow(_cursor, "bHasESignature");
      final int _cursorIndexOfBRequiredSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "bRequiredSignature");
      final int _cursorIndexOfBSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "bSignatureRequired");
      // The list is pre-sized to the cursor's row count.
      final List<TableFormItem> _result = new ArrayList<TableFormItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableFormItem _item;
        final Long _tmpId;
        // Nullable columns are checked with isNull first, so a stored NULL comes back as null
        // rather than as 0 or an empty string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpIForce;
        if (_cursor.isNull(_cursorIndexOfIForce)) {
          _tmpIForce = null;
        } else {
          _tmpIForce = _cursor.getInt(_cursorIndexOfIForce);
        }
        final String _tmpStrTitle;
        if (_cursor.isNull(_cursorIndexOfStrTitle)) {
          _tmpStrTitle = null;
        } else {
          _tmpStrTitle = _cursor.getString(_cursorIndexOfStrTitle);
        }
        final Integer _tmpIFromItems;
        if (_cursor.isNull(_cursorIndexOfIFromItems)) {
          _tmpIFromItems = null;
        } else {
          _tmpIFromItems = _cursor.getInt(_cursorIndexOfIFromItems);
        }
        final Integer _tmpTiItemType;
        if (_cursor.isNull(_cursorIndexOfTiItemType)) {
          _tmpTiItemType = null;
        } else {
          _tmpTiItemType = _cursor.getInt(_cursorIndexOfTiItemType);
        }
        final Integer _tmpBPictureRequired;
        if (_cursor.isNull(_cursorIndexOfBPictureRequired)) {
          _tmpBPictureRequired = null;
        } else {
          _tmpBPictureRequired = _cursor.getInt(_cursorIndexOfBPictureRequired);
        }
        final String _tmpStrValue;
        if (_cursor.isNull(_cursorIndexOfStrValue)) {
          _tmpStrValue = null;
        } else {
          _tmpStrValue = _cursor.getString(_cursorIndexOfStrValue);
        }
        final Integer _tmpBHasImage;
        if (_cursor.isNull(_cursorIndexOfBHasImage)) {
          _tmpBHasImage = null;
        } else {
          _tmpBHasImage = _cursor.getInt(_cursorIndexOfBHasImage);
        }
        final Integer _tmpIFormSubjects;
        if (_cursor.isNull(_cursorIndexOfIFormSubjects)) {
          _tmpIFormSubjects = null;
        } else {
          _tmpIFormSubjects = _cursor.getInt(_cursorIndexOfIFormSubjects);
        }
        // The three signature flags are read with no isNull check into plain ints, matching the
        // insert adapter, which never writes NULL for them.
        final int _tmpBHasESignature;
        _tmpBHasESignature = _cursor.getInt(_cursorIndexOfBHasESignature);
        final int _tmpBRequiredSignature;
        _tmpBRequiredSignature = _cursor.getInt(_cursorIndexOfBRequiredSignature);
        final int _tmpBSignatureRequired;
        _tmpBSignatureRequired = _cursor.getInt(_cursorIndexOfBSignatureRequired);
        // Arguments follow the TableFormItem constructor order, which matches the column order of
        // the insert adapter.
        _item = new TableFormItem(_tmpId,_tmpIForce,_tmpStrTitle,_tmpIFromItems,_tmpTiItemType,_tmpBPictureRequired,_tmpStrValue,_tmpBHasImage,_tmpIFormSubjects,_tmpBHasESignature,_tmpBRequiredSignature,_tmpBSignatureRequired);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every exit, including an exception thrown
      // while mapping a row.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads all FormRequest rows through the lower-case name "formrequest". Each row becomes a
  // TableFormRequest of id, iForm and siRequest.
  @Override
  public List<TableFormRequest> getAllFormRequest() {
    final String _sql = "SELECT * FROM formrequest";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIForm = CursorUtil.getColumnIndexOrThrow(_cursor, "iForm");
      final int _cursorIndexOfSiRequest = CursorUtil.getColumnIndexOrThrow(_cursor, "siRequest");
      final List<TableFormRequest> _result = new ArrayList<TableFormRequest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableFormRequest _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpIForm;
        if (_cursor.isNull(_cursorIndexOfIForm)) {
          _tmpIForm = null;
        } else {
          _tmpIForm = _cursor.getInt(_cursorIndexOfIForm);
        }
        final Integer _tmpSiRequest;
        if (_cursor.isNull(_cursorIndexOfSiRequest)) {
          _tmpSiRequest = null;
        } else {
          _tmpSiRequest = _cursor.getInt(_cursorIndexOfSiRequest);
        }
        _item = new TableFormRequest(_tmpId,_tmpIForm,_tmpSiRequest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every formSubject row as id, title, iFormSubjects and iForm. Rows with NULL numbers
  // keep them as null.
  @Override
  public List<TableFormSubject> getAllFromFormSubject() {
    final String _sql = "SELECT * FROM formSubject";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStrTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strTitle");
      final int _cursorIndexOfIFormSubjects = CursorUtil.getColumnIndexOrThrow(_cursor, "iFormSubjects");
      final int _cursorIndexOfIForm = CursorUtil.getColumnIndexOrThrow(_cursor, "iForm");
      final List<TableFormSubject> _result = new ArrayList<TableFormSubject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableFormSubject _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpStrTitle;
        if (_cursor.isNull(_cursorIndexOfStrTitle)) {
          _tmpStrTitle = null;
        } else {
          _tmpStrTitle = _cursor.getString(_cursorIndexOfStrTitle);
        }
        final Integer _tmpIFormSubjects;
        if (_cursor.isNull(_cursorIndexOfIFormSubjects)) {
          _tmpIFormSubjects = null;
        } else {
          _tmpIFormSubjects = _cursor.getInt(_cursorIndexOfIFormSubjects);
        }
        final Integer _tmpIForm;
        if (_cursor.isNull(_cursorIndexOfIForm)) {
          _tmpIForm = null;
        } else {
          _tmpIForm = _cursor.getInt(_cursorIndexOfIForm);
        }
        _item = new TableFormSubject(_tmpId,_tmpStrTitle,_tmpIFormSubjects,_tmpIForm);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every Form row. The id column becomes the first constructor argument, the same value
  // the insert fills from getFormId.
  @Override
  public List<TableForm> getAllFromForm() {
    final String _sql = "SELECT * FROM form";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStrTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strTitle");
      final int _cursorIndexOfIForm = CursorUtil.getColumnIndexOrThrow(_cursor, "iForm");
      final int _cursorIndexOfBHasToPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "bHasToPosition");
      final List<TableForm> _result = new ArrayList<TableForm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableForm _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpStrTitle;
        if (_cursor.isNull(_cursorIndexOfStrTitle)) {
          _tmpStrTitle = null;
        } else {
          _tmpStrTitle = _cursor.getString(_cursorIndexOfStrTitle);
        }
        final Integer _tmpIForm;
        if (_cursor.isNull(_cursorIndexOfIForm)) {
          _tmpIForm = null;
        } else {
          _tmpIForm = _cursor.getInt(_cursorIndexOfIForm);
        }
        final Integer _tmpBHasToPosition;
        if (_cursor.isNull(_cursorIndexOfBHasToPosition)) {
          _tmpBHasToPosition = null;
        } else {
          _tmpBHasToPosition = _cursor.getInt(_cursorIndexOfBHasToPosition);
        }
        _item = new TableForm(_tmpId,_tmpStrTitle,_tmpIForm,_tmpBHasToPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rebuilds TableFormDesigner rows, turning the stored strings back into lists and objects
  // through the converter. A NULL column is handed to the converter as null, and the entity gets
  // whatever the converter returns for it.
  @Override
  public List<TableFormDesigner> getFormDesigner() {
    final String _sql = "SELECT * FROM formDesigner";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFormDesignerId = CursorUtil.getColumnIndexOrThrow(_cursor, "formDesigner_Id");
      final int _cursorIndexOfForms = CursorUtil.getColumnIndexOrThrow(_cursor, "forms");
      final int _cursorIndexOfFromItems = CursorUtil.getColumnIndexOrThrow(_cursor, "fromItems");
      final int _cursorIndexOfStrTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strTitle");
      final int _cursorIndexOfFormSubjects = CursorUtil.getColumnIndexOrThrow(_cursor, "formSubjects");
      final int _cursorIndexOfFormValues = CursorUtil.getColumnIndexOrThrow(_cursor, "formValues");
      final int _cursorIndexOfFormItemValues = CursorUtil.getColumnIndexOrThrow(_cursor, "formItemValues");
      // The image and showLocation values come from the imageReq and location columns, matching
      // how the insert adapter stores them.
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "imageReq");
      final int _cursorIndexOfStrMobileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "strMobileNo");
      final int _cursorIndexOfShowLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfIContactExpert = CursorUtil.getColumnIndexOrThrow(_cursor, "iContactExpert");
      final int _cursorIndexOfTAssignmentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tAssignmentStatus");
      final int _cursorIndexOfIExpert = CursorUtil.getColumnIndexOrThrow(_cursor, "iExpert");
      final List<TableFormDesigner> _result = new ArrayList<TableFormDesigner>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableFormDesigner _item;
        final Long _tmpFormDesigner_Id;
        if (_cursor.isNull(_cursorIndexOfFormDesignerId)) {
          _tmpFormDesigner_Id = null;
        } else {
          _tmpFormDesigner_Id = _cursor.getLong(_cursorIndexOfFormDesignerId);
        }
        final List<Forms> _tmpForms;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfForms)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfForms);
        }
        // forms is parsed with toOptionValuesList, the reading counterpart of formConverterList.
        _tmpForms = __dataConverter.toOptionValuesList(_tmp);
        final List<Object> _tmpFromItems;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFromItems)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFromItems);
        }
        // fromItems and formSubjects become List<Object> through FromItems and FormSubjects.
        _tmpFromItems = __dataConverter.FromItems(_tmp_1);
        final String _tmpStrTitle;
        if (_cursor.isNull(_cursorIndexOfStrTitle)) {
          _tmpStrTitle = null;
        } else {
          _tmpStrTitle = _cursor.getString(_cursorIndexOfStrTitle);
        }
        final List<Object> _tmpFormSubjects;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfFormSubjects)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfFormSubjects);
        }
        _tmpFormSubjects = __dataConverter.FormSubjects(_tmp_2);
        final FormValue _tmpFormValues;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFormValues)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFormValues);
        }
        // formValues is parsed into a single FormValue, not a list, through FormValues.
        _tmpFormValues = __dataConverter.FormValues(_tmp_3);
        final List<FormItemValue> _tmpFormItemValues;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFormItemValues)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFormItemValues);
        }
        // formItemValues becomes a List<FormItemValue> again through FormItemValueList.
        _tmpFormItemValues = __dataConverter.FormItemValueList(_tmp_4);
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpStrMobileNo;
        if (_cursor.isNull(_cursorIndexOfStrMobileNo)) {
          _tmpStrMobileNo = null;
        } else {
          _tmpStrMobileNo = _cursor.getString(_cursorIndexOfStrMobileNo);
        }
        final String _tmpShowLocation;
        if (_cursor.isNull(_cursorIndexOfShowLocation)) {
          _tmpShowLocation = null;
        } else {
          _tmpShowLocation = _cursor.getString(_cursorIndexOfShowLocation);
        }
        final String _tmpIContactExpert;
        if (_cursor.isNull(_cursorIndexOfIContactExpert)) {
          _tmpIContactExpert = null;
        } else {
          _tmpIContactExpert = _cursor.getString(_cursorIndexOfIContactExpert);
        }
        // tAssignmentStatus and iExpert are read as plain ints with no isNull check, matching the
        // insert, which always binds a number for them.
        final int _tmpTAssignmentStatus;
        _tmpTAssignmentStatus = _cursor.getInt(_cursorIndexOfTAssignmentStatus);
        final int _tmpIExpert;
        _tmpIExpert = _cursor.getInt(_cursorIndexOfIExpert);
        // Thirteen arguments in the same order as the insert adapter's columns. Moving a column
        // means changing both places.
        _item = new TableFormDesigner(_tmpFormDesigner_Id,_tmpForms,_tmpFromItems,_tmpStrTitle,_tmpFormSubjects,_tmpFormValues,_tmpFormItemValues,_tmpImage,_tmpStrMobileNo,_tmpShowLocation,_tmpIContactExpert,_tmpTAssignmentStatus,_tmpIExpert);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns trips with itrip_status 10 whose trip_date equals the argument, earliest trip_time
  // first. Although the parameter is called time, it is compared with trip_date. A null argument
  // binds NULL, matches nothing and gives an empty list.
  @Override
  public List<Trip> getTodayTrips(final String time) {
    // Status 10 is fixed in the SQL. trip_time values are written from strings, so ordering
    // compares them as text: "09:05" sorts before "10:00", but "9:05" would sort after it.
    final String _sql = "SELECT * FROM trip WHERE itrip_status = 10 AND trip_date =? ORDER BY trip_time ASC";
    // One argument slot, matching the single placeholder for trip_date.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfIOfficialTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "iOfficial_trip");
      final int _cursorIndexOfTripTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_time");
      final int _cursorIndexOfTripDate = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_date");
      final int _cursorIndexOfFlatDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "flat_destination");
      final int _cursorIndexOfFLonDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "flon_destination");
      final int _cursorIndexOfFlatSource = CursorUtil.getColumnIndexOrThrow(_cursor, "flat_source");
      final int _cursorIndexOfFlonSource = CursorUtil.getColumnIndexOrThrow(_cursor, "flon_source");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfItripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "itrip_status");
      final int _cursorIndexOfStrRedy4TrimpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "strRedy4TrimpTime");
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        final int _tmpTid;
        // Trip is built with its no-argument constructor and filled field by field. Only
        // importance goes through a setter.
        _tmpTid = _cursor.getInt(_cursorIndexOfTid);
        _item = new Trip();
        _item.tid = _tmpTid;
        if (_cursor.isNull(_cursorIndexOfIOfficialTrip)) {
          _item.iOfficialTrip = null;
        } else {
          _item.iOfficialTrip = _cursor.getInt(_cursorIndexOfIOfficialTrip);
        }
        if (_cursor.isNull(_cursorIndexOfTripTime)) {
          _item.tripTime = null;
        } else {
          _item.tripTime = _cursor.getString(_cursorIndexOfTripTime);
        }
        if (_cursor.isNull(_cursorIndexOfTripDate)) {
          _item.tripDate = null;
        } else {
          _item.tripDate = _cursor.getString(_cursorIndexOfTripDate);
        }
        // The four coordinates are read with getFloat and have no isNull check.
        _item.flatDestination = _cursor.getFloat(_cursorIndexOfFlatDestination);
        _item.fLonDestination = _cursor.getFloat(_cursorIndexOfFLonDestination);
        _item.flatSource = _cursor.getFloat(_cursorIndexOfFlatSource);
        _item.flonSource = _cursor.getFloat(_cursorIndexOfFlonSource);
        _item.setImportance(_cursor.isNull(_cursorIndexOfImportance) ? null : _cursor.getString(_cursorIndexOfImportance));
        if (_cursor.isNull(_cursorIndexOfItripStatus)) {
          _item.itripStatus = null;
        } else {
          _item.itripStatus = _cursor.getInt(_cursorIndexOfItripStatus);
        }
        if (_cursor.isNull(_cursorIndexOfStrRedy4TrimpTime)) {
          _item.strRedy4TrimpTime = null;
        } else {
          _item.strRedy4TrimpTime = _cursor.getString(_cursorIndexOfStrRedy4TrimpTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the iOfficial_trip of the first trip with itrip_status 3. With no ORDER BY, which row
  // comes first among several is up to SQLite. With no such row it returns 0, the same as a stored
  // 0.
  @Override
  public int getOfficialTrip() {
    final String _sql = "SELECT iOfficial_trip FROM trip WHERE itrip_status = 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // moveToFirst is false on an empty cursor, which is the case that yields 0.
      if(_cursor.moveToFirst()) {
        // Index 0 is used because the query selects a single column.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every trip row with this iOfficial_trip, each with both source and destination
  // coordinates. The list may be empty or hold several rows.
  @Override
  public List<Trip> getSourcePosition(final int officialTrip) {
    final String _sql = "SELECT * FROM trip WHERE iOfficial_trip =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int trip id is bound as a long, the only numeric bind SQLiteStatement offers.
    _statement.bindLong(_argIndex, officialTrip);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfIOfficialTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "iOfficial_trip");
      final int _cursorIndexOfTripTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_time");
      final int _cursorIndexOfTripDate = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_date");
      final int _cursorIndexOfFlatDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "flat_destination");
      final int _cursorIndexOfFLonDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "flon_destination");
      final int _cursorIndexOfFlatSource = CursorUtil.getColumnIndexOrThrow(_cursor, "flat_source");
      final int _cursorIndexOfFlonSource = CursorUtil.getColumnIndexOrThrow(_cursor, "flon_source");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfItripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "itrip_status");
      final int _cursorIndexOfStrRedy4TrimpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "strRedy4TrimpTime");
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        final int _tmpTid;
        _tmpTid = _cursor.getInt(_cursorIndexOfTid);
        _item = new Trip();
        _item.tid = _tmpTid;
        if (_cursor.isNull(_cursorIndexOfIOfficialTrip)) {
          _item.iOfficialTrip = null;
        } else {
          _item.iOfficialTrip = _cursor.getInt(_cursorIndexOfIOfficialTrip);
        }
        if (_cursor.isNull(_cursorIndexOfTripTime)) {
          _item.tripTime = null;
        } else {
          _item.tripTime = _cursor.getString(_cursorIndexOfTripTime);
        }
        if (_cursor.isNull(_cursorIndexOfTripDate)) {
          _item.tripDate = null;
        } else {
          _item.tripDate = _cursor.getString(_cursorIndexOfTripDate);
        }
        _item.flatDestination = _cursor.getFloat(_cursorIndexOfFlatDestination);
        _item.fLonDestination = _cursor.getFloat(_cursorIndexOfFLonDestination);
        _item.flatSource = _cursor.getFloat(_cursorIndexOfFlatSource);
        _item.flonSource = _cursor.getFloat(_cursorIndexOfFlonSource);
        _item.setImportance(_cursor.isNull(_cursorIndexOfImportance) ? null : _cursor.getString(_cursorIndexOfImportance));
        if (_cursor.isNull(_cursorIndexOfItripStatus)) {
          _item.itripStatus = null;
        } else {
          _item.itripStatus = _cursor.getInt(_cursorIndexOfItripStatus);
        }
        if (_cursor.isNull(_cursorIndexOfStrRedy4TrimpTime)) {
          _item.strRedy4TrimpTime = null;
        } else {
          _item.strRedy4TrimpTime = _cursor.getString(_cursorIndexOfStrRedy4TrimpTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every trip whose itrip_status equals the argument. For example, getRunningTrip(3)
  // returns the same rows getOfficialTrip looks through.
  @Override
  public List<Trip> getRunningTrip(final int status) {
    final String _sql = "SELECT * FROM trip WHERE itrip_status =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // status is a primitive int, so it has no null branch and is always bound.
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfIOfficialTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "iOfficial_trip");
      final int _cursorIndexOfTripTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_time");
      final int _cursorIndexOfTripDate = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_date");
      final int _cursorIndexOfFlatDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "flat_destination");
      final int _cursorIndexOfFLonDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "flon_destination");
      final int _cursorIndexOfFlatSource = CursorUtil.getColumnIndexOrThrow(_cursor, "flat_source");
      final int _cursorIndexOfFlonSource = CursorUtil.getColumnIndexOrThrow(_cursor, "flon_source");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfItripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "itrip_status");
      final int _cursorIndexOfStrRedy4TrimpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "strRedy4TrimpTime");
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        final int _tmpTid;
        _tmpTid = _cursor.getInt(_cursorIndexOfTid);
        _item = new Trip();
        _item.tid = _tmpTid;
        if (_cursor.isNull(_cursorIndexOfIOfficialTrip)) {
          _item.iOfficialTrip = null;
        } else {
          _item.iOfficialTrip = _cursor.getInt(_cursorIndexOfIOfficialTrip);
        }
        if (_cursor.isNull(_cursorIndexOfTripTime)) {
          _item.tripTime = null;
        } else {
          _item.tripTime = _cursor.getString(_cursorIndexOfTripTime);
        }
        if (_cursor.isNull(_cursorIndexOfTripDate)) {
          _item.tripDate = null;
        } else {
          _item.tripDate = _cursor.getString(_cursorIndexOfTripDate);
        }
        _item.flatDestination = _cursor.getFloat(_cursorIndexOfFlatDestination);
        _item.fLonDestination = _cursor.getFloat(_cursorIndexOfFLonDestination);
        _item.flatSource = _cursor.getFloat(_cursorIndexOfFlatSource);
        _item.flonSource = _cursor.getFloat(_cursorIndexOfFlonSource);
        _item.setImportance(_cursor.isNull(_cursorIndexOfImportance) ? null : _cursor.getString(_cursorIndexOfImportance));
        if (_cursor.isNull(_cursorIndexOfItripStatus)) {
          _item.itripStatus = null;
        } else {
          _item.itripStatus = _cursor.getInt(_cursorIndexOfItripStatus);
        }
        if (_cursor.isNull(_cursorIndexOfStrRedy4TrimpTime)) {
          _item.strRedy4TrimpTime = null;
        } else {
          _item.strRedy4TrimpTime = _cursor.getString(_cursorIndexOfStrRedy4TrimpTime);
        }
        _result.add(_item);
      }
      // Row order is whatever SQLite returns, since the SQL has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Despite its name, only reads trips and sets nothing. It returns trips with the given status on
  // the given date whose trip_time lies between bTime and aTime, both ends included. For example,
  // "08:00" and "08:30" match trips at "08:00" and "08:30". If bTime sorts after aTime, or any
  // argument is null, no row matches.
  @Override
  public List<Trip> setReminderAlarm(final String bTime, final String aTime, final String date,
      final int status) {
    // BETWEEN compares the stored time strings as text, like the ordering in getTodayTrips, so
    // both bounds must use the same string format as trip_time.
    final String _sql = "SELECT * FROM trip WHERE itrip_status =? AND trip_date =? AND trip_time BETWEEN ? AND ? order by trip_time ";
    // Four argument slots, one for each placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Binding follows the placeholder order: status, date, bTime, aTime. This is not the parameter
    // order.
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    _argIndex = 3;
    if (bTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bTime);
    }
    _argIndex = 4;
    if (aTime == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, aTime);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTid = CursorUtil.getColumnIndexOrThrow(_cursor, "tid");
      final int _cursorIndexOfIOfficialTrip = CursorUtil.getColumnIndexOrThrow(_cursor, "iOfficial_trip");
      final int _cursorIndexOfTripTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_time");
      final int _cursorIndexOfTripDate = CursorUtil.getColumnIndexOrThrow(_cursor, "trip_date");
      final int _cursorIndexOfFlatDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "flat_destination");
      final int _cursorIndexOfFLonDestination = CursorUtil.getColumnIndexOrThrow(_cursor, "flon_destination");
      final int _cursorIndexOfFlatSource = CursorUtil.getColumnIndexOrThrow(_cursor, "flat_source");
      final int _cursorIndexOfFlonSource = CursorUtil.getColumnIndexOrThrow(_cursor, "flon_source");
      final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
      final int _cursorIndexOfItripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "itrip_status");
      final int _cursorIndexOfStrRedy4TrimpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "strRedy4TrimpTime");
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        final int _tmpTid;
        _tmpTid = _cursor.getInt(_cursorIndexOfTid);
        _item = new Trip();
        _item.tid = _tmpTid;
        if (_cursor.isNull(_cursorIndexOfIOfficialTrip)) {
          _item.iOfficialTrip = null;
        } else {
          _item.iOfficialTrip = _cursor.getInt(_cursorIndexOfIOfficialTrip);
        }
        if (_cursor.isNull(_cursorIndexOfTripTime)) {
          _item.tripTime = null;
        } else {
          _item.tripTime = _cursor.getString(_cursorIndexOfTripTime);
        }
        if (_cursor.isNull(_cursorIndexOfTripDate)) {
          _item.tripDate = null;
        } else {
          _item.tripDate = _cursor.getString(_cursorIndexOfTripDate);
        }
        _item.flatDestination = _cursor.getFloat(_cursorIndexOfFlatDestination);
        _item.fLonDestination = _cursor.getFloat(_cursorIndexOfFLonDestination);
        _item.flatSource = _cursor.getFloat(_cursorIndexOfFlatSource);
        _item.flonSource = _cursor.getFloat(_cursorIndexOfFlonSource);
        _item.setImportance(_cursor.isNull(_cursorIndexOfImportance) ? null : _cursor.getString(_cursorIndexOfImportance));
        if (_cursor.isNull(_cursorIndexOfItripStatus)) {
          _item.itripStatus = null;
        } else {
          _item.itripStatus = _cursor.getInt(_cursorIndexOfItripStatus);
        }
        if (_cursor.isNull(_cursorIndexOfStrRedy4TrimpTime)) {
          _item.strRedy4TrimpTime = null;
        } else {
          _item.strRedy4TrimpTime = _cursor.getString(_cursorIndexOfStrRedy4TrimpTime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converters must be supplied from outside for this class. DataConverter is
  // created directly in this class's field initializer instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
