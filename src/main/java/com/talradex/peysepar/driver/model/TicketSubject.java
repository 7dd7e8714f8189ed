/*
 * Pairs a subject code with a comment string; since it has no accessors, it is read and written
 * through its public fields.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.SerializedName;

public class TicketSubject {

    @SerializedName("tiTiketSubject")
    public int tiTiketSubject;  // گزینش از لیست موضوع تیکت
    @SerializedName("strComment")
    public   String strComment;
}
