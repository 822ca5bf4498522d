/*
 * Adapts callbacks into an Observer that is also its own Disposable. It keeps the upstream
 * Disposable from onSubscribe in the inherited AtomicReference until that is swapped for the
 * DisposableHelper.DISPOSED marker. onNext, onError and onComplete return at once when the marker
 * is present, so once a terminal signal has run or dispose was called, later signals are dropped.
 * Throwables caught in these paths pass EventLogger.throwIfFatal first; those from onNext and
 * onSubscribe are turned into onError, while those from terminal handling go to
 * BackgroundTaskDispatcher.reportError.
 */
package app.rx.observers;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.rx.Observer;

import app.rx.internal.EmptyConsumer;

import app.rx.disposables.Disposable;

import app.errors.EventLogger;

import app.logging.LogErrorConsumer;

import app.rx.functions.Consumer;

import app.rx.helpers.DisposableHelper;

import app.util.BackgroundTaskDispatcher;

import app.rx.exceptions.CompositeException;

import app.common.AppUtils;

public final class ConsumerObserver extends AtomicReference implements Observer, Disposable
{
    public final Consumer onNextAction;
    public final Consumer onErrorAction;
    public final EmptyConsumer onCompleteAction;
    public final Consumer onSubscribeAction;

    /**
     * Only the item and error handlers come from the caller; the completion and subscribe actions
     * are always AppUtils.wakeUpLayout and AppUtils.bedTimeLayout.
     */
    public ConsumerObserver(final Consumer onNext, final LogErrorConsumer logErrorConsumer) {
        final EmptyConsumer wakeUpLayout=AppUtils.wakeUpLayout;
        final EmptyConsumer bedTimeLayout=AppUtils.bedTimeLayout;
        this.onNextAction = onNext;
        this.onErrorAction = logErrorConsumer;
        this.onCompleteAction = wakeUpLayout;
        this.onSubscribeAction = bedTimeLayout;
    }

    @Override
    public final void dispose() {
         DisposableHelper.dispose(this);
    }

    @Override
    public final void onComplete() {
        if (this.isDisposed()) {
            return;
        }
        this.lazySet(DisposableHelper.DISPOSED);
        try {
            this.onCompleteAction.getClass();
        }
        catch (Throwable t) {
            EventLogger.throwIfFatal(t);
            BackgroundTaskDispatcher.reportError(t);
        }
    }

    @Override
    public final void onSubscribe(final Disposable disposable) {
        // The subscribe action runs only when setOnce accepts this Disposable; if the action
        // throws, the upstream is disposed and the error goes through onError.
        if ( DisposableHelper.setOnce(this, disposable)) {
            try {
                this.onSubscribeAction.accept(this);
            }
            catch (Throwable t) {
                EventLogger.throwIfFatal(t);
                disposable.dispose();
                this.onError(t);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // Before onSubscribe the reference is null, so a fresh observer counts as not disposed.
        return this.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onNext(final Object o) {
        if (this.isDisposed()) {
            return;
        }
        try {
            this.onNextAction.accept(o);
        }
        catch (Throwable t) {
            // The stored upstream is disposed before onError because onError overwrites the
            // reference with the marker, after which the upstream could no longer be reached.
            EventLogger.throwIfFatal(t);
            ((Disposable)this.get()).dispose();
            this.onError(t);
        }
    }

    @Override
    public final void onError(final Throwable error) {
        if (this.isDisposed()) {
            return;
        }
        // The marker is set before the handler runs, so an onError or onComplete re-entered from
        // inside the handler is ignored.
        this.lazySet(DisposableHelper.DISPOSED);
        try {
            this.onErrorAction.accept(error);
        }
        catch (Throwable t) {
            EventLogger.throwIfFatal(t);
            // The original error and the handler's own failure are reported together, original
            // first.
            BackgroundTaskDispatcher.reportError(new CompositeException(Arrays.asList(error, t)));
        }
    }
}
