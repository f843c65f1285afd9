package telvoto.purplebureau_hr_system_android_frontend.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import telvoto.purplebureau_hr_system_android_frontend.MainActivities.Main4Activity.Main4Activity;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;

/**
 * Test support for the home screen: opens Main4Activity for the signed-in employee and waits for
 * its home data; reads the screens it starts.
 */
class HomeSession {

    static Main4Activity openHome() {
        Main4Activity home = Robolectric.buildActivity(Main4Activity.class).setup().get();
        TestSession.waitFor(() -> home.findViewById(R.id.container_main_page).getVisibility() == View.VISIBLE);
        return home;
    }

    /** Waits for the next screen started and returns its intent. */
    static Intent nextStarted() {
        TestSession.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextStartedName() {
        return nextStarted().getComponent().getClassName().replaceAll(".*\\.", "");
    }
}
