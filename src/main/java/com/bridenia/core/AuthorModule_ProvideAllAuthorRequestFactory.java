/*
 * Provides AllAuthorRequest by taking BrideniaAuthorApi from its provider and passing it to
 * AuthorModule.provideAllAuthorRequest, which wraps it in a new request on each call; the API
 * binding is declared PerConfig, so requests within one config scope get the same service.
 */
package com.bridenia.core;

import com.bridenia.core.author.AllAuthorRequest;
import com.bridenia.core.author.BrideniaAuthorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorModule_ProvideAllAuthorRequestFactory
    implements Factory<AllAuthorRequest> {
  private final AuthorModule module;

  private final Provider<BrideniaAuthorApi> authorApiProvider;

  public AuthorModule_ProvideAllAuthorRequestFactory(
      AuthorModule module, Provider<BrideniaAuthorApi> authorApiProvider) {
    assert module != null;
    this.module = module;
    assert authorApiProvider != null;
    this.authorApiProvider = authorApiProvider;
  }

  @Override
  public AllAuthorRequest get() {
    // The API is resolved only when a request is wanted, not when the factory is built.
    AllAuthorRequest request = module.provideAllAuthorRequest(authorApiProvider.get());
    // A null request from the module is turned into a NullPointerException instead of being
    // injected.
    if (request == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return request;
  }

  public static Factory<AllAuthorRequest> create(
      AuthorModule module, Provider<BrideniaAuthorApi> authorApiProvider) {
    return new AuthorModule_ProvideAllAuthorRequestFactory(module, authorApiProvider);
  }
}
