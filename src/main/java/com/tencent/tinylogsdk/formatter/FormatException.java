/*
 * Exception for formatting failures that holds its own cause, which only the two-argument
 * constructor sets and which getCause returns; otherwise the cause is null.
 */
package com.tencent.tinylogsdk.formatter;

import androidx.annotation.Nullable;

import com.tencent.tinylogsdk.util.TinyLogException;

public class FormatException extends TinyLogException {

  private Throwable cause;

  public FormatException(String message) {
    super(message);
  }

  public FormatException(String message, Throwable cause) {
    super(message);
    this.cause = cause;
  }

  @Nullable @Override public Throwable getCause() {
    return cause;
  }
}
