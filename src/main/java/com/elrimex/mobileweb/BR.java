/*
 * Declares two static int constants, _all with value 0 and vm with value 1.
 */
package com.elrimex.mobileweb;

public class BR {
  public static final int _all = 0;

  public static final int vm = 1;
}
