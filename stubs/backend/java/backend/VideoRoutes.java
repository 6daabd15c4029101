// A stand-in for the app's backend (tests and the start command), not the real server:
// the doctor's appointments, their video sessions and doctor-to-doctor calls.
package backend;

import java.util.List;
import org.json.JSONObject;

final class VideoRoutes {

    static void register(final Backend b) {
        b.route("GET", "/api/DoctorLogin/AppointmentList", r ->
                Response.json(b.store.where("appointments", "DoctorId", r.query("DoctorId"))));
        b.route("GET", "/api/DoctorLogin/AppointmentPatientList", r -> {
            List<JSONObject> rows = b.store.where("appointments", "DoctorId", r.query("DoctorId"));
            rows.removeIf(a -> !a.optString("PatientRecordId").equals(r.query("PatientRecordId")));
            return Response.json(rows);
        });
        b.route("GET", "/api/Appointment/DeleteAppoinment", r -> {
            JSONObject a = b.store.find("appointments", "AppointmentId", r.query("AppointmentId"));
            if (a == null) return Response.message("Appointment not found");
            if (a.optString("Status").equals("Completed")) return Response.message("A completed appointment cannot be cancelled");
            a.put("AppointmentStatus", "Cancelled").put("Status", "Cancelled");
            return Response.message("Success");
        });
        b.route("GET", "/api/DoctorLogin/Start_Session", r -> {
            JSONObject a = b.store.find("appointments", "AppointmentId", r.query("AppointmentId"));
            if (a == null || a.optString("Status").equals("Cancelled")) return Response.message("No session for this appointment");
            String id = "session-appt-" + a.optString("AppointmentId");
            a.put("SessionId", id).put("TokenId", "token-" + id).put("WebToken", "web-" + id);
            return Response.json(session(a).put("Message", "Success"));
        });
        b.route("POST", "/api/DoctorLogin/StopVideoSessionbyDoctor", r -> {
            JSONObject a = b.store.find("appointments", "AppointmentId", r.json().optString("AppointmentId"));
            if (a == null || a.optString("SessionId").isEmpty()) return Response.message("No session for this appointment");
            a.put("AppointmentStatus", "Completed").put("Status", "Completed");
            return Response.message("Success");
        });
        b.route("GET", "/api/Doctor/GetNonScheduledIds", r -> {
            JSONObject c = ringing(b, r.query("OpenTokDoctorId"));
            return c == null ? Response.message("No call for this doctor") : Response.json(session(c).put("Message", "Success"));
        });
        b.route("POST", "/api/Doctor/StopNonScheduledCall", r -> {
            JSONObject in = r.json();
            JSONObject c = ringing(b, in.optString("OpenTokDoctorId"));
            if (c == null || !c.optString("SessionId").equals(in.optString("SessionId"))) return Response.message("No call to stop");
            c.put("Status", "Stopped");
            return Response.message("Success");
        });
    }

    private static JSONObject ringing(Backend b, String doctorId) {
        for (JSONObject c : b.store.where("doctorcalls", "OpenTokDoctorId", doctorId)) {
            if (c.optString("Status").equals("Ringing")) return c;
        }
        return null;
    }

    private static JSONObject session(JSONObject row) throws Exception {
        return new JSONObject().put("SessionId", row.optString("SessionId"))
                .put("TokenId", row.optString("TokenId")).put("WebToken", row.optString("WebToken"));
    }
}
