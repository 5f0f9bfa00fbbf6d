package com.peldavel.mobileapp.network.wrapper;

/**
 * An ApiResponse is a representation of a Response from Retofit endpoint call.
 *
 * @param <T> The response body representation.
 */
public class ApiResponse<T> {

  /**
   * Each short constructor fills one of content, rawErrorBody or throwable and leaves the others
   * null.
   */
  public final T      content;
  public final int    statusCode;
  public final String rawErrorBody;
  public final Throwable throwable;

  /**
   * Creates a new ApiResponse
   *
   * @param content    The content of the response.
   * @param statusCode HTTP status code of the response
   */
  public ApiResponse(T content, int statusCode) {
    this(content, statusCode, null, null);
  }

  /**
   * Creates a new ApiResponse with an error
   *
   * @param statusCode HTTP status code of the response
   * @param rawError   the raw error
   */
  public ApiResponse(int statusCode, String rawError) {
    this(null, statusCode, rawError, null);
  }

  /**
   * Creates a new ApiResponse with an error
   *
   * @param throwable throwable
   */
  public ApiResponse(Throwable throwable) {
    // A status code of 0 marks a failure with no HTTP response, so isSuccessful returns false.
    this(null, 0, null, throwable);
  }

  /**
   * Creates a new ApiResponse.
   *
   * @param content      The content of the response.
   * @param statusCode   HTTP status code of the response
   * @param rawErrorBody For error only, contains the raw error body string representation.
   * @param throwable    the throwable
   */
  public ApiResponse(T content, int statusCode, String rawErrorBody, Throwable throwable) {
    this.content = content;
    this.statusCode = statusCode;
    this.rawErrorBody = rawErrorBody;
    this.throwable = throwable;
  }

  public T getContent() {
    return content;
  }

  public String getRawErrorBody() {
    return rawErrorBody;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public Throwable getThrowable() {
    return throwable;
  }

  /**
   * Indicates if the Request associated to this response is a success.
   *
   * @return true is the request is a success. False otherwise
   */
  public boolean isSuccessful() {
    // Only 2xx codes count as success; 0 from the throwable constructor and 3xx redirects are
    // failures.
    return statusCode >= 200 && statusCode < 300;
  }
}
