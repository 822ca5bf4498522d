/*
 * Caches a wrapped provider's first result: get calls the delegate once under the object's lock,
 * stores the result in the volatile value field and then drops the delegate.
 */
package di;

import inject.ContextProvider;

public final class LazyProvider implements ContextProvider {

  public static final Object UNINITIALIZED = new Object();

  public volatile ContextProvider delegate;
  public volatile Object value = UNINITIALIZED;

  public LazyProvider(ScopedProvider delegate) {
    this.delegate = delegate;
  }

  public static ContextProvider of(ScopedProvider delegate) {
    if ((Object) delegate instanceof LazyProvider) {
      return delegate;
    }
    return new LazyProvider(delegate);
  }

  @Override
  public Object get() {
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        // Rereads under the lock so two threads that both saw UNINITIALIZED call the delegate only
        // once.
        result = value;
        if (result == UNINITIALIZED) {
          result = delegate.get();
          // A reentrant call from inside delegate.get() may already have set value; only a
          // different object throws.
          Object currentValue = value;
          if (currentValue != UNINITIALIZED && currentValue != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + currentValue
                    + " & "
                    + result
                    + ". This is likely due to a circular dependency.");
          }
          value = result;
          delegate = null;
        }
      }
    }
    return result;
  }
}
