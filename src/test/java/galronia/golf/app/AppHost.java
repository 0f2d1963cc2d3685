/*
 * Runs the app once for viewing rather than for checking. Either TestSupport logs in, or launch
 * intents are followed from the launcher activity until none is started. Then the main looper is
 * idled, the shown screen's visible texts are printed, and the screen is rendered to a PNG. Native
 * graphics mode makes the drawing produce real pixels.
 */
package galronia.golf.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host here (the README's start command): starts the stand-in server, launches the
 * manifest's launcher activity under Robolectric, follows it to the screen it shows (logged in
 * with -Dlogin=phone:password), prints that screen and its visible texts, and draws it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on 127.0.0.1:" + TestSupport.server().port());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = null;
        String login = System.getProperty("login");
        if (login != null) {
            // -Dlogin=phone:password: logged in through the login screen, on the home tab
            shown = TestSupport.loggedIn(login.split(":")[0], login.split(":")[1]);
            // Clearing the intent skips the launch chain below, so the logged-in screen is the one
            // shown.
            intent = null;
        }
        // Each step builds the activity named by the last started intent. The loop ends when that
        // activity starts nothing more, so the last screen built is the one the user would see.
        while (intent != null) {
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Fifty rounds of idling with 20 ms sleeps, about one second, let answers from background
        // threads post their updates to the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("screen: " + shown.getClass().getName());
        View decor = shown.getWindow().getDecorView();
        printTexts(decor);
        // The decor view is measured and laid out at exactly 480x800 pixels, so the bitmap has
        // that size whatever screen is emulated.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /**
     * Walks the tree depth first and skips hidden subtrees entirely. It prints the text of every
     * non-empty TextView, including buttons and edit fields, since they extend TextView.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
