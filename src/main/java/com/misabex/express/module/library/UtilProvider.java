/*
 * Supplies the app's cache directory under @CacheDirectory from CustomApplication's context, so it
 * needs the application's onCreate to have run first.
 */
package com.misabex.express.module.library;

import com.misabex.express.config.CustomApplication;
import com.misabex.express.module.qualifiers.CacheDirectory;

import java.io.File;

import dagger.Module;
import dagger.Provides;

@Module(library = true)
public class UtilProvider {

    @Provides
    @CacheDirectory
    public File provideCacheDirectory() {
        return CustomApplication.getContext().getCacheDir();
    }
}
