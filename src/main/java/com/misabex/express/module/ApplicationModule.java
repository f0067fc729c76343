/*
 * Root Dagger module that contributes no providers itself; it pulls in four provider modules and
 * names CustomApplication as the type it injects.
 */
package com.misabex.express.module;

import com.misabex.express.config.CustomApplication;
import com.misabex.express.module.library.InjectorModule;
import com.misabex.express.module.library.NetworkProvider;
import com.misabex.express.module.library.PersistenceProvider;
import com.misabex.express.module.library.UtilProvider;

import dagger.Module;

@Module(
  includes = {
    UtilProvider.class,
    NetworkProvider.class,
    PersistenceProvider.class,
    InjectorModule.class
  },
injects = { CustomApplication.class}
)
public class ApplicationModule {

}
