/*
 * Starts its own HrServer, loads the company through AuthRepository, opens
 * TermsAndConditionsActivity, and expects the seed's terms_and_conditions text somewhere in the
 * window's views. The server is stopped in finally, even when the lookup fails.
 */
package telvoto.purplebureau_hr_system_android_frontend.settings;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hrserver.HrServer;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.TestSession;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.splash_repositories.AuthRepository;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.terms_and_conditions.TermsAndConditionsActivity;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsTest {

    @Test
    public void showsTheCompanysTerms() throws Exception {
        HrServer server = TestSession.startServer();
        try {
            // The company is fetched on the calling thread first, so the activity finds its terms
            // already loaded when it is built.
            new AuthRepository(Schedulers.trampoline(), Schedulers.trampoline()).getCompany().blockingFirst();
            TermsAndConditionsActivity activity = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
            String terms = server.seed.getAsJsonObject("company").get("terms_and_conditions").getAsString();
            // The expected text is read from the seed, so the assertion does not depend on the
            // wording of the terms.
            assertNotNull(TestSession.find(activity.getWindow().getDecorView(), terms));
        } finally {
            server.stop();
        }
    }
}
