package com.melvoza.greasy.ui.widget.spannedgridlayoutmanager;

/**
 * Thrown when an item span size is not in the range {@code [1..maxSpan]}.
 */
public final class InvalidSpanSizeException extends RuntimeException {
  /**
   * Both ends of the range in the message are allowed values.
   */
  public InvalidSpanSizeException(int invalidSize, int maxSpan) {
    super("Invalid item span size: " + invalidSize + ". Span size must be in the range: " +
        "(1..." + maxSpan + ")");
  }
}
