// Stand-in for the app's backend, used by tests and the start command. Not the real server.
package backend;

/** Handles one request to a registered route. */
public interface Handler {
    Response handle(Request r) throws Exception;
}
