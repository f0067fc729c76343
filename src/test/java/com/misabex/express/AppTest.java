package com.misabex.express;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.account.login.LoginFm;
import com.misabex.express.ui.igpexpress.index.IndexFm;
import com.misabex.express.ui.igpexpress.index.MainActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apphost.AppHost;
import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
                return AppHelper.isLoggedIn() && !(main.getTopFragment() instanceof LoginFm);
            }
        });
    }

    protected void waitFor(AppHost.Condition condition) {
        AppHost.waitFor(condition);
    }

    /** The shown view whose text is exactly this, searched in the showing dialog first, then from the top fragment down. */
    protected View viewWithText(final String text) {
        final View[] found = new View[1];
        waitFor(new AppHost.Condition() {
            @Override
            public boolean holds() {
                Dialog d = ShadowDialog.getLatestDialog();
                found[0] = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
                if (found[0] == null) found[0] = find(main.getWindow().getDecorView(), text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    protected void click(String text) {
        viewWithText(text).performClick();
        AppHost.idle();
    }

    /** Taps the shown view with this text through its nearest ancestor with click listeners, as a finger would. */
    protected void tap(String text) {
        View v = viewWithText(text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppHost.idle();
    }

    /** Waits for a showing dialog with this message. */
    protected MaterialDialog alert(final String message) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MaterialDialog && d.isShowing() && message.equals(((MaterialDialog) d).getContentView().getText().toString());
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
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

    /** Answers uCrop's screen as it would: the source written to its output Uri, which is returned. */
    protected File crop(File source) throws Exception {
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(source.toPath(), new File(out.getPath()).toPath());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        return new File(out.getPath());
    }

    /** Posts a form (already encoded) to the backend stand-in, as the app does, and returns its JSON reply. */
    protected JsonObject post(String route, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api.php?route=" + route).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The value of an object's private field. */
    protected static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The shown texts under a view, each written in this format (e.g. "|%s|"). */
    protected static String text(View v, String format) {
        if (!v.isShown()) return "";
        StringBuilder sb = new StringBuilder(v instanceof TextView ? String.format(format, ((TextView) v).getText()) : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i), format));
        return sb.toString();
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
