// A stand-in for the app's backend (tests and the start command), not the real server:
// the doctor's own profile, the signed-in doctors and the doctor's time slots.
package backend;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

final class DoctorRoutes {

    static void register(final Backend b) {
        b.route("GET", "/api/Doctor/DoctorProfile", r -> {
            JSONObject d = b.store.find("doctors", "DoctorId", r.query("doctorid"));
            if (d == null) {
                return Response.message("Unknown doctor");
            }
            JSONObject p = new JSONObject();
            for (String k : new String[]{"Address", "DepartmentName", "DoctorId", "DoctorName", "Description", "Fees",
                    "HospitalName", "CountryName", "Image", "DepartmentId", "CountryId", "HospitalId"}) {
                p.put(k, d.optString(k));
            }
            p.put("Phonenumber", d.optString("PhoneNumber"));
            return Response.json(new JSONArray().put(p));
        });
        b.route("POST", "/api/Doctor/SetupDoctorProfile", r -> {
            JSONObject in = r.json();
            JSONObject d = b.store.find("doctors", "DoctorId", in.optString("DoctorId"));
            if (d == null) {
                return Response.message("Unknown doctor");
            }
            for (String k : new String[]{"DoctorName", "Description", "PhoneNumber", "Address", "HospitalName", "CountryName", "Fees"}) {
                d.put(k, in.optString(k));
            }
            String n = "doc" + d.optString("DoctorId") + "_" + System.currentTimeMillis() + ".png";
            d.put("Image", b.store.saveBase64("Image", n, in.optString("Image")).substring(1));
            return Response.message("Success");
        });
        b.route("GET", "/api/Doctor/LoggedInDocters", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : b.store.where("doctors", "IsDeviceActive", "true")) {
                JSONObject o = new JSONObject(d.toString());
                o.remove("Password");
                out.add(o);
            }
            return Response.json(out);
        });
        b.route("GET", "/api/Appointment/AvailableTimeSlotList",
                r -> Response.json(b.store.where("timeslots", "DoctorId", r.query("DoctorId"))));
    }
}
