// Stand-in for the app's backend, used by tests and the start command. Not the real server.
package backend;

/** Starts the stand-in backend for manual testing, prints the proxy port and waits. */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        Backend b = Backend.start();
        System.out.println("Backend proxy on 127.0.0.1:" + b.port());
        System.out.flush();
        Thread.currentThread().join();
    }
}
