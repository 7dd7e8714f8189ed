/*
 * Public holder of a unit id with integer credit, debit and iMaxCredit values.
 */
package com.talradex.peysepar.driver.model;

public class DriverAccountStatus {

    public String strUnitId;

    public int iCredit;

    public int iDebit;

    public int iMaxCredit;

}
