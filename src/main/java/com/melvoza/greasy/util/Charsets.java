package com.melvoza.greasy.util;

import java.nio.charset.Charset;

/**
 * Contains commonly used charsets constants.
 *
 */
public final class Charsets {
  /** UTF-8 charset. */
  public static final Charset UTF_8;

  static {
    // Every Java platform must support UTF-8, so forName does not throw here.
    UTF_8 = Charset.forName("UTF-8");
  }
}
