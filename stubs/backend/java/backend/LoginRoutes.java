// A stand-in for the app's backend (tests and the start command), not the real server:
// the doctor's sign-in and the agreement pages (UserType=1 asks for the terms of use alone).
package backend;

import org.json.JSONObject;

final class LoginRoutes {

    static void register(final Backend b) {
        b.route("POST", "/api/DoctorLogin/DoctorLogin", r -> {
            JSONObject in = r.json();
            JSONObject doctor = b.store.find("doctors", "UserName", in.optString("UserName"));
            if (doctor == null || !doctor.optString("Password").equals(in.optString("Password"))) {
                return Response.message("Invalid user name or password");
            }
            doctor.put("IsDeviceActive", "true");
            doctor.put("DeviceId", in.optString("DeviceId"));
            JSONObject data = new JSONObject(doctor.toString());
            data.remove("Password");
            return Response.json(new JSONObject().put("Message", "Success").put("data", data));
        });
        b.route("GET", "/home/Agreement", r -> Response.html("<html><body><h3>Terms and agreement</h3>"
                + "<p>Patient data seen in this app stays confidential.</p>"
                + (r.query("UserType").equals("1") ? "" : "<a href=\"/home/AgreementSuccess\">I agree</a>") + "</body></html>"));
        b.route("GET", "/home/AgreementSuccess", r -> Response.html("<html><body>Thank you.</body></html>"));
        b.route("POST", "/api/Register/UserAgreement", r -> {
            JSONObject doctor = b.store.find("doctors", "DoctorId", r.json().optString("AppUserId"));
            if (doctor == null) {
                return Response.message("Unknown user");
            }
            doctor.put("IsCheckedAgreement", "true");
            return Response.message("Success");
        });
    }
}
