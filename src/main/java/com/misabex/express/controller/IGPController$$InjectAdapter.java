/*
 * Dagger 1 binding for IGPController. attach asks the linker for the RestApiClient binding and for
 * the BaseController members binding. get builds the controller with the resolved client and then
 * runs member injection through the superclass binding. The true flag passed to the superclass
 * constructor marks this binding as a singleton, so the linker keeps one shared instance.
 */
package com.misabex.express.controller;

import com.misabex.express.base.BaseController;
import com.misabex.express.network.RestApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class IGPController$$InjectAdapter extends Binding<IGPController> implements Provider<IGPController>, MembersInjector<IGPController> {
  private Binding<RestApiClient> restApiClient;
  private Binding<BaseController> supertype;

  public IGPController$$InjectAdapter() {
    super("com.misabex.express.controller.IGPController", "members/com.misabex.express.controller.IGPController", true, IGPController.class);
  }

  @Override
  public void attach(Linker linker) {
    restApiClient = (Binding<RestApiClient>) linker.requestBinding("com.misabex.express.network.RestApiClient", IGPController.class, getClass().getClassLoader());
    // The trailing false and true request a members-only binding that BaseController may satisfy
    // without declaring injected fields of its own.
    supertype = (Binding<BaseController>) linker.requestBinding("members/com.misabex.express.base.BaseController", IGPController.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(restApiClient);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IGPController get() {
    // attach must have run first, because until then both binding fields are null.
    IGPController result = new IGPController(restApiClient.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IGPController object) {
    supertype.injectMembers(object);
  }

}
