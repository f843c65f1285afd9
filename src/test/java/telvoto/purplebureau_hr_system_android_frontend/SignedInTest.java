package telvoto.purplebureau_hr_system_android_frontend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hrserver.HrServer;

/**
 * Base of the tests that run against a fresh HR server stand-in with employee 1 (Nadia Kamal, two
 * subordinates) signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInTest {
    protected HrServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        server = TestSession.startServer();
        TestSession.signIn("nadia.kamal@example.com", "secret1");
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
