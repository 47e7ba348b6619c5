package com.melvoza.greasy.ui.widget.spannedgridlayoutmanager;

/**
 * Thrown when the layout span count is less than 1.
 */
public final class InvalidMaxSpansException extends RuntimeException {
  /**
   * Unchecked, so callers need not declare it. spans is the rejected value.
   */
  public InvalidMaxSpansException(int spans) {
    super("Invalid layout spans: " + spans + ". Span size must be at least 1.");
  }
}
