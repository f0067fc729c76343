/*
 * Singleton controller that keeps the persisted account in step with AccountChangedEvent posts. It
 * registers on the event bus in onInited and unregisters before the base class suspends, so the
 * Subscribe method can be reached only while registered. MainController triggers both of these
 * calls from its own init and suspend. Each account change is saved through AppPersistence, after
 * which populateUis runs.
 */
package com.misabex.express.controller;

import com.google.common.base.Preconditions;
import com.misabex.express.base.BaseController;
import com.misabex.express.model.event.AccountChangedEvent;
import com.misabex.express.network.RestApiClient;
import com.misabex.express.ui.app.AppPersistence;
import com.misabex.express.ui.entity.Account;
import com.misabex.express.utils.EventUtil;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UserController extends BaseController<UserController.UserUi, UserController.UserUiCallbacks> {

    private final static int PAGE_SIZE = 10;

    private int mPageIndex;

    private final RestApiClient mRestApiClient;

    @Inject
    public UserController(RestApiClient restApiClient) {
        super();
        this.mRestApiClient = Preconditions.checkNotNull(restApiClient, "restApiClient cannot be null");
    }

    @Subscribe
    public void onAccountChanged(AccountChangedEvent event) {
        Account account = event.getAccount();
        // A null account is still passed to AppPersistence.saveAccount. Either way every attached UI is
        // repopulated afterwards.
        if (account != null) {
            AppPersistence.saveAccount(account);
        } else {
            AppPersistence.saveAccount(null);
        }

        populateUis();
    }

    @Override
    protected void onInited() {
        super.onInited();

        EventUtil.register(this);
    }

    @Override
    protected void onSuspended() {
        EventUtil.unregister(this);

        super.onSuspended();
    }


    @Override
    protected synchronized void populateUi(UserUi ui) {

    }

    @Override
    protected UserUiCallbacks createUiCallbacks(UserUi ui) {
        // Each UI gets its own callback object, and its refresh and nextPage do nothing.
        return new UserUiCallbacks() {
            @Override
            public void refresh() {
            }

            @Override
            public void nextPage() {

            }
        };
    }

  public    interface UserUiCallbacks {
        void refresh();

        void nextPage();
    }

   public interface UserUi extends BaseController.Ui<UserUiCallbacks> {


    }
}
