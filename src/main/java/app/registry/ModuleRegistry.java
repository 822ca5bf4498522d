/*
 * Registers four ModuleLoader instances with BackgroundTaskDispatcher when the class is
 * initialized, in the order 5, 2, 3, 4, and keeps the result of registering loader 3 as
 * registeredModule.
 */
package app.registry;

import app.core.BackgroundTaskDispatcher;
import app.loader.ModuleLoader;
import app.module.Module;
import app.providers.VersionInfo;

public abstract class ModuleRegistry {
  public static final Module registeredModule;

  static {
    BackgroundTaskDispatcher.register(new ModuleLoader(5));
    BackgroundTaskDispatcher.register(new ModuleLoader(2));
    registeredModule = BackgroundTaskDispatcher.register(new ModuleLoader(3));
    int version = VersionInfo.version;
    BackgroundTaskDispatcher.register(new ModuleLoader(4));
  }
}
