// Stand-in for the app's backend, used by tests and the start command. Not the real server.
package backend;

/** The one place where every area's routes are registered. */
final class Routes {
    private Routes() {}

    static void registerAll(Backend b) {
        // Each area's routes class registers here, one line each, e.g.:
        // DoctorRoutes.register(b);
        LoginRoutes.register(b);

        // issue 3
        DoctorRoutes.register(b);

        // issue 4
        HealthRecordRoutes.register(b);

        // issue 5
        VisitRoutes.register(b);

        // issue 6
        DischargeRoutes.register(b);

        // issue 7
        MedicationRoutes.register(b);

        // issue 8

        // issue 9
        VideoRoutes.register(b);

        // issue 10
    }
}
