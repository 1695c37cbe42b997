package com.eightbitlab.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Stand-in for the RxBus library: send hands each event on to RxJava (served) subscribers. */
object Bus {
    private val events = PublishSubject.create<Any>()

    fun send(event: Any) = events.onNext(event)

    fun <T> observe(eventType: Class<T>): Observable<T> = events.ofType(eventType)
}
