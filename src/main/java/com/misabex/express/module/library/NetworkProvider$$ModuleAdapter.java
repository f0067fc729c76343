/*
 * Registers NetworkProvider's one binding, the RestApiClient, with Dagger. The binding's steps run
 * in a fixed order. First attach asks the linker for the @ApplicationContext Context and
 * @CacheDirectory File bindings. Then getDependencies reports both so the graph can link and check
 * them. Finally get calls provideRestApiClient with their values. Including ContextProvider and
 * UtilProvider is what makes those two keys available.
 */
package com.misabex.express.module.library;

import android.content.Context;

import com.misabex.express.network.RestApiClient;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.io.File;
import java.util.Set;

import javax.inject.Provider;

public final class NetworkProvider$$ModuleAdapter extends ModuleAdapter<NetworkProvider> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
      ContextProvider.class, UtilProvider.class,
  };

  public NetworkProvider$$ModuleAdapter() {
    super(NetworkProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public NetworkProvider newModule() {
    return new NetworkProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, NetworkProvider module) {
    map.contributeProvidesBinding("com.misabex.express.network.RestApiClient", new ProvideRestApiClientProvidesAdapter(module));
  }

  public static final class ProvideRestApiClientProvidesAdapter extends ProvidesBinding<RestApiClient> implements Provider<RestApiClient> {
    private final NetworkProvider module;
    private Binding<Context> context;
    private Binding<File> cacheLocation;

    public ProvideRestApiClientProvidesAdapter(NetworkProvider module) {
      // true mirrors @Singleton: the graph keeps the first client.
      super("com.misabex.express.network.RestApiClient", true, "com.misabex.express.module.library.NetworkProvider", "provideRestApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Each key string must equal the one the providing adapter contributes, qualifier and type
      // together; otherwise that dependency stays unresolved when the graph links.
      context = (Binding<Context>) linker.requestBinding("@com.misabex.express.module.qualifiers.ApplicationContext()/android.content.Context", NetworkProvider.class, getClass().getClassLoader());
      cacheLocation = (Binding<File>) linker.requestBinding("@com.misabex.express.module.qualifiers.CacheDirectory()/java.io.File", NetworkProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(cacheLocation);
    }

    @Override
    public RestApiClient get() {
      // Works only after attach has filled both fields. With the singleton flag, the graph calls
      // this once and reuses the resulting client.
      return module.provideRestApiClient(context.get(), cacheLocation.get());
    }
  }
}
