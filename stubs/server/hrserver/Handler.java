// Stand-in of the company's HR server, for the app's tests and start: one route's work.
package hrserver;

public interface Handler {
    Resp handle(Req req) throws Exception;
}
