// A stand-in for the app's backend (tests and the start command), not the real server:
// investigation categories (shared with the visit notes) and discharge summaries.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class DischargeRoutes {

    static void register(final Backend b) {
        b.route("GET", "/api/Patient/InvestigationCategory", r -> Response.json(b.store.list("investigationCategories")));
        b.route("POST", "/api/Patient/AddDischargeSummary", r -> {
            JSONObject in = r.json();
            if (b.store.find("patients", "PatientRecordId", in.optString("PatientRecordId")) == null) {
                return Response.message("Unknown patient");
            }
            JSONObject row = new JSONObject(in.toString());
            row.put("DischargeSummaryInvestigations", new JSONArray(in.optString("DischargeSummaryInvestigations", "[]")));
            row.put("Medication", new JSONArray(in.optString("Medication", "[]")));
            b.store.add("dischargeSummaries", "DischargeSummaryId", row);
            row.put("SignatureImage", b.store.saveBase64("Image/Signature",
                    "discharge" + row.getString("DischargeSummaryId") + ".png", in.optString("SignatureImage")));
            return Response.message("Success");
        });
    }
}
