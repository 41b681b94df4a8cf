package com.bridenia.core.data;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func0;

/**
 * Base of the SDK's requests: set the parameters, then either subscribe to asObservable() or call
 * execute(Callback). A request that fails validate() (by returning false or throwing
 * IllegalArgumentException) is never sent and ends in an error. Subclasses may be sent as JSON
 * bodies, so this class keeps no fields.
 */
public abstract class Request<T> {

    protected abstract boolean validate();

    public abstract Observable<T> getObservable();

    protected abstract Call<T> getRetrofitCall();

    /**
     * Stands in for a response without a body (e.g. 204, an error status, or a Void call).
     */
    protected abstract T getEmptyResponse(int statusCode);

    protected abstract retrofit2.Callback<T> getRetrofitCallback(Callback<T> callback);

    private IllegalArgumentException invalid() {
        return new IllegalArgumentException("Invalid " + getClass().getSimpleName());
    }

    /**
     * Validates on subscription, then emits what getObservable() emits.
     */
    public Observable<T> asObservable() {
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return validate() ? getObservable() : Observable.<T>error(invalid());
            }
        });
    }

    /**
     * Sends the request asynchronously; the callback runs on the main thread.
     */
    public void execute(Callback<T> callback) {
        boolean valid;
        try {
            valid = validate();
        } catch (IllegalArgumentException e) {
            callback.onFailure(e);
            return;
        }
        if (valid) {
            getRetrofitCall().enqueue(getRetrofitCallback(callback));
        } else {
            callback.onFailure(invalid());
        }
    }

    /**
     * Hands the body on to onSuccess; without one, getEmptyResponse(status code) instead.
     * Network and conversion errors go to onFailure.
     */
    protected retrofit2.Callback<T> getGenericRetrofitCallback(final Callback<T> callback) {
        return new retrofit2.Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                callback.onSuccess(body != null ? body : getEmptyResponse(response.code()));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                callback.onFailure(t);
            }
        };
    }
}
