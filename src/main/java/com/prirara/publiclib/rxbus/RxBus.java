package com.prirara.publiclib.rxbus;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A process-wide event bus on an RxJava subject: post hands the event to every subscriber.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }
}
