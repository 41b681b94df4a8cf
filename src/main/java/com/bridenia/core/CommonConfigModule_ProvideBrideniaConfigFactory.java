/*
 * Hands Dagger the BrideniaConfig that CommonConfigModule was built with, by calling
 * provideBrideniaConfig on the stored module each time get() runs.
 */
package com.bridenia.core;

import dagger.internal.Factory;

public final class CommonConfigModule_ProvideBrideniaConfigFactory implements Factory<BrideniaConfig> {
  private final CommonConfigModule module;

  public CommonConfigModule_ProvideBrideniaConfigFactory(CommonConfigModule module) {  
    assert module != null;
    this.module = module;
  }

  public static Factory<BrideniaConfig> create(CommonConfigModule module) {  
    return new CommonConfigModule_ProvideBrideniaConfigFactory(module);
  }

  @Override 
  public BrideniaConfig get() {  
    BrideniaConfig result = module.provideBrideniaConfig();
    // The module returns the config passed to its constructor, so building CommonConfigModule with
    // null makes every get() throw here.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
