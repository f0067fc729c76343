package com.misabex.express.module.library;

import dagger.Module;

/**
 * Holds no bindings of its own; the controllers are bound through their inject adapters.
 */
@Module(library = true)
public class InjectorModule {
}
