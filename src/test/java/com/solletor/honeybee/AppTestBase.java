package com.solletor.honeybee;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.net.ApiClient;
import com.solletor.honeybee.ui.activity.LoginActivity;
import com.solletor.stubs.ApiServer;
import com.solletor.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Each test gets a fresh API server replacement on a free port, and the app's API URL setting
 * points at it.
 */
public abstract class AppTestBase {
    protected static final String DEMO_PHONE = "13800000000";
    protected static final String DEMO_PASSWORD = "123456";

    protected ApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0, new File("stubs/html"));
        server.start();
        app = RuntimeEnvironment.getApplication();
        PreferenceUtil.putString(app, "api_url", server.getUrl());
    }

    /** The screens this test started; closed after it, so that their timers end with it. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void stopServer() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
        server.stop();
    }

    /** Runs the main looper, where Volley hands its replies over, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** Plays the host's download manager: fetches each download the app asked for, then reports it done. */
    protected int playDownloads(int done) throws Exception {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        int count = downloads.getRequestCount();
        for (long id = done; id < count; id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, new File(request.getDestination().getPath()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        return count;
    }

    /** Sends one server call the way the screens do and waits for the reply. */
    protected static JSONObject call(JSONObject request) {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        MyApplication.getInstance().getImageLoader().send(request, reply::set, error -> fail(error.toString()));
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    protected static ApiClient api() {
        return MyApplication.getInstance().getApiClient();
    }

    /** Registers a new user (no shop yet) through the server calls the register screen makes. */
    protected String registerUser(String phone, String password) throws Exception {
        call(api().sendSmsCode("", phone, "register", "1"));
        String code = server.smsCodeFor(phone, "register");
        JSONObject reply = call(api().register(phone, code, password, "New Owner", "f1"));
        if (reply.getInt("errcode") != 0) {
            fail(reply.toString());
        }
        return phone;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The screen an activity asked the host to start last (null when none). */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int editId, String text) {
        ((EditText) activity.findViewById(editId)).setText(text);
    }

    protected static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
    }

    /** The screen the last login handed over to. */
    protected String screenAfterLogin;

    /** Logs in through the login screen, as a person would, and waits until it hands over to the next screen. */
    protected LoginActivity logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone_num, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        screenAfterLogin = nextStarted(login).getComponent().getClassName();
        return login;
    }

    protected LoginActivity logInDemo() {
        return logIn(DEMO_PHONE, DEMO_PASSWORD);
    }
}
