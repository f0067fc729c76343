/*
 * Dagger 1 binding for MainController, built by constructor injection from three resolved
 * dependencies and then by BaseController member injection. attach resolves the four bindings by
 * key, and getDependencies reports them so the linker can check the graph before get is used.
 * Unlike the IGPController and UserController adapters, the singleton flag here is false, so each
 * get constructs a new MainController even though the child controllers it receives come from
 * singleton bindings.
 */
package com.misabex.express.controller;

import com.misabex.express.base.BaseController;
import com.misabex.express.network.RestApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MainController$$InjectAdapter extends Binding<MainController> implements Provider<MainController>, MembersInjector<MainController> {
  private Binding<RestApiClient> restApiClient;
  private Binding<IGPController> igpController;
  private Binding<UserController> userController;
  private Binding<BaseController> supertype;

  public MainController$$InjectAdapter() {
    super("com.misabex.express.controller.MainController", "members/com.misabex.express.controller.MainController", false, MainController.class);
  }

  @Override
  public void attach(Linker linker) {
    restApiClient = (Binding<RestApiClient>) linker.requestBinding("com.misabex.express.network.RestApiClient", MainController.class, getClass().getClassLoader());
    igpController = (Binding<IGPController>) linker.requestBinding("com.misabex.express.controller.IGPController", MainController.class, getClass().getClassLoader());
    userController = (Binding<UserController>) linker.requestBinding("com.misabex.express.controller.UserController", MainController.class, getClass().getClassLoader());
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.misabex.express.base.BaseController", MainController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the get set and the supertype goes into the members set,
    // matching which of get and injectMembers uses each binding.
    getBindings.add(restApiClient);
    getBindings.add(igpController);
    getBindings.add(userController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainController get() {
    MainController result = new MainController(restApiClient.get(), igpController.get(), userController.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainController object) {
    supertype.injectMembers(object);
  }

}
