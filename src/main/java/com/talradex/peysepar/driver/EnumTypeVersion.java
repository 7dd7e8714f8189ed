package com.talradex.peysepar.driver;

/**
 * Where the installed version stands against the server's. MainActivity starts from LAST_VERSION.
 */
public enum EnumTypeVersion {
    LAST_VERSION
}
