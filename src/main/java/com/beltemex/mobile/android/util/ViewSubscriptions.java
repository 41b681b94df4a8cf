package com.beltemex.mobile.android.util;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Subscribes screens to streams on the injected schedulers: the work on subscribeOn, the action on
 * observeOn (the main thread).
 */
public class ViewSubscriptions {
  private final Scheduler subscribeOn;
  private final Scheduler observeOn;

  public ViewSubscriptions(Scheduler subscribeOn, Scheduler observeOn) {
    this.subscribeOn = subscribeOn;
    this.observeOn = observeOn;
  }

  public <T> Subscription add(Observable<T> source, Action1<T> action) {
    return source.subscribeOn(subscribeOn).observeOn(observeOn).subscribe(action);
  }
}
