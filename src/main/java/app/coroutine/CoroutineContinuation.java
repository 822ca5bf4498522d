/*
 * A base continuation that holds a coroutine context and, when released, lets go of the dispatched
 * continuation it intercepted. getContext checks the stored context before returning it.
 * releaseIntercepted runs only when another continuation was intercepted. It waits until that
 * dispatched continuation's reusable slot is no longer claimed, detaches a cancellable
 * continuation found there, and then marks the intercepted continuation as completed.
 */
package app.coroutine;

import coroutines.ContextElement;
import coroutines.Continuation;
import coroutines.ContinuationInterceptor;
import coroutines.CoroutineContext;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import cancellation.CancellableContinuation;
import dispatch.DispatchedContinuation;
import keys.ContextKeys;
import symbols.Symbols;
import util.BackgroundTaskDispatcher;

public abstract class CoroutineContinuation extends BaseContinuation {
    public final CoroutineContext context;
    public transient Continuation intercepted;

    /**
     * Takes the context from the completion; when the completion is null, the context stays null.
     */
    public CoroutineContinuation(Continuation continuation) { this(continuation, continuation != null ? continuation.getContext(): null); }

    public CoroutineContinuation(Continuation continuation, CoroutineContext context) { super(continuation); this.context = context; }

    @Override
    public final CoroutineContext getContext() {
        CoroutineContext context = this.context;
        BackgroundTaskDispatcher.checkNotNull(context);
        return context;
    }

    @Override
    public final void releaseIntercepted() {
        Continuation intercepted = this.intercepted;
        // Nothing is released when nothing was intercepted or when the continuation intercepted
        // itself.
        if (intercepted != null && intercepted != this) {
            CoroutineContext context = this.context;
            BackgroundTaskDispatcher.checkNotNull(context);
            int keyId = ContinuationInterceptor.keyId;
            ContextElement element = context.get(ContextKeys.INTERCEPTOR);
            BackgroundTaskDispatcher.checkNotNull(element);
            ContinuationInterceptor interceptor = (ContinuationInterceptor) element;
            DispatchedContinuation dispatched = (DispatchedContinuation) intercepted;
            AtomicReferenceFieldUpdater updater;
            // Wait while the reusable continuation is claimed by another thread
            do {
                updater = DispatchedContinuation.reusableContinuationUpdater;
            } while (updater.get(dispatched) == Symbols.REUSABLE_CLAIMED);
            // The slot is read again after the wait, and it may hold something other than a
            // cancellable continuation.
            Object reusable = updater.get(dispatched);
            CancellableContinuation cancellable;
            if (reusable instanceof CancellableContinuation) {
                cancellable = (CancellableContinuation) reusable;
            } else {
                cancellable = null;
            }
            if (cancellable != null) {
                cancellable.detach();
            }
        }
        // The shared completed marker is stored whether or not a release took place.
        this.intercepted = CompletedContinuation.INSTANCE;
    }
}
