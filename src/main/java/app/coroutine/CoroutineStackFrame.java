/*
 * Lets a coroutine frame expose its caller frame and a stack trace element.
 */
package app.coroutine;

public interface CoroutineStackFrame {
    CoroutineStackFrame getCallerFrame();

    StackTraceElement getStackTraceElement();
}
