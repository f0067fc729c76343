/*
 * Registers ContextProvider with Dagger's object graph. newModule builds the module, and
 * getBindings adds one binding under the key that joins the @ApplicationContext qualifier with
 * Context. Because that binding is not a singleton, its get calls provideApplicationContext on
 * every request.
 */
package com.misabex.express.module.library;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import android.content.Context;

import javax.inject.Provider;

public final class ContextProvider$$ModuleAdapter extends ModuleAdapter<ContextProvider> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ContextProvider$$ModuleAdapter() {
    // Injects, static injections and includes are all empty. The three booleans mark the module as
    // not overriding, as complete and as a library.
    super(ContextProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public ContextProvider newModule() {
    return new ContextProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, ContextProvider module) {
    map.contributeProvidesBinding("@com.misabex.express.module.qualifiers.ApplicationContext()/android.content.Context", new ApplicationContextProvidesAdapter(module));
  }

  public static final class ApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ContextProvider module;

    public ApplicationContextProvidesAdapter(ContextProvider module) {
      // false marks the binding as not a singleton, and setLibrary(true) stops the graph from
      // reporting it as unused.
      super("@com.misabex.express.module.qualifiers.ApplicationContext()/android.content.Context", false, "com.misabex.express.module.library.ContextProvider", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideApplicationContext();
    }
  }
}
