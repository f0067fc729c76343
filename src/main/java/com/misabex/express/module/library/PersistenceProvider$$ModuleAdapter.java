/*
 * Registers the PersistenceProvider module with Dagger's runtime graph. The constructor declares
 * the included modules and flags, and newModule creates the module instance. getBindings then adds
 * one binding under the UserManager key, whose adapter calls provideUserManager on that module
 * whenever get is invoked.
 */
package com.misabex.express.module.library;

import com.misabex.express.repository.UserManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class PersistenceProvider$$ModuleAdapter extends ModuleAdapter<PersistenceProvider> {
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {
      ContextProvider.class, UtilProvider.class, 
  };

  public PersistenceProvider$$ModuleAdapter() {
    super(PersistenceProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public PersistenceProvider newModule() {
    return new PersistenceProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, PersistenceProvider module) {
    // Uses the same fully qualified key that the adapter passes to its own constructor.
    map.contributeProvidesBinding("com.misabex.express.repository.UserManager", new ProvideUserManagerProvidesAdapter(module));
  }

  /**
   * A {@code ProvidesType} binding which relies on its owned module to fulfill it's providers
   * request.
   */
  public static final class ProvideUserManagerProvidesAdapter extends ProvidesBinding<UserManager> implements Provider<UserManager> {
    private final PersistenceProvider module;

    public ProvideUserManagerProvidesAdapter(PersistenceProvider module) {
      // The true argument marks the binding as a singleton, matching @Singleton on
      // provideUserManager, so the graph keeps one UserManager.
      super("com.misabex.express.repository.UserManager", true, "com.misabex.express.module.library.PersistenceProvider", "provideUserManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public UserManager get() {
      return module.provideUserManager();
    }
  }
}
