/*
 * Declares an empty Room DAO with no query methods.
 */
package com.talradex.peysepar.driver.database;

import androidx.room.Dao;

@Dao
public interface DaoTripAccess {
}
