package com.talradex.peysepar.driver.helper;

/**
 * LocationService keeps a DBHelper field but never opens it; its data goes through the Room
 * databases instead.
 */
public class DBHelper {
}
