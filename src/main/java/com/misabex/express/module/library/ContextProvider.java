/*
 * Supplies the application Context under @ApplicationContext from CustomApplication's static
 * instance, so it works only after the application's onCreate has set that instance.
 */
package com.misabex.express.module.library;

import android.content.Context;

import com.misabex.express.config.CustomApplication;
import com.misabex.express.module.qualifiers.ApplicationContext;

import dagger.Module;
import dagger.Provides;

@Module(library = true)
public class ContextProvider {

    @Provides
    @ApplicationContext
    public Context provideApplicationContext() {
        return CustomApplication.getContext();
    }
}
