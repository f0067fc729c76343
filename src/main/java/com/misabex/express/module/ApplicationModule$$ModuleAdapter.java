/*
 * Dagger 1 adapter describing ApplicationModule to the object graph. Its one injectable entry
 * point is the members of CustomApplication, and it includes four provider modules.
 */
package com.misabex.express.module;

import com.misabex.express.module.library.InjectorModule;
import com.misabex.express.module.library.NetworkProvider;
import com.misabex.express.module.library.PersistenceProvider;
import com.misabex.express.module.library.UtilProvider;

import dagger.internal.ModuleAdapter;

public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = { "members/com.misabex.express.config.CustomApplication", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
    UtilProvider.class,
    NetworkProvider.class,
    PersistenceProvider.class,
    InjectorModule.class,
  };

  public ApplicationModule$$ModuleAdapter() {
    // The flags mean this is not an override module, it is complete so every dependency must
    // resolve within the graph, and it is not a library module.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public ApplicationModule newModule() {
    return new ApplicationModule();
  }
}
