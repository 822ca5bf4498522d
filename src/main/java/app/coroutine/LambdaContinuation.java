/*
 * A coroutine continuation that also serves as a function with arity fixed at two. With no
 * completion it renders itself as a lambda description; with a completion it uses the inherited
 * text.
 */
package app.coroutine;

import coroutines.Continuation;

import runtime.ArityFunction;
import runtime.LambdaRenderer;
import runtime.ReflectionHolder;

import util.BackgroundTaskDispatcher;

public abstract class LambdaContinuation extends CoroutineContinuation implements ArityFunction {
    public final int arity;

    public LambdaContinuation(Continuation completion) {
        super(completion);
        // The arity is two whatever completion is passed.
        this.arity = 2;
    }

    @Override
    public final int getArity() { return this.arity; }

    @Override
    public final String toString() {
        String result;
        if (this.completion == null) {
            ReflectionHolder.factory.getClass();
            result = LambdaRenderer.renderLambdaToString(this);
            BackgroundTaskDispatcher.checkNotNullValue(result, "renderLambdaToString(this)");
        } else {
            result = super.toString();
        }

        return result;
    }
}
