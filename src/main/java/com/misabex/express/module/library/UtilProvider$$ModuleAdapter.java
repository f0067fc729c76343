/*
 * Registers UtilProvider with the graph. getBindings adds one binding under the key that joins
 * @CacheDirectory with File, and its get calls provideCacheDirectory on every request.
 * NetworkProvider's adapter requests this same key for the client's cache location.
 */
package com.misabex.express.module.library;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.io.File;

import javax.inject.Provider;

public final class UtilProvider$$ModuleAdapter extends ModuleAdapter<UtilProvider> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public UtilProvider$$ModuleAdapter() {
    super(UtilProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public UtilProvider newModule() {
    return new UtilProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, UtilProvider module) {
    map.contributeProvidesBinding("@com.misabex.express.module.qualifiers.CacheDirectory()/java.io.File", new CacheDirectoryProvidesAdapter(module));
  }

  public static final class CacheDirectoryProvidesAdapter extends ProvidesBinding<File> implements Provider<File> {
    private final UtilProvider module;

    public CacheDirectoryProvidesAdapter(UtilProvider module) {
      // false marks the binding as not a singleton, so each get asks the module again; the
      // RestApiClient that uses it is itself built only once.
      super("@com.misabex.express.module.qualifiers.CacheDirectory()/java.io.File", false, "com.misabex.express.module.library.UtilProvider", "provideCacheDirectory");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public File get() {
      return module.provideCacheDirectory();
    }
  }
}
