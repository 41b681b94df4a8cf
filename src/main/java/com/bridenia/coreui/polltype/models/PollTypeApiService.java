package com.bridenia.coreui.polltype.models;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The PollType HTTP API, relative to the publisher config's poll host.
 */
public interface PollTypeApiService {

    @GET("api/v1/polls/{id}")
    Call<PollResponse> getPollData(@Path("id") String polltypeId);

    @POST("api/v1/polls/{id}/views")
    Call<PolltypeViews> polltypeViews(@Path("id") String pollId);

    @POST("api/v1/polls/{id}/votes")
    Call<VoteResult> vote(@Path("id") String pollId, @Body VoteRequest voteRequest);

    @POST("api/v1/polls/{id}/intentions")
    Call<VoteResult> intentions(@Path("id") String pollId, @Body IntentionRequest intentionRequest);

    /** A token for the live results channel. */
    @POST("api/v1/ably/token")
    Call<AblyTokenResponse> ablyToken();
}
