/*
 * Serializable holder for one form list entry, whose public fields start at zero, empty or false,
 * so a fresh instance holds no null until a setter passes one in.
 */
package com.talradex.peysepar.driver.formdesigner.models;

import java.io.Serializable;

public class FormListModel implements Serializable {
    /**
     * formId and IForm are wrappers, so their setters accept null, unlike the primitive
     * BHasToPosition.
     */
    public Long formId = 0L;
    public String strTitle = "";
    public Integer IForm = 0;
    public boolean BHasToPosition = false;

    public void setFormId(Long formId) {
        this.formId = formId;
    }


    public String getStrTitle() {
        return strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }


    public Integer getIForm() {
        return IForm;
    }

    public void setIForm(Integer IForm) {
        this.IForm = IForm;
    }

    public boolean isBHasToPosition() {
        return BHasToPosition;
    }

    public void setBHasToPosition(boolean BHasToPosition) {
        this.BHasToPosition = BHasToPosition;
    }
}
