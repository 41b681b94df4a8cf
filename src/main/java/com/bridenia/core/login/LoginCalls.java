package com.bridenia.core.login;

/**
 * Hands the same BrideniaFormLoginApi to every request type. Each call returns a new request, so
 * builders are never shared between calls.
 */
public class LoginCalls {

    BrideniaFormLoginApi brideniaFormLoginApi;

    public LoginCalls(BrideniaFormLoginApi brideniaFormLoginApi) {
        this.brideniaFormLoginApi = brideniaFormLoginApi;
    }

    public ForgotPasswordRequest forgotPasswordRequest(){
        return new ForgotPasswordRequest(brideniaFormLoginApi);
    }

    public LoginRequest loginRequest(){
        return new LoginRequest(brideniaFormLoginApi);
    }

    public ProfileMetadataRequest profileMetadataRequest(){
        return new ProfileMetadataRequest(brideniaFormLoginApi);
    }

    public ProfileUpdateRequest profileUpdateRequest(){
        return new ProfileUpdateRequest(brideniaFormLoginApi);
    }

    public SubscriptionRequest subscriptionRequest(){
        return new SubscriptionRequest(brideniaFormLoginApi);
    }

    public SubscriptionUpdateRequest subscriptionUpdateRequest(){
        return new SubscriptionUpdateRequest(brideniaFormLoginApi);
    }
}
