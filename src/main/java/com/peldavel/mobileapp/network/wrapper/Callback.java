package com.peldavel.mobileapp.network.wrapper;

import androidx.annotation.NonNull;

/**
 * Non-2xx HTTP responses arrive in onFailure, with the status code and raw error body set.
 */
public interface Callback<T> {

  /**
   * Called when request succeed.
   *
   * @param response the response resulting from the request.
   */
  void onSuccess(@NonNull ApiResponse<T> response);

  /**
   * Called when request goes wrong for some reason.
   *
   * @param errorResponse the response resulting from the error.
   */
  void onFailure(@NonNull ApiResponse<T> errorResponse);
}
