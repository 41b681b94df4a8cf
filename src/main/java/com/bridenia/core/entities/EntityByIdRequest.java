/*
 * Fetches a single entity by id as a raw response body. The id is set fluently with id(...) and
 * read only when the call or observable is built, and validate rejects a null or empty id.
 */
package com.bridenia.core.entities;

import android.text.TextUtils;

import com.bridenia.core.data.Request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class EntityByIdRequest extends Request<ResponseBody> {
  private BrideniaEntitiesApi brideniaEntitiesApi;
  String id;

  public EntityByIdRequest(BrideniaEntitiesApi brideniaEntitiesApi) {
    this.brideniaEntitiesApi = brideniaEntitiesApi;
  }

  /**
   * Returns null for every status code.
   */
  @Override protected ResponseBody getEmptyResponse(int statusCode) {
    return null;
  }

  @Override public Observable<ResponseBody> getObservable() {
    // Reads the id as set at this moment, so id(...) must be called before this method.
    return brideniaEntitiesApi.getEntityWithIdRx(id);
  }

  @Override protected Call getRetrofitCall() {
    return brideniaEntitiesApi.getEntityWithId(id);
  }

  @Override protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<ResponseBody> callback) {
    return getGenericRetrofitCallback(callback);
  }

  public EntityByIdRequest id(String id) {
    this.id = id;
    return this;
  }

  @Override protected boolean validate() {
    return !TextUtils.isEmpty(id);
  }
}
