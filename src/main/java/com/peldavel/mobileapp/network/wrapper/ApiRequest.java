package com.peldavel.mobileapp.network.wrapper;

/**
 * Both implementations throw IllegalStateException when execute is called a second time.
 */
public interface ApiRequest<T> {

  /**
   * Start executing this Request.
   */
  ApiRequest<T> execute();

  /**
   * Indicates if the request has been cancelled.
   *
   * @return true is the request has been cancelled. False otherwise.
   */
  boolean isCanceled();

  /**
   * Cancels the request. All reference to the request will be removed.
   */
  void cancel();
}
