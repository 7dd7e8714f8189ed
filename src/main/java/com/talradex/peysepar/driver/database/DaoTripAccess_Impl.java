/*
 * Implements the empty DaoTripAccess; with no methods, it holds no database reference and needs no
 * converters.
 */
package com.talradex.peysepar.driver.database;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoTripAccess_Impl implements DaoTripAccess {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
