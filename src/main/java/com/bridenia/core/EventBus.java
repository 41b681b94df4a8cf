/*
 * Process-wide registry of Event listeners: subscribe and unsubscribe edit a thread-safe list, and
 * subscriptions(type) lets callers find the listeners of one interface in order to notify them.
 */
package com.bridenia.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {

    /**
     * Volatile so that the double-checked locking in getInstance() publishes a fully built
     * instance to other threads.
     */
    static volatile EventBus singleton = null;

    private final List<Event> events;

    private final Subject<Event, Event> bus;

    EventBus() {
        events = new CopyOnWriteArrayList<>();
        bus = new SerializedSubject<>(PublishSubject.<Event> create());
    }

    public static EventBus getInstance() {
        if (singleton == null) {
            synchronized (EventBus.class) {
                if (singleton == null) {
                    singleton = new EventBus();
                }
            }
        }

        return singleton;
    }

    private void send(Event event) {
        bus.onNext(event);
    }

    private Observable<Event> toObservable() {
        return bus;
    }

    public void subscribe(Event event) {
        // Inserting at index 0 keeps the newest listeners first. There is no duplicate check, so a
        // listener added twice is listed twice and each unsubscribe call removes one copy.
        events.add(0, event);
    }

    public List<Event> subscriptions() {
        return events;
    }

    public <T extends Event>List<T> subscriptions(Class<T> type) {
        List<T> matching = new ArrayList<>();
        for (Event item : events) {
            if (type.isInstance(item)) {
                matching.add((T) item);
            }
        }

        return matching;
    }

    public void unsubscribe(Event event) {
        events.remove(event);
    }

}
