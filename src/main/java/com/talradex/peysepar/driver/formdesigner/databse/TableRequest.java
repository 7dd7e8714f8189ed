/*
 * Stores one request per id with its request number, group number, a maximum receive time, a
 * maximum response time and a comment.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TableRequest {

    /**
     * The arguments run id, siRequest, tiRequestGroup, siMaxReceiveTime, siMaxResponseTime,
     * strComment. The four Integers share a type, so swapped arguments compile and store the wrong
     * values.
     */
    public TableRequest(Long id, Integer siRequest, Integer tiRequestGroup, Integer siMaxReceiveTime, Integer siMaxResponseTime, String strComment) {
        this.id = id;
        this.siRequest = siRequest;
        this.tiRequestGroup = tiRequestGroup;
        this.siMaxReceiveTime = siMaxReceiveTime;
        this.siMaxResponseTime = siMaxResponseTime;
        this.strComment = strComment;
    }

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public Long id;
    @ColumnInfo(name = "siRequest")
    public Integer siRequest;

    @ColumnInfo(name = "tiRequestGroup")
    public Integer tiRequestGroup;

    @ColumnInfo(name = "siMaxReceiveTime")
    public Integer siMaxReceiveTime;

    @ColumnInfo(name = "siMaxResponseTime")
    public Integer siMaxResponseTime;

    public Long getId() {
        return id;
    }

    public Integer getSiRequest() {
        return siRequest;
    }

    public Integer getTiRequestGroup() {
        return tiRequestGroup;
    }

    public Integer getSiMaxReceiveTime() {
        return siMaxReceiveTime;
    }

    public Integer getSiMaxResponseTime() {
        return siMaxResponseTime;
    }

    public String getStrComment() {
        return strComment;
    }

    /**
     * This field is declared after the getters but is still a column, filled by the last
     * constructor argument.
     */
    @ColumnInfo(name = "strComment")
    public String strComment;


}
