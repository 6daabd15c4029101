// A stand-in for the app's backend (tests and the start command), not the real server:
// a patient's health profile (conditions, allergies, vaccinations, surgeries), the health
// tracker types and the patient's latest tracker readings.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

final class HealthProfileRoutes {
    private static final String[] CONDITION_KEYS = {"Name", "DiagnosedOn", "Status", "TreatedBy", "Notes"};

    static void register(final Backend b) {
        b.route("GET", "/api/Settings/HealthConditionList", r -> Response.json(b.store.where("healthconditions", "UserId", r.query("userId"))));
        b.route("GET", "/api/Settings/AllergyList", r -> Response.json(b.store.where("allergies", "UserId", r.query("userId"))));
        b.route("GET", "/api/Settings/VaccinationList", r -> Response.json(b.store.where("vaccinations", "UserId", r.query("userId"))));
        b.route("GET", "/api/Settings/RecentSurgeryList", r -> Response.json(b.store.where("surgeries", "UserId", r.query("userId"))));
        b.route("POST", "/api/Settings/DeleteHealthCondition", r ->
                Response.message(b.store.remove("healthconditions", "ConditionId", r.query("conditionId")) ? "Success" : "Unknown health condition"));
        b.route("POST", "/api/Settings/AddHealthCondition", r -> {
            JSONObject in = r.json();
            if (b.store.find("patients", "UserId", in.optString("UserId")) == null) return Response.message("Unknown patient");
            JSONObject row = new JSONObject().put("UserId", in.optString("UserId"));
            for (String k : CONDITION_KEYS) {
                if (in.optString(k).trim().isEmpty()) return Response.message(k + " is required");
                row.put(k, in.optString(k));
            }
            b.store.add("healthconditions", "ConditionId", row);
            return Response.message("Success");
        });
        b.route("GET", "/api/HealthTracker/TrackerTypeList", r -> Response.json(b.store.list("trackertypes")));
        b.route("GET", "/api/HealthTracker/HealthTrackerLatestRecord", r -> {
            Map<String, JSONObject> latest = new LinkedHashMap<>();
            for (JSONObject row : b.store.where("healthtrackers", "PatientRecordId", r.query("PatientrecordId"))) {
                JSONObject seen = latest.get(row.optString("TrackerTypeId"));
                if (seen == null || row.optString("RecordedDate").compareTo(seen.optString("RecordedDate")) > 0) {
                    latest.put(row.optString("TrackerTypeId"), row);
                }
            }
            return Response.json(latest.values());
        });
    }
}
