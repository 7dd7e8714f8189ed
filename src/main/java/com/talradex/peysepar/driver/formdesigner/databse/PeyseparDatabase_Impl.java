/*
 * Defines the SQLite schema behind PeyseparDatabase: sixteen entity tables, plus a bookkeeping
 * table that stores a schema hash. It also builds the open helper that creates, drops and
 * validates those tables. When the file is opened, the callback from createOpenHelper creates
 * tables on a new file, hands control to migrations on a version change, and checks the live
 * schema against the expected column lists. The same table names drive the invalidation tracker
 * and the deletes in clearAllTables. Adding or renaming a table therefore means changing
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables
 * together. Data access goes through a single lazily built DaoAccess_Impl shared by every caller
 * of this database object.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

/**
 * Final subclass that supplies the schema, the invalidation tracker and the DAO for
 * PeyseparDatabase. The open helper it builds carries schema version 6 and the identity hash that
 * RoomOpenHelper checks against the file on disk.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PeyseparDatabase_Impl extends PeyseparDatabase {
  // Cached DAO, null until the first daoAccess call. Volatile, so a thread that reads a non-null
  // value without taking the lock also sees the fully constructed object.
  public volatile DaoAccess _daoAccess;

  // Wraps the schema delegate below in a RoomOpenHelper callback and lets the factory from the
  // configuration build the actual helper. The file itself is opened later, when the helper is
  // first asked for a database.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 6 is compared with the version stored in the file to choose between creating,
    // migrating or simply opening. The first hash string after the delegate must equal the one
    // inserted into room_master_table in createAllTables. On open, the stored hash is compared
    // with it, and a mismatch at the same version stops the open with an error instead of using a
    // schema that changed without a version bump.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      // Runs on a brand-new file and again after dropAllTables during destructive fallback. Every
      // statement uses IF NOT EXISTS, so a table that is already present is left as it is instead
      // of making the call fail.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Most tables use an auto-increment integer key named id. RequestGroup, formDesigner,
        // profile and trip use their own key column names, and the Column entries in
        // onValidateSchema must repeat these names exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RequestGroup` (`requestGroupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tiRequestGroup` INTEGER, `strComment` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Form` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `strTitle` TEXT, `iForm` INTEGER, `bHasToPosition` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `request` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `siRequest` INTEGER, `tiRequestGroup` INTEGER, `siMaxReceiveTime` INTEGER, `siMaxResponseTime` INTEGER, `strComment` TEXT)");
        // Only the three signature columns are NOT NULL in formItem, and none of them has a
        // DEFAULT. An insert that leaves one of them unset fails with a constraint error, and
        // onValidateSchema marks exactly these three as notNull.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `formItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iForce` INTEGER, `strTitle` TEXT, `iFromItems` INTEGER, `tiItemType` INTEGER, `bPictureRequired` INTEGER, `strValue` TEXT, `bHasImage` INTEGER, `iFormSubjects` INTEGER, `bHasESignature` INTEGER NOT NULL, `bRequiredSignature` INTEGER NOT NULL, `bSignatureRequired` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FormRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iForm` INTEGER, `siRequest` INTEGER)");
        // formSubject and formItem both carry iFormSubjects, and Form, FormRequest, formSubject
        // and formValue all carry iForm. These are plain INTEGER columns with no constraint
        // linking the tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `formSubject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `strTitle` TEXT, `iFormSubjects` INTEGER, `iForm` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `formValue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fLat` REAL, `fLng` REAL, `strName` TEXT, `strDate` TEXT, `iFormValue` INTEGER, `iForm` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `strTownShip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `strTownShipName` TEXT, `strTownShip` TEXT, `strState` TEXT)");
        // strState and strTownShip both hold a text column named strState, again with no declared
        // link between the two tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `strState` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `strName` TEXT, `strState` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldTitle` TEXT, `iFiled` INTEGER, `iFiledGroup` INTEGER, `iOption` INTEGER)");
        // tAssignmentStatus and iExpert are the only NOT NULL columns in formDesigner besides its
        // key. Every TEXT column here accepts null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `formDesigner` (`formDesigner_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `forms` TEXT, `fromItems` TEXT, `strTitle` TEXT, `formSubjects` TEXT, `formValues` TEXT, `formItemValues` TEXT, `imageReq` TEXT, `strMobileNo` TEXT, `location` TEXT, `iContactExpert` TEXT, `tAssignmentStatus` INTEGER NOT NULL, `iExpert` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fieldGroup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fieldGroupTitle` TEXT, `iFieldGroup` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `employment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `strComment` TEXT, `tiEmployment` INTEGER)");
        // profile keys on profileId, and every other column is a nullable TEXT or INTEGER. A row
        // holding nothing but its key is therefore accepted by the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`profileId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profileName` TEXT, `profileFamily` TEXT, `profileProvince` TEXT, `profileCounty` TEXT, `profileAccidenceAddress` TEXT, `profileOfficeAddress` TEXT, `profileMobileNo1` TEXT, `profileMobileNo2` TEXT, `profileTelephone1` TEXT, `profileTelephone2` TEXT, `profileEmail` TEXT, `profileFax` TEXT, `profileAccountNum` TEXT, `profileBankMa_e` TEXT, `profileShebaNum` TEXT, `profileCreditNum` TEXT, `profilePassword` TEXT, `profileIFiledGroup` INTEGER, `profileIFiled` INTEGER, `profileEligibility` TEXT, `profileLicenceNumber` TEXT, `dtIssueDate` TEXT, `dtExpireDateLicence` TEXT, `profileTiExpertRating` INTEGER, `profileTiEmployment` INTEGER)");
        // The four coordinate columns are NOT NULL REAL, so a trip row must carry both source and
        // destination points. Status, time, date and importance may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `trip` (`tid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iOfficial_trip` INTEGER, `trip_time` TEXT, `trip_date` TEXT, `flat_destination` REAL NOT NULL, `flon_destination` REAL NOT NULL, `flat_source` REAL NOT NULL, `flon_source` REAL NOT NULL, `importance` TEXT, `itrip_status` INTEGER, `strRedy4TrimpTime` TEXT)");
        // distance and duration are both NOT NULL. iOfficial_trip shares its name with the column
        // in trip, but no foreign key ties the two tables together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `distanceAndDuration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iOfficial_trip` INTEGER, `distance` REAL NOT NULL, `duration` INTEGER NOT NULL)");
        // This bookkeeping table lies outside the entity list: dropAllTables does not drop it, and
        // onValidateSchema, the invalidation tracker and clearAllTables all leave it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps a single row. Running createAllTables again
        // after a destructive drop therefore overwrites the stored hash instead of adding a second
        // row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '31acaf05b54f6c77497178ea7b1028f9')");
      }

      // Called before createAllTables when a version change has no migration path and destructive
      // fallback is allowed. All data in the sixteen entity tables is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drop order mirrors creation order. With no foreign keys between tables, any order gives
        // the same result.
        _db.execSQL("DROP TABLE IF EXISTS `RequestGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `Form`");
        _db.execSQL("DROP TABLE IF EXISTS `request`");
        _db.execSQL("DROP TABLE IF EXISTS `formItem`");
        _db.execSQL("DROP TABLE IF EXISTS `FormRequest`");
        _db.execSQL("DROP TABLE IF EXISTS `formSubject`");
        _db.execSQL("DROP TABLE IF EXISTS `formValue`");
        _db.execSQL("DROP TABLE IF EXISTS `strTownShip`");
        _db.execSQL("DROP TABLE IF EXISTS `strState`");
        _db.execSQL("DROP TABLE IF EXISTS `filed`");
        _db.execSQL("DROP TABLE IF EXISTS `formDesigner`");
        _db.execSQL("DROP TABLE IF EXISTS `fieldGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `employment`");
        _db.execSQL("DROP TABLE IF EXISTS `profile`");
        _db.execSQL("DROP TABLE IF EXISTS `trip`");
        _db.execSQL("DROP TABLE IF EXISTS `distanceAndDuration`");
        // Callbacks hear about the destructive step only after every drop has run, so they see the
        // file with its entity tables already removed.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so registered callbacks run against tables that
      // already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, hence the guard. Callbacks are
        // invoked in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored on the database object before tracker setup and before user
        // callbacks, so code reached from either can use it.
        mDatabase = _db;
        // Prepares change tracking on this connection for the tables named in
        // createInvalidationTracker. It runs before the user callbacks below.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and drops the triggers that keep full-text search tables in
      // sync. No table in this schema is a full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no step is needed after a migration has run.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each entity table and compares it with what TableInfo.read
      // finds in the open file, in the same order as createAllTables. RoomOpenHelper uses the
      // result to accept or reject the schema after migrations. The first table that differs ends
      // the check with a failure that names that table, so later tables are not examined.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each capacity hint equals the table's column count: 3 here, 12 for formItem, 26 for
        // profile.
        final HashMap<String, TableInfo.Column> _columnsRequestGroup = new HashMap<String, TableInfo.Column>(3);
        // The arguments are the name, declared type, notNull flag, position in the primary key and
        // default value. A position of 1 marks the single key column, 0 marks a column outside the
        // key, and null means no DEFAULT is expected.
        _columnsRequestGroup.put("requestGroupId", new TableInfo.Column("requestGroupId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestGroup.put("tiRequestGroup", new TableInfo.Column("tiRequestGroup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestGroup.put("strComment", new TableInfo.Column("strComment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No table declares a foreign key or an index, so these sets stay empty for every table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequestGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestGroup = new TableInfo("RequestGroup", _columnsRequestGroup, _foreignKeysRequestGroup, _indicesRequestGroup);
        // Reads the columns, foreign keys and indices of the table actually present in the file. A
        // missing table reads back with no columns and so never equals the expected shape.
        final TableInfo _existingRequestGroup = TableInfo.read(_db, "RequestGroup");
        // Example: if the file's RequestGroup lacks strComment, it reads back two columns against
        // three expected, equals is false, and validation stops here.
        if (! _infoRequestGroup.equals(_existingRequestGroup)) {
          // The message names the table and entity class and prints both shapes. RoomOpenHelper
          // raises it as an error, so the database does not open with a mismatched schema.
          return new RoomOpenHelper.ValidationResult(false, "RequestGroup(com.talradex.peysepar.driver.formdesigner.databse.TableRequestGroup).\n"
                  + " Expected:\n" + _infoRequestGroup + "\n"
                  + " Found:\n" + _existingRequestGroup);
        }
        // Form has an id key plus three nullable columns. Making a column NOT NULL in
        // createAllTables without changing its notNull flag here makes every new file fail
        // validation.
        final HashMap<String, TableInfo.Column> _columnsForm = new HashMap<String, TableInfo.Column>(4);
        _columnsForm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("strTitle", new TableInfo.Column("strTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("iForm", new TableInfo.Column("iForm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForm.put("bHasToPosition", new TableInfo.Column("bHasToPosition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesForm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForm = new TableInfo("Form", _columnsForm, _foreignKeysForm, _indicesForm);
        final TableInfo _existingForm = TableInfo.read(_db, "Form");
        if (! _infoForm.equals(_existingForm)) {
          return new RoomOpenHelper.ValidationResult(false, "Form(com.talradex.peysepar.driver.formdesigner.databse.TableForm).\n"
                  + " Expected:\n" + _infoForm + "\n"
                  + " Found:\n" + _existingForm);
        }
        // request has six columns, all nullable except the key. tiRequestGroup has the same name
        // as the column in RequestGroup, but nothing in the schema enforces a link between them.
        final HashMap<String, TableInfo.Column> _columnsRequest = new HashMap<String, TableInfo.Column>(6);
        _columnsRequest.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequest.put("siRequest", new TableInfo.Column("siRequest", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequest.put("tiRequestGroup", new TableInfo.Column("tiRequestGroup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequest.put("siMaxReceiveTime", new TableInfo.Column("siMaxReceiveTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequest.put("siMaxResponseTime", new TableInfo.Column("siMaxResponseTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequest.put("strComment", new TableInfo.Column("strComment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequest = new TableInfo("request", _columnsRequest, _foreignKeysRequest, _indicesRequest);
        final TableInfo _existingRequest = TableInfo.read(_db, "request");
        if (! _infoRequest.equals(_existingRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "request(com.talradex.peysepar.driver.formdesigner.databse.TableRequest).\n"
                  + " Expected:\n" + _infoRequest + "\n"
                  + " Found:\n" + _existingRequest);
        }
        // formItem has twelve columns, fewer only than profile and formDesigner.
        final HashMap<String, TableInfo.Column> _columnsFormItem = new HashMap<String, TableInfo.Column>(12);
        _columnsFormItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("iForce", new TableInfo.Column("iForce", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("strTitle", new TableInfo.Column("strTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("iFromItems", new TableInfo.Column("iFromItems", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("tiItemType", new TableInfo.Column("tiItemType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("bPictureRequired", new TableInfo.Column("bPictureRequired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("strValue", new TableInfo.Column("strValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("bHasImage", new TableInfo.Column("bHasImage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("iFormSubjects", new TableInfo.Column("iFormSubjects", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The three signature columns carry notNull true to match their NOT NULL declarations in
        // createAllTables. Flipping one flag without the matching SQL change breaks validation of
        // every new file.
        _columnsFormItem.put("bHasESignature", new TableInfo.Column("bHasESignature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("bRequiredSignature", new TableInfo.Column("bRequiredSignature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormItem.put("bSignatureRequired", new TableInfo.Column("bSignatureRequired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormItem = new TableInfo("formItem", _columnsFormItem, _foreignKeysFormItem, _indicesFormItem);
        final TableInfo _existingFormItem = TableInfo.read(_db, "formItem");
        if (! _infoFormItem.equals(_existingFormItem)) {
          return new RoomOpenHelper.ValidationResult(false, "formItem(com.talradex.peysepar.driver.formdesigner.databse.TableFormItem).\n"
                  + " Expected:\n" + _infoFormItem + "\n"
                  + " Found:\n" + _existingFormItem);
        }
        // FormRequest holds iForm and siRequest side by side, using the same names as in Form and
        // request. Both are nullable.
        final HashMap<String, TableInfo.Column> _columnsFormRequest = new HashMap<String, TableInfo.Column>(3);
        _columnsFormRequest.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormRequest.put("iForm", new TableInfo.Column("iForm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormRequest.put("siRequest", new TableInfo.Column("siRequest", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormRequest = new TableInfo("FormRequest", _columnsFormRequest, _foreignKeysFormRequest, _indicesFormRequest);
        final TableInfo _existingFormRequest = TableInfo.read(_db, "FormRequest");
        if (! _infoFormRequest.equals(_existingFormRequest)) {
          return new RoomOpenHelper.ValidationResult(false, "FormRequest(com.talradex.peysepar.driver.formdesigner.databse.TableFormRequest).\n"
                  + " Expected:\n" + _infoFormRequest + "\n"
                  + " Found:\n" + _existingFormRequest);
        }
        // formSubject has four columns. Its iFormSubjects column also appears in formItem.
        final HashMap<String, TableInfo.Column> _columnsFormSubject = new HashMap<String, TableInfo.Column>(4);
        _columnsFormSubject.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSubject.put("strTitle", new TableInfo.Column("strTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSubject.put("iFormSubjects", new TableInfo.Column("iFormSubjects", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormSubject.put("iForm", new TableInfo.Column("iForm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormSubject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormSubject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormSubject = new TableInfo("formSubject", _columnsFormSubject, _foreignKeysFormSubject, _indicesFormSubject);
        final TableInfo _existingFormSubject = TableInfo.read(_db, "formSubject");
        if (! _infoFormSubject.equals(_existingFormSubject)) {
          return new RoomOpenHelper.ValidationResult(false, "formSubject(com.talradex.peysepar.driver.formdesigner.databse.TableFormSubject).\n"
                  + " Expected:\n" + _infoFormSubject + "\n"
                  + " Found:\n" + _existingFormSubject);
        }
        // In formValue, fLat and fLng are nullable REAL columns, unlike the NOT NULL coordinates
        // in trip.
        final HashMap<String, TableInfo.Column> _columnsFormValue = new HashMap<String, TableInfo.Column>(7);
        _columnsFormValue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormValue.put("fLat", new TableInfo.Column("fLat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormValue.put("fLng", new TableInfo.Column("fLng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormValue.put("strName", new TableInfo.Column("strName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormValue.put("strDate", new TableInfo.Column("strDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormValue.put("iFormValue", new TableInfo.Column("iFormValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormValue.put("iForm", new TableInfo.Column("iForm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormValue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormValue = new TableInfo("formValue", _columnsFormValue, _foreignKeysFormValue, _indicesFormValue);
        final TableInfo _existingFormValue = TableInfo.read(_db, "formValue");
        if (! _infoFormValue.equals(_existingFormValue)) {
          return new RoomOpenHelper.ValidationResult(false, "formValue(com.talradex.peysepar.driver.formdesigner.databse.TableFormValue).\n"
                  + " Expected:\n" + _infoFormValue + "\n"
                  + " Found:\n" + _existingFormValue);
        }
        // strTownShip shares its name with one of its own columns. The table name and the map key
        // are separate strings, and each must match its own counterpart in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsStrTownShip = new HashMap<String, TableInfo.Column>(4);
        _columnsStrTownShip.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrTownShip.put("strTownShipName", new TableInfo.Column("strTownShipName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrTownShip.put("strTownShip", new TableInfo.Column("strTownShip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrTownShip.put("strState", new TableInfo.Column("strState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStrTownShip = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStrTownShip = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStrTownShip = new TableInfo("strTownShip", _columnsStrTownShip, _foreignKeysStrTownShip, _indicesStrTownShip);
        final TableInfo _existingStrTownShip = TableInfo.read(_db, "strTownShip");
        if (! _infoStrTownShip.equals(_existingStrTownShip)) {
          return new RoomOpenHelper.ValidationResult(false, "strTownShip(com.talradex.peysepar.driver.formdesigner.databse.TableStrTownShip).\n"
                  + " Expected:\n" + _infoStrTownShip + "\n"
                  + " Found:\n" + _existingStrTownShip);
        }
        // strState has three columns, all TEXT except the key.
        final HashMap<String, TableInfo.Column> _columnsStrState = new HashMap<String, TableInfo.Column>(3);
        _columnsStrState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrState.put("strName", new TableInfo.Column("strName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStrState.put("strState", new TableInfo.Column("strState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStrState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStrState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStrState = new TableInfo("strState", _columnsStrState, _foreignKeysStrState, _indicesStrState);
        final TableInfo _existingStrState = TableInfo.read(_db, "strState");
        if (! _infoStrState.equals(_existingStrState)) {
          return new RoomOpenHelper.ValidationResult(false, "strState(com.talradex.peysepar.driver.formdesigner.databse.TableStrState).\n"
                  + " Expected:\n" + _infoStrState + "\n"
                  + " Found:\n" + _existingStrState);
        }
        // The table is spelled filed and must keep that spelling in every statement and lookup
        // that names it, or the read here finds no table.
        final HashMap<String, TableInfo.Column> _columnsFiled = new HashMap<String, TableInfo.Column>(5);
        _columnsFiled.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiled.put("fieldTitle", new TableInfo.Column("fieldTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiled.put("iFiled", new TableInfo.Column("iFiled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiled.put("iFiledGroup", new TableInfo.Column("iFiledGroup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFiled.put("iOption", new TableInfo.Column("iOption", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFiled = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFiled = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFiled = new TableInfo("filed", _columnsFiled, _foreignKeysFiled, _indicesFiled);
        final TableInfo _existingFiled = TableInfo.read(_db, "filed");
        if (! _infoFiled.equals(_existingFiled)) {
          return new RoomOpenHelper.ValidationResult(false, "filed(com.talradex.peysepar.driver.formdesigner.databse.TableStrField).\n"
                  + " Expected:\n" + _infoFiled + "\n"
                  + " Found:\n" + _existingFiled);
        }
        // formDesigner keys on formDesigner_Id, so the primary-key position 1 goes on that column
        // rather than on an id column.
        final HashMap<String, TableInfo.Column> _columnsFormDesigner = new HashMap<String, TableInfo.Column>(13);
        _columnsFormDesigner.put("formDesigner_Id", new TableInfo.Column("formDesigner_Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormDesigner.put("forms", new TableInfo.Column("forms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormDesigner.put("fromItems", new TableInfo.Column("fromItems", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormDesigner.put("strTitle", new TableInfo.Column("strTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormDesigner.put("formSubjects", new TableInfo.Column("formSubjects", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormDesigner.put("formValues", new TableInfo.Column("formValues", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormDesigner.put("formItemValues", new TableInfo.Column("formItemValues", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormDesigner.put("imageReq", new TableInfo.Column("imageReq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormDesigner.put("strMobileNo", new TableInfo.Column("strMobileNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormDesigner.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormDesigner.put("iContactExpert", new TableInfo.Column("iContactExpert", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These two carry notNull true, matching the only NOT NULL columns in formDesigner besides
        // its key.
        _columnsFormDesigner.put("tAssignmentStatus", new TableInfo.Column("tAssignmentStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormDesigner.put("iExpert", new TableInfo.Column("iExpert", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormDesigner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormDesigner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormDesigner = new TableInfo("formDesigner", _columnsFormDesigner, _foreignKeysFormDesigner, _indicesFormDesigner);
        final TableInfo _existingFormDesigner = TableInfo.read(_db, "formDesigner");
        if (! _infoFormDesigner.equals(_existingFormDesigner)) {
          return new RoomOpenHelper.ValidationResult(false, "formDesigner(com.talradex.peysepar.driver.formdesigner.databse.TableFormDesigner).\n"
                  + " Expected:\n" + _infoFormDesigner + "\n"
                  + " Found:\n" + _existingFormDesigner);
        }
        // fieldGroup has three columns, with the key as the only NOT NULL one.
        final HashMap<String, TableInfo.Column> _columnsFieldGroup = new HashMap<String, TableInfo.Column>(3);
        _columnsFieldGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldGroup.put("fieldGroupTitle", new TableInfo.Column("fieldGroupTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFieldGroup.put("iFieldGroup", new TableInfo.Column("iFieldGroup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFieldGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFieldGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFieldGroup = new TableInfo("fieldGroup", _columnsFieldGroup, _foreignKeysFieldGroup, _indicesFieldGroup);
        final TableInfo _existingFieldGroup = TableInfo.read(_db, "fieldGroup");
        if (! _infoFieldGroup.equals(_existingFieldGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "fieldGroup(com.talradex.peysepar.driver.formdesigner.databse.TableFieldGroup).\n"
                  + " Expected:\n" + _infoFieldGroup + "\n"
                  + " Found:\n" + _existingFieldGroup);
        }
        // employment has three columns, and tiEmployment is nullable.
        final HashMap<String, TableInfo.Column> _columnsEmployment = new HashMap<String, TableInfo.Column>(3);
        _columnsEmployment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployment.put("strComment", new TableInfo.Column("strComment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployment.put("tiEmployment", new TableInfo.Column("tiEmployment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployment = new TableInfo("employment", _columnsEmployment, _foreignKeysEmployment, _indicesEmployment);
        final TableInfo _existingEmployment = TableInfo.read(_db, "employment");
        if (! _infoEmployment.equals(_existingEmployment)) {
          return new RoomOpenHelper.ValidationResult(false, "employment(com.talradex.peysepar.driver.formdesigner.databse.TableEmployment).\n"
                  + " Expected:\n" + _infoEmployment + "\n"
                  + " Found:\n" + _existingEmployment);
        }
        // profile has twenty-six columns with profileId as its key. Each column must keep its
        // exact spelling, including profileBankMa_e, to match the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(26);
        _columnsProfile.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileName", new TableInfo.Column("profileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileFamily", new TableInfo.Column("profileFamily", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileProvince", new TableInfo.Column("profileProvince", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileCounty", new TableInfo.Column("profileCounty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileAccidenceAddress", new TableInfo.Column("profileAccidenceAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileOfficeAddress", new TableInfo.Column("profileOfficeAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileMobileNo1", new TableInfo.Column("profileMobileNo1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileMobileNo2", new TableInfo.Column("profileMobileNo2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileTelephone1", new TableInfo.Column("profileTelephone1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileTelephone2", new TableInfo.Column("profileTelephone2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileEmail", new TableInfo.Column("profileEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileFax", new TableInfo.Column("profileFax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileAccountNum", new TableInfo.Column("profileAccountNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileBankMa_e", new TableInfo.Column("profileBankMa_e", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileShebaNum", new TableInfo.Column("profileShebaNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileCreditNum", new TableInfo.Column("profileCreditNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profilePassword", new TableInfo.Column("profilePassword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileIFiledGroup", new TableInfo.Column("profileIFiledGroup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileIFiled", new TableInfo.Column("profileIFiled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileEligibility", new TableInfo.Column("profileEligibility", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileLicenceNumber", new TableInfo.Column("profileLicenceNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("dtIssueDate", new TableInfo.Column("dtIssueDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("dtExpireDateLicence", new TableInfo.Column("dtExpireDateLicence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileTiExpertRating", new TableInfo.Column("profileTiExpertRating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("profileTiEmployment", new TableInfo.Column("profileTiEmployment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfile = new TableInfo("profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(_db, "profile");
        if (! _infoProfile.equals(_existingProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "profile(com.talradex.peysepar.driver.formdesigner.databse.TableProfile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // trip keys on tid, not id.
        final HashMap<String, TableInfo.Column> _columnsTrip = new HashMap<String, TableInfo.Column>(11);
        _columnsTrip.put("tid", new TableInfo.Column("tid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("iOfficial_trip", new TableInfo.Column("iOfficial_trip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("trip_time", new TableInfo.Column("trip_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrip.put("trip_date", new TableInfo.Column("trip_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The four coordinate flags are notNull true, matching the NOT NULL REAL declarations.
        // itrip_status and the text columns stay nullable.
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
        if (! _infoTrip.equals(_existingTrip)) {
          return new RoomOpenHelper.ValidationResult(false, "trip(com.talradex.peysepar.driver.database.Trip).\n"
                  + " Expected:\n" + _infoTrip + "\n"
                  + " Found:\n" + _existingTrip);
        }
        // In distanceAndDuration, distance is REAL and duration is INTEGER, and both are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsDistanceAndDuration = new HashMap<String, TableInfo.Column>(4);
        _columnsDistanceAndDuration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceAndDuration.put("iOfficial_trip", new TableInfo.Column("iOfficial_trip", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A REAL column checked as INTEGER, or the reverse, counts as a mismatch just like a
        // missing column.
        _columnsDistanceAndDuration.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDistanceAndDuration.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDistanceAndDuration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDistanceAndDuration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDistanceAndDuration = new TableInfo("distanceAndDuration", _columnsDistanceAndDuration, _foreignKeysDistanceAndDuration, _indicesDistanceAndDuration);
        final TableInfo _existingDistanceAndDuration = TableInfo.read(_db, "distanceAndDuration");
        if (! _infoDistanceAndDuration.equals(_existingDistanceAndDuration)) {
          return new RoomOpenHelper.ValidationResult(false, "distanceAndDuration(com.talradex.peysepar.driver.formdesigner.databse.DistanceAndDuration).\n"
                  + " Expected:\n" + _infoDistanceAndDuration + "\n"
                  + " Found:\n" + _existingDistanceAndDuration);
        }
        // Reached only when all sixteen tables compared equal.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "31acaf05b54f6c77497178ea7b1028f9", "ac4a38985d92b2fff5b343816912e51d");
    // The helper is configured with the context and file name from the database configuration and
    // with the callback above. That callback receives the create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite implementation behind the helper is
    // chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the sixteen entity tables whose writes are tracked, so observers and live queries keyed
  // by these names are notified of changes. The bookkeeping table is left out.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty because no table here has a full-text shadow table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because no database views are declared.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RequestGroup","Form","request","formItem","FormRequest","formSubject","formValue","strTownShip","strState","filed","formDesigner","fieldGroup","employment","profile","trip","distanceAndDuration");
  }

  // Empties every table from createAllTables in one transaction. No table declares a foreign
  // key, so no foreign_keys pragma is needed around the deletes.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed in the
    // configuration, because the deletes and VACUUM below block.
    super.assertNotMainThread();
    // Getting the writable database opens the file if it is not yet open, which can run creation
    // or migration first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the database object's transaction methods rather than the raw connection's, so the
      // invalidation tracker learns of the deletes when the transaction ends.
      super.beginTransaction();
      // The deletes run in schema order. With no foreign keys, the order does not change the
      // outcome.
      _db.execSQL("DELETE FROM `RequestGroup`");
      _db.execSQL("DELETE FROM `Form`");
      _db.execSQL("DELETE FROM `request`");
      _db.execSQL("DELETE FROM `formItem`");
      _db.execSQL("DELETE FROM `FormRequest`");
      _db.execSQL("DELETE FROM `formSubject`");
      _db.execSQL("DELETE FROM `formValue`");
      _db.execSQL("DELETE FROM `strTownShip`");
      _db.execSQL("DELETE FROM `strState`");
      _db.execSQL("DELETE FROM `filed`");
      _db.execSQL("DELETE FROM `formDesigner`");
      _db.execSQL("DELETE FROM `fieldGroup`");
      _db.execSQL("DELETE FROM `employment`");
      _db.execSQL("DELETE FROM `profile`");
      _db.execSQL("DELETE FROM `trip`");
      _db.execSQL("DELETE FROM `distanceAndDuration`");
      // Without this call, endTransaction in the finally block rolls every delete back, which is
      // what happens when one DELETE throws.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception, so the transaction is closed before the checkpoint and
      // VACUUM are attempted.
      super.endTransaction();
      // A full checkpoint copies write-ahead log pages into the main file. The returned cursor is
      // closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller was already inside an outer
      // transaction, that transaction is still open here and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is given back.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps the DAO interface to the converter classes its implementation reports, so the database
  // can check that those converters were supplied when it was built.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DaoAccess is the only DAO listed, matching the single accessor below.
    _typeConvertersMap.put(DaoAccess.class, DaoAccess_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because no automatic migration specs are needed.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so moving between schema versions depends on migrations added to the
  // configuration or on destructive fallback through dropAllTables.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Returns one DaoAccess_Impl per database instance, created on the first request and reused
  // after that.
  @Override
  public DaoAccess daoAccess(final Context context) {
    // Fast path that skips locking once the DAO exists. The volatile field makes this read see a
    // completely built object.
    if (_daoAccess != null) {
      return _daoAccess;
    } else {
      // Locks on the database object so two threads racing on first use cannot both build a DAO.
      synchronized(this) {
        // Checked again inside the lock because another thread may have set the field between the
        // first check and getting the lock.
        if(_daoAccess == null) {
          _daoAccess = new DaoAccess_Impl(PeyseparDatabase_Impl.this);
        }
        return _daoAccess;
      }
    }
  }
}
