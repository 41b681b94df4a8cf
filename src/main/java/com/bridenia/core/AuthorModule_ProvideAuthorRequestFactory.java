/*
 * Provides AuthorRequest: get() takes BrideniaAuthorApi from its provider and hands it to
 * AuthorModule.provideAuthorRequest, so every call yields a new request object around the
 * PerConfig-scoped author API.
 */
package com.bridenia.core;

import com.bridenia.core.author.AuthorRequest;
import com.bridenia.core.author.BrideniaAuthorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorModule_ProvideAuthorRequestFactory implements Factory<AuthorRequest> {
  private final AuthorModule module;

  private final Provider<BrideniaAuthorApi> authorApiProvider;

  public AuthorModule_ProvideAuthorRequestFactory(
      AuthorModule module, Provider<BrideniaAuthorApi> authorApiProvider) {
    assert module != null;
    this.module = module;
    assert authorApiProvider != null;
    this.authorApiProvider = authorApiProvider;
  }

  @Override
  public AuthorRequest get() {
    // The API is resolved at call time, so the request wraps whatever service the provider holds
    // for the current scope.
    AuthorRequest request = module.provideAuthorRequest(authorApiProvider.get());
    // Null is refused here because the provides method is not marked nullable.
    if (request == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return request;
  }

  public static Factory<AuthorRequest> create(
      AuthorModule module, Provider<BrideniaAuthorApi> authorApiProvider) {
    return new AuthorModule_ProvideAuthorRequestFactory(module, authorApiProvider);
  }
}
