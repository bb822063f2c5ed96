/*
 * RxJava's assembly tracking is checked on Completable. With tracking on, the subscriber gets the
 * same exception object it would get without tracking. AssemblyStackTraceException.find then
 * locates a trace on that exception whose text names the method that built the Completable.
 * Completion passes through untouched, and with tracking off no trace is found.
 */
package rx.internal.operators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;

import rx.Completable;
import rx.exceptions.AssemblyStackTraceException;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;

public class CompletableAssemblyTrackingTest {

    @After
    public void reset() {
        // The hooks are global, so tracking left on would attach a trace in the other test and
        // break its null check.
        RxJavaHooks.resetAssemblyTracking();
    }

    /**
     * The Completable is created inside this method so that its name is in the stack captured at
     * assembly.
     */
    private static Completable assembledHere(Throwable error) {
        return error == null ? Completable.complete() : Completable.error(error);
    }

    @Test
    public void errorsCarryTheAssemblyStackTraceAndCompletionPassesThrough() {
        RxJavaHooks.enableAssemblyTracking();
        IOException failure = new IOException("broken");
        TestSubscriber<Object> failed = new TestSubscriber<>();
        assembledHere(failure).subscribe(failed);
        failed.assertError(IOException.class);
        assertSame(failure, failed.getOnErrorEvents().get(0));
        AssemblyStackTraceException trace = AssemblyStackTraceException.find(failure);
        assertNotNull(trace);
        assertTrue(trace.getMessage().contains("assembledHere"));

        TestSubscriber<Object> completed = new TestSubscriber<>();
        assembledHere(null).subscribe(completed);
        completed.assertCompleted();
        assertEquals(0, completed.getOnErrorEvents().size());
    }

    @Test
    public void withoutTrackingErrorsStayBare() {
        IOException failure = new IOException("broken");
        assembledHere(failure).subscribe(new TestSubscriber<>());
        assertNull(AssemblyStackTraceException.find(failure));
    }
}
