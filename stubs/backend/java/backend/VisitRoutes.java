// A stand-in for the app's backend (tests and the start command), not the real server:
// the patients' visit notes (SOAP) with their investigations, medication and health records.
package backend;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class VisitRoutes {

    private static final String[] FIELDS = {"PatientRecordId", "CreatedBy", "CreatedTypeId", "VisitPurpose",
            "PatientFindings", "Diagnosis", "Description", "CreatedDate"};

    static void register(final Backend b) {
        b.route("GET", "/api/Patient/VisitHistoryList", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject visit : b.store.where("visits", "PatientRecordId", r.query("PatientRecordId"))) {
                JSONObject v = new JSONObject(visit.toString());
                JSONObject doctor = b.store.find("doctors", "DoctorId", visit.optString("CreatedBy"));
                JSONObject provider = new JSONObject();
                if (doctor != null) {
                    provider.put("Name", doctor.optString("FullName")).put("PhoneNumber", doctor.optString("PhoneNumber"))
                            .put("LicenceNumber", doctor.optString("LicenceNumber")).put("Address", doctor.optString("Address"));
                    v.put("CreatedByName", doctor.optString("FullName"));
                }
                out.put(v.put("Provider", provider));
            }
            return Response.json(out);
        });
        b.route("POST", "/api/Patient/AddVisitHistory", r -> {
            JSONObject in = r.json();
            if (b.store.find("patients", "PatientRecordId", in.optString("PatientRecordId")) == null) {
                return Response.message("Unknown patient");
            }
            JSONObject visit = b.store.add("visits", "PatientVisitHistoryId", new JSONObject());
            fill(b, visit, in);
            return Response.message("Success");
        });
        b.route("POST", "/api/Patient/UpdateVisitHistory", r -> {
            JSONObject in = r.json();
            JSONObject visit = b.store.find("visits", "PatientVisitHistoryId", in.optString("PatientVisitHistoryId"));
            if (visit == null) {
                return Response.message("Unknown visit");
            }
            fill(b, visit, in);
            return Response.message("Success");
        });
    }

    /** Copies the posted fields (an empty value keeps the stored one) and the posted JSON-text arrays into visit. */
    private static void fill(Backend b, JSONObject visit, JSONObject in) throws JSONException {
        String id = visit.getString("PatientVisitHistoryId");
        for (String f : FIELDS) {
            if (!in.optString(f).isEmpty() || !visit.has(f)) visit.put(f, in.optString(f));
        }
        if (!in.optString("SignatureImage").isEmpty()) {
            b.store.saveBase64("Image/Signature", "visit" + id + ".png", in.optString("SignatureImage"));
            visit.put("SignatureImage", "visit" + id + ".png");
        } else if (!visit.has("SignatureImage")) {
            visit.put("SignatureImage", JSONObject.NULL);
        }
        JSONArray investigations = new JSONArray(in.optString("PatientVisitInvestigations", "[]"));
        for (int i = 0; i < investigations.length(); i++) {
            JSONObject inv = investigations.getJSONObject(i).put("PatientVisitHistoryId", id)
                    .put("PatientVisitInvestigationsId", id + "-" + (i + 1));
            List<JSONObject> cat = b.store.where("investigationCategories", "InvestigationCategoryId", inv.optString("InvestigationCategoryId"));
            inv.put("InvestigationCategory", cat.isEmpty() ? "" : cat.get(0).optString("InvestigationCategory"));
        }
        JSONArray medication = new JSONArray(in.optString("Medication", "[]"));
        for (int i = 0; i < medication.length(); i++) {
            JSONObject m = medication.getJSONObject(i);
            m.put("MedicationId", id + "-" + (i + 1)).put("UserId", visit.optString("PatientRecordId"))
                    .put("StartDate", m.optString("StartedDate")).put("PatientVisitHistoryId", id);
        }
        JSONArray records = new JSONArray(in.optString("TestResults", "[]"));
        for (int i = 0; i < records.length(); i++) {
            JSONObject t = records.getJSONObject(i);
            t.put("TestResultId", id + "-" + (i + 1)).put("CreatedDate", t.optString("Date"));
            String image = t.optString("Image");
            if (!image.isEmpty()) {
                b.store.saveBase64("Image/Visit", id + "-" + (i + 1) + ".png", image);
                t.put("Image", "Visit/" + id + "-" + (i + 1) + ".png");
            }
        }
        visit.put("PatientVisitInvestigations", investigations).put("Medication", medication).put("TestResultModel", records);
    }
}
