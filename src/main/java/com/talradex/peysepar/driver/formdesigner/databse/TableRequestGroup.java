/*
 * Stores one request group per key with its group number and comment.
 */
package com.talradex.peysepar.driver.formdesigner.databse;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TableRequestGroup {

    /**
     * The field is requestGroupId but the column is id, so SQL must filter on id.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public Long requestGroupId;

    @ColumnInfo(name = "tiRequestGroup")
    public Integer tiRequestGroup;

    @ColumnInfo(name = "strComment")
    public String strComment;

    public Long getRequestGroupId() {
        return requestGroupId;
    }

    public Integer getTiRequestGroup() {
        return tiRequestGroup;
    }

    public String getStrComment() {
        return strComment;
    }

    public TableRequestGroup(Long requestGroupId, Integer tiRequestGroup, String strComment) {
        this.requestGroupId = requestGroupId;
        this.tiRequestGroup = tiRequestGroup;
        this.strComment = strComment;
    }

}
