/*
 * Registers nine Room entities at version 1 and installs DataConverter for their list and
 * FormValue columns. Changing any entity's columns needs a higher version and a migration, or Room
 * fails when it opens an existing database.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import android.content.Context;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.talradex.peysepar.driver.database.Trip;

@Database(entities = {Trip.class, TableForm.class, TableFormDesigner.class, TableFormItem.class, TableFormSubject.class, TableFormValue.class, TableRequestGroup.class, TableFormRequest.class, TableRequest.class}, version = 1)
@TypeConverters(DataConverter.class)
public abstract class PeyseparDatabase extends RoomDatabase {
    public abstract DaoAccess daoAccess(Context context);
}
