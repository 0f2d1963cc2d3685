/*
 * Helpers for Robolectric tests that drive the app screen by screen against a local StandInServer.
 * server() creates one server per test application and points AppConfig at its port. start,
 * loginScreen and loggedIn build on each other, each waiting through next or nextController for
 * the activity the app asks to start, then building it with Robolectric. waitFor is the shared
 * polling loop: every other wait runs the main looper through it, so handler posts from background
 * work land between checks. The remaining helpers read, type into, click, scroll or drag views
 * directly, and answer and pickWithoutPath feed results back to activities that asked for one.
 */
package galronia.golf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import galronia.golf.app.ui.LoginActivity;
import galronia.golf.app.ui.MainActivity;
import galronia.golf.app.ui.SelectActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Shared by the tests: the stand-in server, started once in this JVM, and ways to follow the app
 * from screen to screen.
 */
public class TestSupport {

    /**
     * The current test's server, replaced whenever server() sees a different application object.
     */
    private static StandInServer server;
    /**
     * The server of the test before, left running until the following rotation stops it.
     */
    private static StandInServer previous;
    /**
     * The application object that server was created for, compared by reference to detect that a
     * new test has begun.
     */
    private static Object serverTest;

    /**
     * The stand-in server of this test, started afresh from the seed for each test (each has its
     * own application); the app is pointed at it. The previous test's server is stopped one test
     * later, so that what that test left under way still gets its answers.
     */
    public static StandInServer server() throws Exception {
        // Robolectric gives each test a fresh application, so a different object here means a new
        // test: the servers rotate and the one from two tests back is stopped.
        if (serverTest != RuntimeEnvironment.getApplication()) {
            if (previous != null) {
                previous.stop();
            }
            previous = server;
            // Port 0 is passed, and the port the server then reports through port() is what the
            // app is given below.
            server = new StandInServer(0);
            serverTest = RuntimeEnvironment.getApplication();
        }
        // Set on every call, not only on rotation, so the host always names the current test's
        // server.
        AppConfig.setHost("127.0.0.1:" + server.port());
        return server;
    }

    /**
     * Makes this test's stand-in answer the API path (as GalroNiaAPI calls it, after /rest/rest/)
     * with a server error from now on, as a broken server or network would. Answers the path's own
     * route, which server().route(path, it) puts back.
     */
    public static StandInServer.Route failing(String path) throws Exception {
        // Every request to the path throws inside this handler; the caller can keep the returned
        // route to restore it later.
        return server().route(path, r -> {
            throw new IllegalStateException("failing " + path);
        });
    }

