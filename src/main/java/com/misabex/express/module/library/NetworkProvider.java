/*
 * Declares how the RestApiClient is built from the application Context and the cache directory.
 * The included ContextProvider and UtilProvider supply those two arguments, and library = true
 * lets the graph hold these bindings even where nothing injects them.
 */
package com.misabex.express.module.library;

import android.content.Context;

import com.misabex.express.module.qualifiers.ApplicationContext;
import com.misabex.express.module.qualifiers.CacheDirectory;
import com.misabex.express.network.RestApiClient;

import java.io.File;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module(
        includes = {ContextProvider.class, UtilProvider.class},
        library = true)
public class NetworkProvider {

    // One client for the whole app, so every controller shares its Retrofit and token.
    @Provides
    @Singleton
    public RestApiClient provideRestApiClient(@ApplicationContext Context context, @CacheDirectory File cacheLocation) {
        return new RestApiClient(context, cacheLocation);
    }
}
