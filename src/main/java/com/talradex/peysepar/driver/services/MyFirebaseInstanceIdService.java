/*
 * Declares a class in the services package with no members.
 */
package com.talradex.peysepar.driver.services;

public class MyFirebaseInstanceIdService {}
