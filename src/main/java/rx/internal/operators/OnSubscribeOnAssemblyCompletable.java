/*
 * Wraps a Completable's subscribe function so that errors carry the call stack captured where the
 * wrapper was built. The constructor records that trace once. Each subscription passes the
 * downstream subscriber through OnAssemblyCompletableSubscriber, which forwards onSubscribe and
 * onCompleted unchanged. In onError, it attaches an AssemblyStackTraceException holding the trace
 * to the error before passing it on.
 */
package rx.internal.operators;

import rx.Completable;
import rx.Subscription;
import rx.exceptions.AssemblyStackTraceException;

public final class OnSubscribeOnAssemblyCompletable<T> implements Completable.CompletableOnSubscribe {
    final Completable.CompletableOnSubscribe source;

    public static volatile boolean fullStackTrace;

    final String stacktrace;

    public OnSubscribeOnAssemblyCompletable(Completable.CompletableOnSubscribe source) {
        this.source = source;
        // Captured at construction rather than at subscription, so every subscriber sees the site
        // where the operator was assembled.
        this.stacktrace = OnSubscribeOnAssembly.createStacktrace();
    }

    @Override
    public void call(Completable.CompletableSubscriber t) {
        source.call(new OnAssemblyCompletableSubscriber(t, stacktrace));
    }

    static final class OnAssemblyCompletableSubscriber implements Completable.CompletableSubscriber {

        final Completable.CompletableSubscriber actual;

        final String stacktrace;

        public OnAssemblyCompletableSubscriber(Completable.CompletableSubscriber actual, String stacktrace) {
            this.actual = actual;
            this.stacktrace = stacktrace;
        }

        @Override
        public void onSubscribe(Subscription d) {
            actual.onSubscribe(d);
        }

        @Override
        public void onCompleted() {
            actual.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            new AssemblyStackTraceException(stacktrace).attachTo(e);
            // The same throwable object is passed downstream, now carrying the assembly trace.
            actual.onError(e);
        }
    }
}
