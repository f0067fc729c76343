/*
 * Dagger module supplying one app-wide UserManager, built with its no-argument constructor, and
 * pulling in the context and util modules.
 */
package com.misabex.express.module.library;

import com.misabex.express.repository.UserManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
        includes = {ContextProvider.class, UtilProvider.class},
        library = true)
public class PersistenceProvider {

    @Provides
    @Singleton
    public UserManager provideUserManager() {
        return new UserManager();
    }
}
