/*
 * Fetches a list of entities as a raw response body, using the query parameters set fluently with
 * queryParams(...). The map is passed to the API as given, and validate accepts every request,
 * including one whose parameters were never set.
 */
package com.bridenia.core.entities;

import com.bridenia.core.data.Request;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class EntityListRequest extends Request<ResponseBody> {
  private BrideniaEntitiesApi brideniaEntitiesApi;
  /**
   * Null until queryParams is called; the caller's map is stored as is, without copying.
   */
  Map<String, String> queryParams;

  public EntityListRequest(BrideniaEntitiesApi brideniaEntitiesApi) {
    this.brideniaEntitiesApi = brideniaEntitiesApi;
  }

  /**
   * Returns null for every status code.
   */
  @Override protected ResponseBody getEmptyResponse(int statusCode) {
    return null;
  }

  @Override public Observable<ResponseBody> getObservable() {
    return brideniaEntitiesApi.getEntityListRx(queryParams);
  }

  @Override protected Call getRetrofitCall() {
    return brideniaEntitiesApi.getEntityList(queryParams);
  }

  @Override protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<ResponseBody> callback) {
    return getGenericRetrofitCallback(callback);
  }

  public EntityListRequest queryParams(Map<String, String> queryParams) {
    this.queryParams = queryParams;
    return this;
  }

  @Override protected boolean validate() {
    return true;
  }
}
