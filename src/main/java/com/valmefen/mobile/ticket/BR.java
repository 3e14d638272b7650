package com.valmefen.mobile.ticket;

/**
 * A utility class that are used to refer to the variables in the binding expressions.
 */
public class BR {
  /**
   * Id 0 must match key 0 in the mapper's InnerBrLookup; keep both tables aligned.
   */
  public static final int _all = 0;

  public static final int name = 1;

}
