package com.elrero.it;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.entity.LoginResultBean;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.ui.MainActivity;
import com.me.commlib.http.ApiFactory;
import com.me.commlib.http.BaseResultCallBack;
import com.me.commlib.utils.SPUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import host.MediaStoreProvider;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would (MyApplication, then the screens the user opens) against the backend
 * replacement, started once per test class on the port of the app's server_url setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seed user of the backend data (stubs/server/backend/seed.json). */
    protected static final String SEED_PHONE = "13800000001";
    protected static final String SEED_PWD = "12345678";

    protected static Backend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
            backend = Backend.start(URI.create(url).getPort());
        }
    }

    /** The device's media store, as the host's part: Robolectric's own refuses a given file path. */
    @Before
    public void registerMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) backend.stop();
        backend = null;
    }

    /** ARouter keeps static state across tests; reset it so the next app instance inits it anew. */
    @After
    public void resetRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Requests of this test still under way are cancelled, so that none reports into a later test. */
    @After
    public void cancelCalls() {
        Dispatcher d = dispatcher();
        if (d != null) d.cancelAll();
        waitFor(() -> calls() == 0);
    }

    /** Runs the main looper (and its layout frames) until the condition holds, or fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits until no request is queued or running, then delivers the replies' callbacks. */
    protected static void settle() {
        waitFor(() -> calls() == 0);
        idle();
    }

    protected static int calls() {
        Dispatcher d = dispatcher();
        return d == null ? 0 : d.runningCallsCount() + d.queuedCallsCount();
    }

    private static Dispatcher dispatcher() {
        try {
            Field field = ApiFactory.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            return retrofit == null ? null : ((OkHttpClient) retrofit.callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Launches the activity the app last asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T followStarted(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return launch(expected, intent);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The bottom tab at index (0 home .. 4 mine) of the main screen's navigation bar. */
    protected static ViewGroup tab(MainActivity main, int index) {
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        return (ViewGroup) ((ViewGroup) bar.getChildAt(bar.getChildCount() - 1)).getChildAt(index);
    }

    protected static void clickTab(MainActivity main, int index) {
        click(tab(main, index));
    }

    /** Opens the home page's keyword tab at index (1 .. 3) and returns its page. */
    protected static View keywordTab(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabHome)).getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 4);
        click(tabs.getChildAt(index));
        ViewPager pager = main.findViewById(R.id.contentViewPager);
        assertEquals(index, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Logs in, launches the main screen and opens its mine tab once the user's data is shown. */
    protected static MainActivity openMine(String phone) {
        login(phone, SEED_PWD);
        MainActivity main = launch(MainActivity.class);
        clickTab(main, 4);
        waitFor(() -> text(main, R.id.tvId).startsWith("Id"));
        return main;
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a toast with exactly this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Logs in through the app's own request and stores the token as the login screen does. */
    protected static void login(String phone, String password) {
        String[] token = new String[1];
        YtzRequest.toLogin(phone, password, new BaseResultCallBack<ResultBean<LoginResultBean>>() {
            @Override
            public void onSuccess(ResultBean<LoginResultBean> result) {
                token[0] = result.getData().getToken();
                SPUtils.getInstance().put("user_token", token[0]);
                SPUtils.getInstance().put("user_level", result.getData().getLevel());
            }
        });
        waitFor(() -> token[0] != null);
    }

    protected static void loginSeedUser() {
        login(SEED_PHONE, SEED_PWD);
    }

    protected static String token() {
        return SPUtils.getInstance().getString("user_token");
    }
}
