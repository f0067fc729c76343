package com.misabex.express;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.account.login.LoginFm;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import stubserver.ShopServer;

/**
 * Each test starts the backend stand-in and the app from its splash screen, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;
    protected MainActivity main;

    @Before
    public void startApp() {
        server = AppHost.startServer();
        main = (MainActivity) AppHost.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the app's own login screen, opened from the Me tab, as the seed's demo account. */
    protected void logIn() {
        main.findFragment(IndexFm.class).start(LoginFm.newInstance());
        LoginFm login = top(LoginFm.class);
        ((EditText) login.getView().findViewById(R.id.et_email)).setText("demo@example.com");
        ((EditText) login.getView().findViewById(R.id.et_password)).setText("demo1234");
        login.getView().findViewById(R.id.btn_submit).performClick();
        waitFor(new AppHost.Condition() {
            @Override
            public boolean holds() {
                return AppHelper.isLoggin() && !(main.getTopFragment() instanceof LoginFm);
            }
        });
    }

    protected void waitFor(AppHost.Condition condition) {
        AppHost.waitFor(condition);
    }

    /** The shown view whose text is exactly this, searched from the top fragment down. */
    protected View viewWithText(final String text) {
        final View[] found = new View[1];
        waitFor(new AppHost.Condition() {
            @Override
            public boolean holds() {
                found[0] = find(main.getWindow().getDecorView(), text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    protected void click(String text) {
        viewWithText(text).performClick();
        AppHost.idle();
    }

    protected <T extends Fragment> T top(final Class<T> type) {
        waitFor(new AppHost.Condition() {
            @Override
            public boolean holds() {
                return type.isInstance(main.getTopFragment());
            }
        });
        return type.cast(main.getTopFragment());
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = find(group.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
