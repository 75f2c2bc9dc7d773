/*
 * Unchecked exception for the event code, so callers need not declare it; each constructor passes
 * its message and cause to RuntimeException.
 */
package com.c2.mobile.runtime.event;

public class C2EventException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public C2EventException() {
  }

  public C2EventException(String detailMessage) {
    super(detailMessage);
  }

  public C2EventException(Throwable throwable) {
    super(throwable);
  }

  public C2EventException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

}
