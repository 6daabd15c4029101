// A stand-in for the app's backend (tests and the start command), not the real server:
// a patient's e-prescriptions (medications): list by page, add, edit, delete.
package backend;

import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

final class MedicationRoutes {

    static void register(final Backend b) {
        b.route("GET", "/api/Settings/MedicationList", r -> {
            int count;
            try {
                count = Integer.parseInt(r.query("count"));
            } catch (NumberFormatException e) {
                count = 0;
            }
            return Response.json(Store.page(b.store.where("medications", "UserId", r.query("userId")), count, 20));
        });
        b.route("POST", "/api/Settings/AddMedication", r -> {
            JSONObject in = r.json();
            if (b.store.find("patients", "UserId", in.optString("UserId")) == null) {
                return Response.message("Unknown patient");
            }
            JSONObject row = new JSONObject();
            copy(in, row);
            b.store.add("medications", "MedicationId", row);
            return Response.message("Success");
        });
        b.route("POST", "/api/Settings/EditMedication", r -> {
            JSONObject in = r.json();
            JSONObject row = b.store.find("medications", "MedicationId", in.optString("MedicationId"));
            if (row == null) {
                return Response.message("Medication not found");
            }
            copy(in, row);
            return Response.message("Success");
        });
        b.route("POST", "/api/Settings/DeleteMedication", r ->
                Response.message(b.store.remove("medications", "MedicationId", r.query("medicationId"))
                        ? "Success" : "Medication not found"));
    }

    /** Copies the posted fields (all but MedicationId) into the stored row. */
    private static void copy(JSONObject in, JSONObject row) throws JSONException {
        Iterator<String> keys = in.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if (!k.equals("MedicationId")) {
                row.put(k, in.opt(k));
            }
        }
    }
}
