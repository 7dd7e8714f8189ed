/*
 * Declares a final class in the services package with no members.
 */
package com.talradex.peysepar.driver.services;

public final class ApiModelOutline1 {}
