/*
 * @Expose matters only to a Gson built with excludeFieldsWithoutExposeAnnotation; without
 * @SerializedName each JSON key is the field name itself under the default naming policy. There
 * are no setters, so values arrive only through deserialization.
 */
package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.Expose;

public class NewsNew
{

		@Expose private int iJournal;
		@Expose private String strTitle;
		@Expose private String strDateTime;
		@Expose private String strContent;
		@Expose private String url;
		@Expose private int iCountView;
		@Expose private boolean bImportant;
		@Expose private boolean bVisit;
		@Expose private String strValidateDateAndTime;
		@Expose private boolean bArchive;

		public String getStrTitle() { return strTitle; }
		public String getStrDateTime() { return strDateTime; }
		public String getStrContent() { return strContent; }
		public String getUrl() { return url; }
		public int getiCountView() { return iCountView; }
		public boolean isBVisit() { return bVisit; }

}
