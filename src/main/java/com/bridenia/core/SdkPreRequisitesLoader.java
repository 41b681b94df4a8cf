/*
 * Drives SDK start-up readiness with two RxJava pipelines fed by PublishSubjects. One pipeline
 * makes sure a publisher config is available from disk or the network. The other loads
 * installation details from disk, or generates and persists new ones. The constructor reports the
 * connecting status and wires both pipelines before any load() call, because a PublishSubject
 * drops items emitted before it has a subscriber. Each load() pushes one token into each subject,
 * zip pairs the two Boolean outcomes, and the combined result goes to every registered
 * Bridenia.StatusEvent on the Android main thread.
 */
package com.bridenia.core;

import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.logger.GenericLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Loads the publisher config and the installation details, then reports one combined status to
 * every Bridenia.StatusEvent subscriber: 0 on construction, 1 when both succeed, -1 otherwise.
 */
public class SdkPreRequisitesLoader {
    /**
     * Gives every load step its persistence manager, API component, common config component and
     * config.
     */
    private final BrideniaSdk sdk;
    private final GenericLogger logger = new GenericLogger("SdkPreRequisitesLoader.class");
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Hot trigger for the publisher pipeline; each load() emits one token here, and the token's
     * value is only logged.
     */
    private PublishSubject<String> publisherConfigSubject = PublishSubject.create();
    /**
     * Hot trigger for the installation pipeline, fed in lockstep with publisherConfigSubject so
     * that zip gets one item from each side per load().
     */
    private PublishSubject<String> installationDetailsSubject = PublishSubject.create();
    /**
     * Written by load() on the caller's thread and read later on an io thread by
     * observableForPublisherConfigNetworkLoad; when true, a fetched config is copied into memory
     * but not written to disk.
     */
    private boolean temporaryLoad = false;

    SdkPreRequisitesLoader(BrideniaSdk sdk) {
        this.sdk = sdk;
        // Subscribers hear the connecting status synchronously on the constructing thread, before
        // any load starts.
        notifyStatus(Bridenia.CONNECTING);
        // Must run in the constructor so both subjects have subscribers before the first load()
        // emits.
        doSubscriptions();
    }

