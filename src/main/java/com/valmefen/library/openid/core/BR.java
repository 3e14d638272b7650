/*
 * Holds two fixed integer constants: _all is 0 and name is 1.
 */
package com.valmefen.library.openid.core;

public class BR {
  public static final int _all = 0;

  public static final int name = 1;
}
