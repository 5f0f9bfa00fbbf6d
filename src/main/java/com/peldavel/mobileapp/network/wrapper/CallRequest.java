/*
 * Wraps a Retrofit Call so it runs asynchronously through enqueue and reports the outcome to an
 * optional Callback as an ApiResponse. HTTP 2xx responses reach onSuccess with body and status
 * code, other HTTP responses reach onFailure with the error body read into a string, and transport
 * failures reach onFailure carrying the Throwable with status code 0. cancel() cancels the Call
 * and drops both references, after which isCanceled() is true and execute() throws.
 */
package com.peldavel.mobileapp.network.wrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Request based on Callback to get the response.
 *
 * @param <T> type of the response.
 */
public class CallRequest<T> implements ApiRequest<T> {

  public Call<T> call;
  @Nullable
  public Callback<T> callback;

  /**
   * Creates a new CallRequest
   *
   * @param call     the Call to enqueue.
   * @param callback the callback to attach to this call.
   */
  public CallRequest(Call<T> call, @Nullable Callback<T> callback) {
    if (call == null) {
      throw new NullPointerException("Call cannot be null.");
    }
    this.call = call;
    this.callback = callback;
  }

  @Override
  public ApiRequest<T> execute() {
    // A Retrofit Call can be enqueued only once, so a second execute(), or one after cancel()
    // cleared the call, throws.
    if (call == null || call.isExecuted()) {
      throw new IllegalStateException("Request has already been executed.");
    }

    call.enqueue(new retrofit2.Callback<T>() {
      @Override
      public void onFailure(@NonNull Call<T> call, @NonNull Throwable throwable) {
        // The callback field is read when the result arrives, so a cancel() in between silences
        // delivery.
        if (callback != null) {
          callback.onFailure(
                          new ApiResponse<>(throwable));
        }
      }

      @Override
      public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (callback != null) {
          try {
            if (response.isSuccessful()) {
              ApiResponse<T> result = new ApiResponse<>(response.body(), response.code());
              callback.onSuccess(result);
            } else {
              String errorStringBody = response.errorBody().string();
              response.errorBody().close();
              ApiResponse<T>
                              apiResponse =
                              new ApiResponse<>(
                                              response.code(), errorStringBody);
              callback.onFailure(apiResponse);
            }
          } catch (IOException exception) {
            throw new RuntimeException(exception);
          }
        }
      }
    });
    return this;
  }

  @Override
  public boolean isCanceled() {
    return call == null || call.isCanceled();
  }

  @Override
  public void cancel() {
    if (call != null) {
      call.cancel();
      call = null;
    }
    callback = null;
  }
}
