// Stand-in of the company's HR server, for the app's tests and start: a feature's set of routes.
package hrserver;

public interface Feature {
    void register(HrServer s);
}
