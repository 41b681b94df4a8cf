/*
 * Adapts BrideniaSectionApi to the Request base class, with one endpoint in two forms. Validation
 * always passes because the call takes no parameters. The base class then uses either the Call or
 * the Observable, depending on how the request is run.
 */
package com.bridenia.core.section;

import com.bridenia.core.data.Request;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

/**
 * Fetches all sections of the publication.
 */
public final class SectionRequest extends Request<List<Section>> {
    private final BrideniaSectionApi brideniaSectionApi;

    public SectionRequest(BrideniaSectionApi brideniaSectionApi) {
        this.brideniaSectionApi = brideniaSectionApi;
    }

    @Override
    protected boolean validate() {
        return true;
    }

    @Override
    public Observable<List<Section>> getObservable() {
        return brideniaSectionApi.getSectionsRx();
    }

    @Override
    protected Call<List<Section>> getRetrofitCall() {
        return brideniaSectionApi.getSections();
    }

    @Override
    protected List<Section> getEmptyResponse(int statusCode) {
        // Gives an empty list rather than null, whatever the status code, so callers can iterate
        // the result without a null check.
        return Collections.emptyList();
    }

    @Override
    protected Callback<List<Section>> getRetrofitCallback(com.bridenia.core.data.Callback<List<Section>> callback) {
        // Reuses the base class's generic adapter between Retrofit's callback and the SDK's
        // callback.
        return getGenericRetrofitCallback(callback);
    }
}
