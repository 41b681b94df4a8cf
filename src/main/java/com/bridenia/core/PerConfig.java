package com.bridenia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per BrideniaConfig, i.e. per BrideniaSdk.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerConfig {
}
