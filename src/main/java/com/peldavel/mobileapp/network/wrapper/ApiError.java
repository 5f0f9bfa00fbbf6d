package com.peldavel.mobileapp.network.wrapper;

/**
 * RuntimeException wrapper class around something (from Retrofit mostly) went wrong.
 */
public class ApiError extends RuntimeException {

  /**
   * Creates a new ApiError wrapping a {@link Throwable}.
   *
   * @param throwable the Throwable to wrap.
   */
  public ApiError(Throwable throwable) {
    // Keeps the original failure as the cause, so callers can still reach the underlying
    // exception.
    super(throwable);
  }

  /**
   * Creates a new ApiError with a string message.
   *
   * @param message the message to attach to this error.
   */
  public ApiError(String message) {
    super(message);
  }
}
