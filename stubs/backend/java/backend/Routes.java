// Stand-in for the app's backend, used by tests and the start command. Not the real server.
package backend;

/** The one place where every area's routes are registered. */
final class Routes {
    private Routes() {}

    static void registerAll(Backend b) {
        LoginRoutes.register(b);
        DoctorRoutes.register(b);
        HealthRecordRoutes.register(b);
        VisitRoutes.register(b);
        DischargeRoutes.register(b);
        MedicationRoutes.register(b);
        HealthProfileRoutes.register(b);
        VideoRoutes.register(b);
        PatientRoutes.register(b);
    }
}
