package com.talradex.peysepar.driver.model;

import com.google.gson.annotations.Expose;

public class News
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


}
