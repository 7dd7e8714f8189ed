/*
 * Contract, returned by daoGps, for saving Locations rows and for reading or deleting them by an
 * int limit.
 */
package com.talradex.peysepar.driver.database;

import com.talradex.peysepar.driver.model.Locations;

import java.util.List;

public interface DaoGps {
    void saveLocation(Locations location);

    List<Locations> getLocaitons(int limit);

    void deleteLimited(int limit);
}
