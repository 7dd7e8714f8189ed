/*
 * Maps four named columns of a Trip query result into one object; it is not an entity and has no
 * table.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.room.ColumnInfo;

public class DistanceAndDuration {


    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "iOfficialTrip")
    public Integer iOfficialTrip;



    @ColumnInfo(name = "duration")
    public int duration;

    @ColumnInfo(name = "distance")
    public double distance;
}
