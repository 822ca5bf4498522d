/*
 * Marks a ContextProvider that LazyProvider.of accepts for caching in a LazyProvider.
 */
package di;

import inject.ContextProvider;

public interface ScopedProvider extends ContextProvider {}
