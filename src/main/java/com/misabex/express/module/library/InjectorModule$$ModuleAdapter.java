/*
 * Registers the empty InjectorModule with the graph. It contributes no bindings and includes no
 * modules, and like the other modules here it is flagged complete and library.
 */
package com.misabex.express.module.library;

import dagger.internal.ModuleAdapter;

public final class InjectorModule$$ModuleAdapter extends ModuleAdapter<InjectorModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public InjectorModule$$ModuleAdapter() {
    super(InjectorModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public InjectorModule newModule() {
    return new InjectorModule();
  }
}
