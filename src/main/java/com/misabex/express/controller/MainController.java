/*
 * Top-level controller that owns an IGPController and a UserController and drives their lifecycle
 * and display from its own. On init it registers on the event bus and then initialises both
 * children. On suspend it reverses this, unregistering and suspending the children before the base
 * class suspends. Attach and detach both route through setDisplay, which hands the same display,
 * or null, to both children, so the three controllers stay on one display.
 */
package com.misabex.express.controller;

import com.google.common.base.Preconditions;
import com.misabex.express.base.BaseController;
import com.misabex.express.config.Display;
import com.misabex.express.network.RestApiClient;
import com.misabex.express.utils.EventUtil;

import java.util.Comparator;

import javax.inject.Inject;

public class MainController extends BaseController<MainController.MainUi, MainController.MainUiCallbacks> {
    private final RestApiClient mRestApiClient;
    private final IGPController mIGPController;
    private final UserController mUserController;

    @Inject
    public MainController(
            RestApiClient restApiClient, IGPController igpController, UserController userController) {
        super();
        this.mRestApiClient = Preconditions.checkNotNull(restApiClient, "restApiClient cannot be null");
        this.mIGPController = Preconditions.checkNotNull(igpController, "IGPController cannot be null");
        this.mUserController = Preconditions.checkNotNull(userController, "userController cannot be null");
    }

    @Override
    protected void onInited() {
        super.onInited();

        EventUtil.register(this);

        this.mIGPController.init();
        this.mUserController.init();
    }

    @Override
    protected void onSuspended() {
        EventUtil.unregister(this);

        this.mIGPController.suspend();
        this.mUserController.suspend();

        super.onSuspended();
    }

    public void attachDisplay(Display display) {
        Preconditions.checkNotNull(display, "display is null");
        // Only one display can be attached at a time: attaching while another is set throws
        // IllegalStateException instead of replacing it.
        Preconditions.checkState(getDisplay() == null, "we currently have a display");
        this.setDisplay(display);
    }

    public void detachDisplay(Display display) {
        Preconditions.checkNotNull(display, "display is null");
        // Detach checks identity, so a stale display from an earlier attach cannot clear the
        // current one.
        Preconditions.checkState(getDisplay() == display, "display is not attached");
        this.setDisplay(null);
    }

    @Override
    public void setDisplay(Display display) {
        super.setDisplay(display);

        this.mIGPController.setDisplay(display);
        this.mUserController.setDisplay(display);
    }

    @Override
    protected void populateUi(MainUi ui) {
        // Only MainHomeUi instances reach populateMainHomeUi, and other MainUi types are left
        // untouched.
        if (ui instanceof MainHomeUi) {
            populateMainHomeUi((MainHomeUi) ui);
        }
    }

    public void onBackButtonPressed() {
        Display display = getDisplay();
        // With no display attached the press is ignored, and navigateUp runs only when popping the
        // fragment back stack reports false.
        if (display != null && !display.popTopFragmentBackStack()) {
            // 没有fragment了
            display.navigateUp();
        }
    }

    @Override
    protected MainUiCallbacks createUiCallbacks(MainUi ui) {
        return new MainUiCallbacks() {};
    }

    public final UserController getUserController() {
        return mUserController;
    }

    public final IGPController getIGPController() {
        return mIGPController;
    }

    private void populateMainHomeUi(MainHomeUi ui) {

    }

    /**
     * Orders string keys by integer value, so "9" sorts before "10", whereas plain string
     * comparison puts it after. A key that is not a decimal integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {

            int value1 = Integer.parseInt(str1);
            int value2 = Integer.parseInt(str2);
            if (value1 > value2) {
                return 1;
            } else if (value1 < value2) {
                return -1;
            } else if (value1 == value2) {
                return 0;
            }
            return 0;
        }
    }

    public interface MainUiCallbacks {

    }

    public interface MainHomeUi extends MainUi {

    }

    public interface MainUi extends BaseController.Ui<MainUiCallbacks> {

    }
}