    /**
     * Builds the single long-lived zip subscription. zip pairs the Nth publisher result with the
     * Nth installation result in arrival order, and flatMap may finish overlapping loads out of
     * order, so two load() calls in flight can have their results paired across calls.
     */
    private void doSubscriptions() {
        // Both pre-requisites must succeed for the overall load to count as successful
        Observable
                .zip(
                        publisherConfigSubject
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        logger.d(s + " Publisher");
                                    }
                                })
                                .flatMap(new Func1<String, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(String o) {
                                        // Errors are caught per load, so a failed load does not end the subject chain.
                                        return observableForPublisherConfigDiskLoad().subscribeOn(Schedulers.io())
                                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                                                    @Override
                                                    public Observable<? extends Boolean> call(Throwable e) {
                                                        logger.e(e, "Publisher config load failed");
                                                        return Observable.just(false);
                                                    }
                                                });
                                    }
                                })
                                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                         @Override
                                         public Observable<Boolean> call(Boolean loadedFromDisk) {
                                             logger.d(loadedFromDisk + " Publisher Network");
                                             // A disk hit reports true at once and starts a
                                             // network refresh in the background, so start-up does
                                             // not wait on the network; a disk miss waits for the
                                             // network result instead, which is true only for a
                                             // non-null config.
                                             return (!loadedFromDisk ? observableForPublisherConfigNetworkLoad().subscribeOn(Schedulers.io()) :
                                                     Observable.defer(new Func0<Observable<Boolean>>() {
                                                         @Override
                                                         public Observable<Boolean> call() {
                                                             // Fire-and-forget: its outcome never reaches the
                                                             // zip, so a failed refresh leaves the disk config in
                                                             // use and the reported status unchanged.
                                                             loadPublisherConfigInBackground();
                                                             return Observable.just(true);
                                                         }
                                                     }));
                                         }
                                     }
                                )
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                                    @Override
                                    public Observable<? extends Boolean> call(Throwable e) {
                                        // Reached only by errors that escape the per-load
                                        // handlers. Replacing the whole subject chain with one
                                        // false completes this side, after which zip completes and
                                        // later load() calls produce no status.
                                        logger.e(e, "Publisher config load failed");
                                        return Observable.just(false);
                                    }
                                }),

                        installationDetailsSubject
                                .doOnNext(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        logger.d("Request to load installation details");
                                    }
                                })
                                .flatMap(new Func1<String, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(String o) {
                                        // Errors are caught per load, so a failed load does not end the subject chain.
                                        return observableForInstallationDetailsDiskLoad().subscribeOn(Schedulers.io())
                                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                                                    @Override
                                                    public Observable<? extends Boolean> call(Throwable e) {
                                                        logger.e(e, "Installation details disk load failed");
                                                        return Observable.just(false);
                                                    }
                                                });
                                    }
                                })
                                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                    @Override
                                    public Observable<Boolean> call(Boolean loadedFromDisk) {
                                        // A disk hit needs no more work; a miss falls through to
                                        // generating and persisting new installation details, and
                                        // the persist result decides this side's value.
                                        return (loadedFromDisk ? Observable.defer(new Func0<Observable<Boolean>>() {
                                                    @Override
                                                    public Observable<Boolean> call() {
                                                        logger.d("Installation details disk load succeeded");
                                                        return Observable.just(true);
                                                    }
                                                }):
                                                Observable.defer(new Func0<Observable<Boolean>>() {
                                                    @Override
                                                    public Observable<Boolean> call() {
                                                        logger.d("Installation details disk load failed, generating a new one");
                                                        return observableForInstallationDetailsGeneration();
                                                    }
                                                })
                                        );
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                                    @Override
                                    public Observable<? extends Boolean> call(Throwable e) {
                                        // As on the publisher side, this fallback ends the
                                        // installation stream after it emits false.
                                        logger.e(e, "Installation details disk load failed");
                                        return Observable.just(false);
                                    }
                                }),

                        new Func2<Boolean, Boolean, Boolean>() {
                            @Override
                            public Boolean call(Boolean publisherConfigLoaded, Boolean installationDetailsLoaded) {
                                // Example: publisher config from disk (true) and installation
                                // details regenerated and persisted (true) give true, so
                                // CONNECTED; if either side is false, the pair gives DISCONNECTED.
                                return publisherConfigLoaded && installationDetailsLoaded;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        logger.d("Completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.e(e, e.getMessage());
                        // Terminal: the zip subscription is gone after this, so later load() calls
                        // report nothing.
                        notifyStatusFailed(e);
                    }

                    // Runs on the Android main thread because of observeOn, once for each paired
                    // pair of results.
                    @Override
                    public void onNext(Boolean loaded) {
                        logger.d("onNext publisher and installation");
                        if (loaded) {
                            notifyStatus(Bridenia.CONNECTED);
                        } else {
                            notifyStatus(Bridenia.DISCONNECTED);
                        }
                    }
                });
    }

    private void loadPublisherConfigInBackground() {
        // The result is not passed on; observableForPublisherConfigNetworkLoad already turns
        // errors into false, so this subscription ends normally.
        observableForPublisherConfigNetworkLoad().subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean refreshed) {
                        logger.d("Background network refresh succeeded");
                    }
                });
    }

    private Observable<Boolean> observableForInstallationDetailsDiskLoad() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // load fills the shared installation details object in place and reports whether
                // it succeeded.
                boolean result = sdk.jsonFilePersistenceManager().load(sdk.commonConfigComponent().getInstallationDetails());
                logger.d(result + " INSTALLATION DISK LOAD");
                if (result) {
                    // After a successful disk load the details are still regenerated, but that
                    // return value is ignored; only the disk load and the optional persist decide
                    // the result.
                    sdk.commonConfigComponent().getInstallationDetails().generate(Bridenia.config().context(), sdk.config().googleAdsDelegate());
                    // Persists only when the version check reports a change. The result then
                    // becomes the persist outcome, so a failed write turns a disk hit into false
                    // and leads to regeneration downstream.
                    if (sdk.commonConfigComponent().getInstallationDetails().checkVersionUpdate(sdk.config().context())) {
                        result = sdk.jsonFilePersistenceManager().persist(sdk.commonConfigComponent().getInstallationDetails());
                        if (!result)
                            logger.d("Json disk persistence failed for installation details");
                    }
                } else {
                    logger.d("Json disk load failed for installation details");
                }

                return Observable.just(result);
            }
        });
    }

    private Observable<Boolean> observableForInstallationDetailsGeneration() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                boolean result = sdk.commonConfigComponent().getInstallationDetails().generate(Bridenia.config().context(), sdk.config().googleAdsDelegate());
                logger.d(result + " INSTALLATION");
                if (result) {
                    logger.d("new installation file generated");
                } else {
                    logger.d("new installation file generation failed");
                }
                // The generate result is only logged, and result is overwritten here, so the
                // method returns true whenever the details object is written, whatever generate
                // reported.
                result = sdk.jsonFilePersistenceManager().persist(sdk.commonConfigComponent().getInstallationDetails());
                if (!result) {
                    logger.d("Json disk persistence failed for installation details during generation");
                } else {
                    logger.d("Json disk persistence succeeded for installation details after generation");
                }
                return Observable.just(result);
            }
        });
    }

    private Observable<Boolean> observableForPublisherConfigDiskLoad() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // Fills the shared publisher config in place from disk; false means no usable
                // file, which sends the pipeline to the network.
                return Observable.just(sdk.jsonFilePersistenceManager().load(sdk.apiComponent().getPublisherConfig()));
            }
        });
    }

    private Observable<Boolean> observableForPublisherConfigNetworkLoad() {
        // Network fetch mapped to a Boolean: a null body or any error becomes false, so callers
        // never see an error from this observable.
        return sdk.apiComponent().getBrideniaConfigApi().getPublisherConfigRx()
                .flatMap(new Func1<PublisherConfig, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PublisherConfig publisherConfig) {
                        if (publisherConfig != null) {
                            logger.d("Publisher config network load succeeded");
                            // Updates the instance returned by getPublisherConfig in place, so
                            // anything holding that instance sees the new values.
                            sdk.apiComponent().getPublisherConfig().copyFrom(publisherConfig);
                            // Skips the disk write for temporary loads; the persist result is not
                            // checked, so a failed write still yields true.
                            if (!temporaryLoad) {
                                sdk.jsonFilePersistenceManager().persist(sdk.apiComponent().getPublisherConfig());
                                temporaryLoad = false;
                            }
                            return Observable.just(true);
                        } else {
                            logger.d("Publisher config network load failed");
                            return Observable.just(false);
                        }
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable e) {
                        logger.e(e, "Publisher config load failed");
                        return Observable.just(false);
                    }
                });
    }

    /**
     * Triggers one full pre-requisite check; it can be called repeatedly, and each call yields at
     * most one status through the zip.
     */
    void load(boolean

                      temporaryLoad) {
        this.temporaryLoad = temporaryLoad;
        logger.d("Load pre requisites");
        // The token's value is arbitrary; only its arrival matters.
        String loadInit = String.valueOf(System.currentTimeMillis());
        publisherConfigSubject.onNext(loadInit);
        installationDetailsSubject.onNext(loadInit);
    }

    /**
     * Called on the constructing thread for the connecting status and on the main thread for
     * results; it delivers synchronously to each subscriber in the order EventBus returns them.
     */
    void notifyStatus(int status) {
        for (Bridenia.StatusEvent event : EventBus.getInstance().subscriptions(Bridenia.StatusEvent.class)) {
            event.onStatusChanged(status);
        }
    }

    /**
     * Each subscriber gets DISCONNECTED first, then onFailed with the same throwable.
     */
    void notifyStatusFailed(Throwable e) {
        for (Bridenia.StatusEvent event : EventBus.getInstance().subscriptions(Bridenia.StatusEvent.class)) {
            event.onStatusChanged(Bridenia.DISCONNECTED);
            event.onFailed(e);
        }
    }
}
