package com.talradex.peysepar.driver.database;

import com.talradex.peysepar.driver.model.OfficialDriverEvents;

import java.util.List;

/**
 * Access to the event table: insert one row, delete every row or the rows up to an id, read every
 * row.
 */
public interface DaoEvent {
    void insert(OfficialDriverEvents location);

    void deleteAll();

    void deleteUpTo(int id);

    List<OfficialDriverEvents> getEvents();
}
