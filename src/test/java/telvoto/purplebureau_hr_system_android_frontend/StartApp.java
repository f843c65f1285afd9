/*
 * Walks the app's start under Robolectric and reports what appears. A local HR server is started
 * and the launcher is built. The activity it starts next is then built from its intent. Once the
 * logo has loaded, every visible text and hint is printed and the window is drawn into a PNG. The
 * server is stopped in finally, even when a step fails.
 */
package telvoto.purplebureau_hr_system_android_frontend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import hrserver.HrServer;
import telvoto.purplebureau_hr_system_android_frontend.activities.SplashActivity;

/**
 * The app's start under Robolectric: the HR server stand-in on this machine, the launcher, then
 * the screen it opens; prints the texts on screen and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        HrServer server = TestSession.startServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestSession.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The class is loaded by name from the launcher's intent, so whichever activity the
            // launcher picks gets built; the intent is passed on so its extras reach that screen.
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                    .setup().get();
            // The image loader hands its results over after a short delay on the app's clock.
            TestSession.waitFor(() -> {
                // Each poll also moves the main looper's clock forward by 50 ms, so delayed tasks
                // come due, which plain idling alone would not do.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                return ((ImageView) screen.findViewById(R.id.img_logo)).getDrawable() != null;
            });
            System.out.println("Server: " + server.domain() + "  Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which follows the class's
            // w360dp-h640dp-xhdpi qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree, because the
        // recursion below is never reached.
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextInputLayout prints its hint in brackets, but recursion still continues, so the
        // EditText inside prints its own text when it has any.
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            System.out.println("[" + ((TextInputLayout) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
