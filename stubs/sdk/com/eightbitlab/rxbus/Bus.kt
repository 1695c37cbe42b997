package com.eightbitlab.rxbus

import io.reactivex.subjects.PublishSubject

/** Stand-in for the RxBus library: send hands each event on to an RxJava (served)
 * subject; nothing in the app subscribes. */
object Bus {
    private val events = PublishSubject.create<Any>()

    fun send(event: Any) = events.onNext(event)
}