    /** Lets the main looper run until the condition holds, for at most twenty seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 1000 rounds of an idle plus a 20 ms sleep make up the twenty seconds; the sleep lets
        // network and player threads progress between looper runs.
        for (int i = 0; i < 1000; i++) {
            // Posted main-thread work runs first, so results that background threads hand over
            // through handlers are visible to the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    public static void waitForToast(final String text) throws Exception {
        // Only the latest toast is compared, so a matching toast followed by a different one does
        // not end the wait; with no toast yet the text is null and the check stays false.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until the app starts the given activity, then creates and shows it. Requests to other
     * apps (implicit intents) are passed over: the tests answer those themselves.
     */
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        return nextController(expected).get();
    }

    /** As next, with the controller through which the system's lifecycle calls reach the screen. */
    public static <T extends Activity> ActivityController<T> nextController(Class<T> expected) throws Exception {
        // A one-slot array, so the lambda can hand out the intent it found.
        final Intent[] intent = new Intent[1];
        waitFor(() -> {
            // Drains started intents that have no component (implicit requests to other apps),
            // stopping at the first explicit one or when the queue is empty.
            do {
                intent[0] = started();
            } while (intent[0] != null && intent[0].getComponent() == null);
            return intent[0] != null;
        });
        // The first explicit start must be the expected class; an unexpected screen fails here
        // rather than being skipped.
        assertEquals(expected.getName(), intent[0].getComponent().getClassName());
        // setup() takes the screen through create, start, resume and visible using the intent the
        // app built, so its extras reach the screen.
        return Robolectric.buildActivity(expected, intent[0]).setup();
    }

    /** The app from its launcher on. */
    public static <T extends Activity> T start(Class<T> expected) throws Exception {
        // Makes sure this test's server exists and AppConfig points at it before the app sends its
        // first request.
        server();
        // AppStart is built only so that it launches the next screen; its own instance is not
        // kept.
        Robolectric.buildActivity(AppStart.class).setup();
        return next(expected);
    }

    /** The login screen, opened from the app's start. */
    public static LoginActivity loginScreen() throws Exception {
        SelectActivity select = start(SelectActivity.class);
        click(select, R.id.select_btn_login);
        return next(LoginActivity.class);
    }

    public static void login(LoginActivity login, String phone, String password) {
        type(login, R.id.login_phone_et_phonenum, phone);
        type(login, R.id.login_phone_et_pwd, password);
        click(login, R.id.login_phone_btn_login);
    }

    /** Logs in through the login screen from the app's start; answers the main screen. */
    public static MainActivity loggedIn(String phone, String password) throws Exception {
        login(loginScreen(), phone, password);
        return next(MainActivity.class);
    }

    /** The next screen the app started, as asked for. */
    public static Intent started() {
        // Pops the intent: each call consumes one started activity, so calling this also changes
        // what next() will find afterwards.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String text(View parent, int id) {
        // A missing id makes getText throw NullPointerException, and a view that is not a TextView
        // throws ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        // Searches the window's whole view tree from the decor view down.
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly without key events, so only text watchers see the change.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick runs the click listener synchronously on the test thread; anything it posts
        // needs the looper to run before its effects show.
        view.performClick();
    }

    /** The rows of a list, headers not counted. */
    public static int rows(ListView lv) {
        // Only headers are subtracted; any footer views stay in getCount.
        return lv.getCount() - lv.getHeaderViewsCount();
    }

    /** The shown row at the position of a list (headers not counted), scrolled to. */
    public static View shownRow(ListView lv, int i) {
        // setSelection takes positions that include headers, so the header count is added to the
        // row index.
        lv.setSelection(i + lv.getHeaderViewsCount());
        // Layout has to run for the selection to take effect before the children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildAt counts from the first visible child: with one header, row 3 and first visible
        // position 2, child 3 + 1 - 2 = 2 is returned.
        return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    /**
     * Drags a pull-to-refresh layout by dy pixels: down (positive) to refresh, up (negative) for
     * more.
     */
    public static void pull(View layout, int dy) {
        // All three events share one down time, so the view sees them as a single gesture.
        long t = SystemClock.uptimeMillis();
        // The drag starts from the layout's centre.
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        // DOWN, then a single MOVE by the whole dy, then UP, 10 ms apart.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Answers the activity's last request for a result, which must be for the given action. */
    public static void answer(Activity activity, String action, Intent data) {
        // Consumes this activity's next result request, so answering twice needs two requests.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        // Always answers RESULT_OK with the given data.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    /** The last SMS code the server logged for the phone. */
    public static String smsCode(String phone) throws Exception {
        // Waits for the log line first, because the request that sends the SMS may still be under
        // way.
        waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("SMS to " + phone)));
        // The loop keeps the last matching line, so the newest code wins when several were sent.
        String last = null;
        for (String line : server.log) {
            if (line.startsWith("SMS to " + phone)) {
                last = line;
            }
        }
        // The code is the line's last six characters.
        return last.substring(last.length() - 6);
    }

    /** The title of the web page at this address, which must be on this test's stand-in server. */
    public static String pageTitle(String url) throws Exception {
        // The URL must point at this server's loopback port, so reading it stays on this machine.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/"));
        try (InputStream in = new URL(url).openStream()) {
            // The pattern is greedy and not DOTALL: the title must sit on one line, and with two
            // titles on a line the group runs to the last closing tag.
            Matcher title = Pattern.compile("<title>(.*)</title>").matcher(
                    new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(url, title.find());
            return title.group(1);
        }
    }

    /** The text of a pull-to-refresh layout's header: how its last refresh went. */
    public static String header(View layout) {
        // Relies on the header being the layout's first child and a TextView.
        return ((TextView) ((ViewGroup) layout).getChildAt(0)).getText().toString();
    }

    /** The text of a pull-to-refresh layout's footer: how its last load-more went. */
    public static String footer(View layout) {
        ViewGroup group = (ViewGroup) layout;
        // The footer is taken as the layout's last child.
        return ((TextView) group.getChildAt(group.getChildCount() - 1)).getText().toString();
    }

    /**
     * Picks a picture from the album, through the popup that the view opens, from a provider that
     * has no file path for it; answers the picture's content Uri.
     */
    public static Uri pickWithoutPath(Activity activity, int view) {
        // The content resolver shadow answers queries on this Uri with the cursor built below.
        Uri uri = Uri.parse("content://gallery.test/images/9");
        RoboCursor cursor = new RoboCursor();
        // The cursor has only an _id column, so the app finds no file path column and must work
        // from the Uri alone.
        cursor.setColumnNames(Arrays.asList("_id"));
        cursor.setResults(new Object[][] {{9}});
        shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        // Clicking the view opens the popup; its Photo item then starts the ACTION_PICK request
        // answered below.
        click(activity, view);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        // answer() also checks that the request's action is ACTION_PICK.
        answer(activity, Intent.ACTION_PICK, new Intent().setData(uri));
        return uri;
    }
}
