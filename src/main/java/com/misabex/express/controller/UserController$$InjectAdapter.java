/*
 * Dagger 1 binding for UserController. attach looks up the RestApiClient and BaseController
 * members bindings, getDependencies reports them, and get constructs the controller with the
 * client before injecting superclass members. The true singleton flag matches the Singleton
 * annotation on UserController, so the linker hands out one shared instance, the same one
 * MainController receives.
 */
package com.misabex.express.controller;

import com.misabex.express.base.BaseController;
import com.misabex.express.network.RestApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class UserController$$InjectAdapter extends Binding<UserController> implements Provider<UserController>, MembersInjector<UserController> {
  private Binding<RestApiClient> restApiClient;
  private Binding<BaseController> supertype;

  public UserController$$InjectAdapter() {
    super("com.misabex.express.controller.UserController", "members/com.misabex.express.controller.UserController", true, UserController.class);
  }

  @Override
  public void attach(Linker linker) {
    restApiClient = (Binding<RestApiClient>) linker.requestBinding("com.misabex.express.network.RestApiClient", UserController.class, getClass().getClassLoader());
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.misabex.express.base.BaseController", UserController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(restApiClient);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserController get() {
    // Construction comes before member injection, so injected BaseController fields are not yet
    // set while the UserController constructor runs.
    UserController result = new UserController(restApiClient.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserController object) {
    supertype.injectMembers(object);
  }

}
