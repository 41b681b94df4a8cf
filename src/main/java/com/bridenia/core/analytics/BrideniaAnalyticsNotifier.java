package com.bridenia.core.analytics;

import com.bridenia.core.analytics.models.Event;
import com.bridenia.core.analytics.models.PostableEvent;
import com.bridenia.core.data.InstallationDetails;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

import timber.log.Timber;

/**
 * Notifies Bridenia servers of user actions for analytics processing.
 * <p>
 * Handles events from a dedicated thread, delivering them to the network asynchronously, to ensure neither Android main thread or underlying
 * worker thread from the app developer aren't blocked.
 *
 */

public class BrideniaAnalyticsNotifier implements IBrideniaAnalyticsNotifier {
    /**
     * These are static single-thread executors, shared by every notifier instance.
     */
    private static final Executor EXECUTOR_SCHEDULER = Executors.newSingleThreadExecutor();
    private static final Executor EXECUTOR_OBSERVER = Executors.newSingleThreadExecutor();
    private BrideniaAnalyticsApiService mAnalyticsApiService;
    private Subject<Event, Event> mEventsSubject = new SerializedSubject<>(PublishSubject.<Event>create());
    private final Observable<Response<Void>> mObservable;

    private volatile boolean isDeviceIdNegotiationDone = false;

    /**
     * Creates notifier for user actions, relying on the {@link BrideniaAnalyticsApiService} set through
     * {@link #buildService(BrideniaAnalyticsApiService)} to deliver them to the Bridenia servers,
     * and on the given {@link InstallationDetails} to provide the device id for each event.
     *
     * @param installationDetails details used for device id negotiation
     */
    public BrideniaAnalyticsNotifier(final InstallationDetails installationDetails) {
        // concatMap posts events one at a time in arrival order. Events queue in the backpressure
        // buffer while a post is in flight.
        mObservable = mEventsSubject
                .onBackpressureBuffer()
                .observeOn(Schedulers.from(EXECUTOR_SCHEDULER))
                .concatMap(new Func1<Event, Observable<Response<Void>>>() {
                    @Override
                    public Observable<Response<Void>> call(final Event event) {
                        // Device id negotiation runs at most once per notifier, on the first event
                        // to arrive, and only that event has its device id replaced. Later events
                        // keep the id they already carry.
                        if (!isDeviceIdNegotiationDone) {
                            Timber.d("Doing device id negotiation");
                            // The flag is set before renegotiating, so a negotiation that reports
                            // no change is not retried.
                            isDeviceIdNegotiationDone = true;
                            if (installationDetails.renegotiateDeviceId()) {
                                Timber.d("Device id changed");
                                event.mDeviceTrackerId = installationDetails.deviceId();
                            }
                        }

                        if (event.isKnownType()) {
                            PostableEvent postableEvent = PostableEvent.fromEvent(event);
                            Timber.d("Posting analytics event %s", postableEvent.toString());
                            // The service is read when each event is posted, not at construction,
                            // so buildService must have run before the first known-type event gets
                            // here.
                            return mAnalyticsApiService.notifyEvent(postableEvent)
                                    .doOnError(new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Timber.e(throwable, "Encountered error posting event %s", event.toString());
                                        }
                                    })
                                    .onErrorResumeNext(Observable.<Response<Void>>empty()); //Ensure send errors don't terminate the mainline observable handling posting events.
                        } else {
                            Timber.i("Unidentified event type, ignore %s", event.toString());
                        }

                        // Unknown types produce no response, and the stream continues.
                        return Observable.<Response<Void>>empty();
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.e(throwable, "Error posting Event");
                    }
                });

        // The subscription is made in the constructor, so events passed to postEvent are never
        // missed for lack of a subscriber. Responses are logged on a separate thread.
        mObservable
                .observeOn(Schedulers.from(EXECUTOR_OBSERVER))
                .onBackpressureBuffer()
                .subscribe(new Action1<Response<Void>>() {
                    @Override
                    public void call(Response<Void> response) {
                        Timber.d("Response Status-%d", response.code());
                    }
                });

    }

    @Override
    public void buildService(BrideniaAnalyticsApiService apiService) {
        mAnalyticsApiService = apiService;
    }

    /**
     * Sends the given event to the {@link BrideniaAnalyticsApiService} for posting.
     *
     * @param event to be sent
     */
    @Override
    public void postEvent(Event event) {
        mEventsSubject.onNext(event);
    }
}
