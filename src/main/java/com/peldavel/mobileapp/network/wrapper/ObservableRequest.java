/*
 * Runs a Retrofit Call synchronously inside an RxJava Observable and turns its result into an
 * ApiResponse. getObservable() can be subscribed to directly, while execute() subscribes to it
 * with the blocking work on the io scheduler and delivery on the Android main thread, sending 2xx
 * responses to onSuccess and everything else to onFailure of the optional Callback.
 * getObservable() may be called only once per instance, which makes execute() single-use too.
 * cancel() disposes the subscription, cancels the Call and drops the callback.
 */
package com.peldavel.mobileapp.network.wrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Request based on Observable to get the response.
 *
 * @param <T> type of the response.
 */
public class ObservableRequest<T> implements ApiRequest<T> {

  /**
   * Set by execute(); null before execution and after cancel().
   */
  public Disposable disposable;
  public Call<T>    call;
  public Callback<T>    callback;
  /**
   * Set by the first getObservable() call and never reset.
   */
  public boolean         observableRequested;

  /**
   * Creates a new ObservableRequest.
   *
   * @param call the Call to enqueue.
   */
  public ObservableRequest(@NonNull Call<T> call) {
    this(call, null);
  }

  /**
   * Creates a new ObservableRequest.
   *
   * @param call     the Call to enqueue.
   * @param callback the callback to attach to this call.
   */
  public ObservableRequest(@NonNull Call<T> call,
                           @Nullable Callback<T> callback) {
    if (call == null) {
      throw new NullPointerException("Call cannot be null.");
    }
    this.call = call;
    this.callback = callback;
  }

  @Override
  public void cancel() {
    if (disposable != null) {
      disposable.dispose();
      disposable = null;
    }
    if (call != null) {
      call.cancel();
      call = null;
    }
    callback = null;
  }

  @Override
  public ApiRequest<T> execute() {
    // Because execute() goes through getObservable(), calling execute() twice, or after
    // getObservable(), throws IllegalStateException.
    disposable = getObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(apiResponse -> {
                      if (callback != null) {
                        if (apiResponse.isSuccessful()) {
                          callback.onSuccess(apiResponse);
                        } else {
                          callback.onFailure(apiResponse);
                        }
                      }
                    }, throwable -> {
                      // Errors thrown in the map step, such as ApiError from an IOException, end
                      // here and reach onFailure as an ApiResponse with status 0.
                      if (callback != null) {
                        callback.onFailure(new ApiResponse<T>(throwable));
                      }
                    });
    return this;
  }

  @Override
  public boolean isCanceled() {
    // Before execute(), disposable is null but call is not, so a fresh request reports false; only
    // cancel() nulls both.
    return disposable == null && call == null;
  }

  public Observable<ApiResponse<T>> getObservable() {
    if (observableRequested) {
      throw new IllegalStateException("You can only ask for the Observable once.");
    } else {
      observableRequested = true;
    }
    // Observable.just captures the call field as it is now; the request runs only on subscription,
    // inside map, on whatever scheduler the subscriber chose.
    return Observable.just(call)
                    .map(new Function<Call<T>, ApiResponse<T>>() {
                      @Override
                      public ApiResponse<T> apply(Call<T> call) {
                        try {
                          Response<T> response = call.execute();
                          if (response.isSuccessful()) {
                            ApiResponse<T> apiResponse = new ApiResponse<>(
                                                                                  response.body(),
                                                                                  response.code()
                            );
                            return apiResponse;
                          } else {
                            // Non-2xx responses are emitted normally rather than as errors; the
                            // error body is read into a string and closed, and execute() routes it
                            // to onFailure because isSuccessful() is false.
                            String errorStringBody = response.errorBody().string();
                            response.errorBody().close();
                            ApiResponse<T>
                                                           apiResponse =
                                                           new ApiResponse<>(response.code(),
                                                                                        errorStringBody);
                            return apiResponse;
                          }
                        } catch (IOException exception) {
                          throw new ApiError(exception);
                        }
                      }
                    });
  }
}
