// A stand-in for the app's backend (tests and the start command), not the real server:
// the doctor's patient search and a patient's profile.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

final class PatientRoutes {

    private static final String[] LIST_KEYS = {"PatientRecordId", "FirstName", "LastName", "Image", "PatientRecordNumber", "DateOfBirth"};
    private static final String[] PROFILE_KEYS = {"PatientRecordId", "FirstName", "LastName", "PatientRecordNumber", "DateOfBirth",
            "EmailId", "Gender", "MobileNumber", "Image", "Latitude", "Longitude"};

    static void register(final Backend b) {
        // Up to 20 of the doctor's patients whose name or record number holds Search, from offset Count.
        b.route("GET", "/api/DoctorLogin/PatientList", r -> {
            String search = r.query("Search").trim().toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject p : b.store.where("patients", "DoctorId", r.query("DoctorId"))) {
                String text = (p.optString("FirstName") + " " + p.optString("LastName") + " " + p.optString("PatientRecordNumber")).toLowerCase(Locale.ROOT);
                if (text.contains(search)) {
                    found.add(new JSONObject(p, LIST_KEYS));
                }
            }
            return Response.json(Store.page(found, parse(r.query("Count")), 20));
        });
        b.route("GET", "/api/Settings/UserProfileView", r -> {
            JSONObject p = b.store.find("patients", "UserId", r.query("userId"));
            return p == null ? Response.message("User not found") : Response.json(new JSONObject(p, PROFILE_KEYS));
        });
    }

    private static int parse(String count) {
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
