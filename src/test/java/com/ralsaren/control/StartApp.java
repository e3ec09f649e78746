package com.ralsaren.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsaren.control.splash.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInBackend;
import standin.box.StandInTvBox;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"), not a test: boots the app under Robolectric from the launcher
 * activity SplashActivity (Application TvBoxControl from the manifest) with the stand-in TV box and
 * the stand-in backend running and tangnetwork.server pointing at the backend, follows the splash
 * screen to the first screen it opens and prints the visible texts of both screens. With
 * -Drobolectric.graphicsMode=NATIVE (where Robolectric's native graphics load) it also saves a
 * picture of that screen, target/first-screen.png.
 * Run by surefire only when named: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static StandInTvBox box;
    private static StandInBackend backend;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startStandIns() throws Exception {
        box = new StandInTvBox("GN3288V123456789").start();
        String address = box.address();
        backend = StandInBackend.start(Integer.parseInt(address.substring(address.indexOf(':') + 1))).useAsServer();
        System.out.println("stand-in box " + address + ", stand-in backend " + backend.url()
                + " (tangnetwork.server=" + System.getProperty("tangnetwork.server") + ")");
    }

    @AfterClass
    public static void stopStandIns() {
        backend.stop();
        box.stop();
    }

    @Test
    public void start() throws IOException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        print(splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("SplashActivity opened no other screen");
            return;
        }
        Activity first = Robolectric.buildActivity(activityClass(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print(first);
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            savePng(first.getWindow().getDecorView(), new File("target/first-screen.png"));
        }
    }

    /** Draws the screen into a PNG; only real with Robolectric's native graphics. */
    private static void savePng(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("picture of the screen: " + file.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }

    /** Texts of the shown text views in drawing order; an empty input field shows its hint. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (view instanceof EditText && textView.getHint() != null && textView.getHint().length() > 0) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
