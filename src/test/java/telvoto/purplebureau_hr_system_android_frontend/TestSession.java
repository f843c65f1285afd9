package telvoto.purplebureau_hr_system_android_frontend;

import static org.junit.Assert.assertTrue;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import hrserver.HrServer;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.AuthRepository;

/**
 * Test support: the HR server stand-in on this machine as the app's server, and a signed-in
 * employee.
 */
public class TestSession {

    /** Starts a fresh server and points the app's domain setting at it. */
    public static HrServer startServer() throws IOException {
        HrServer server = HrServer.start(0);
        Settings.saveInPreference(RuntimeEnvironment.getApplication(), "domain", server.domain());
        Settings.saveLabels(new HashMap<>());
        // FileProvider keeps the folders it found for the whole run, but each test has its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        return server;
    }

    /** Loads the company and signs the employee in through the app's own repository. */
    public static void signIn(String email, String password) {
        AuthRepository repository = new AuthRepository(Schedulers.trampoline(), Schedulers.trampoline());
        repository.getCompany().blockingFirst();
        repository.login(email, password, "").blockingFirst();
        repository.saveAuthResponseInUserData();
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The list's row at the position, laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out on a phone-sized area and returns the texts of its rows' views with the id (rows without one are skipped). */
    public static List<String> texts(ViewGroup list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) out.add(text.getText().toString());
        }
        return out;
    }

    /** Clicks the view and runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown text view under root whose text is exactly this, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
