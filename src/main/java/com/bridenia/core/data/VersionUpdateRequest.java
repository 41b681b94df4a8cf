/*
 * Builds a version-check call to BrideniaConfigApi from an app version number and a publisher name
 * set through chained setters. The Rx Observable path and the Retrofit Call path both send the
 * same two fields. validate reports a missing value by throwing, not by returning false.
 */
package com.bridenia.core.data;

import retrofit2.Call;

import rx.Observable;

public class VersionUpdateRequest extends Request<VersionPostResult> {
    /**
     * Zero is the int default and counts as unset, so validate rejects it.
     */
    private int version;
    private String publisherName;
    private BrideniaConfigApi brideniaConfigApi;

    public VersionUpdateRequest(BrideniaConfigApi brideniaConfigApi) {
        this.brideniaConfigApi = brideniaConfigApi;
    }

    /**
     * The status code is ignored; every call returns a fresh, empty result.
     */
    @Override
    protected VersionPostResult getEmptyResponse(int statusCode) {
        return new VersionPostResult();
    }

    @Override
    public Observable<VersionPostResult> getObservable() {

        // Reads the fields when the method is called, so version and publisherName must be set
        // before this point.
        return brideniaConfigApi.verifyAppVersionRx(version, publisherName);
    }

    @Override
    protected Call<VersionPostResult> getRetrofitCall() {
        return brideniaConfigApi.verifyAppVersion(version, publisherName);

    }

    @Override
    protected retrofit2.Callback<VersionPostResult> getRetrofitCallback(Callback<VersionPostResult> callback) {
        // Hands the caller's callback to the shared helper in Request.
        return getGenericRetrofitCallback(callback);
    }

    public VersionUpdateRequest version(int version) {
        this.version = version;
        return this;
    }

    public VersionUpdateRequest publisherName(String publisherName) {
        this.publisherName = publisherName;
        return this;
    }

    @Override
    protected boolean validate() {
        // A request whose version was never set fails here; negative numbers pass this check.
        if (version == 0) {
            throw new IllegalArgumentException("version is empty");
        }

        // Only null is rejected, so an empty string passes.
        if (publisherName == null) {
            throw new IllegalArgumentException("publisher Name is empty");
        }

        // False is never returned, since each failed check throws instead.
        return true;
    }
}
