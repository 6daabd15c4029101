// A stand-in for the app's backend (tests and the start command), not the real server:
// a patient's test reports (list, view with result files, add with an image, delete) and
// a plain page in place of the DICOM viewer, naming the file it was asked for.
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

final class HealthRecordRoutes {
    private static final String[] LIST_KEYS = {"TestResultId", "TestName", "Date", "Notes", "FileNumber", "Image", "Result", "DoctorId"};

    static void register(final Backend b) {
        b.route("GET", "/api/Test/TestList", r -> {
            List<JSONObject> rows = b.store.where("testreports", "UserId", r.query("userId"));
            rows.sort((x, y) -> y.optString("Date").compareTo(x.optString("Date")));
            int count = r.query("count").isEmpty() ? 0 : Integer.parseInt(r.query("count"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject row : Store.page(rows, count, 20)) out.add(new JSONObject(row, LIST_KEYS));
            return Response.json(out);
        });
        b.route("GET", "/api/Test/TestResultView", r -> {
            JSONObject row = b.store.find("testreports", "TestResultId", r.query("testResultId"));
            return row == null ? Response.message("Unknown test result") : Response.json(row);
        });
        b.route("POST", "/api/Test/DeleteTestResult", r ->
                Response.message(b.store.remove("testreports", "TestResultId", r.query("testResultId")) ? "Success" : "Unknown test result"));
        b.route("POST", "/api/Test/TestReport", r -> {
            JSONObject in = r.json();
            if (b.store.find("patients", "UserId", in.optString("UserId")) == null) return Response.message("Unknown patient");
            if (in.optString("TestName").trim().isEmpty()) return Response.message("Test name is required");
            JSONObject row = new JSONObject();
            for (String k : new String[] {"UserId", "DoctorId", "TestName", "Date", "Result", "Notes"}) row.put(k, in.optString(k));
            row.put("FileNumber", "").put("Image", JSONObject.NULL).put("ResultFiles", new JSONArray());
            b.store.add("testreports", "TestResultId", row);
            if (!in.optString("Image").trim().isEmpty()) {
                String name = "TestResult" + row.getString("TestResultId") + ".jpg";
                b.store.saveBase64("Image", name, toJpeg(in.getString("Image")));
                row.put("Image", name);
            }
            return Response.message("Success");
        });
        b.route("GET", "/DCM/updatedDICOM/examples/wadouri/index.html",
                r -> Response.html("<html><body>DICOM viewer: " + r.query("filename") + "</body></html>"));
    }

    /** The app uploads a PNG; report images are kept as JPEG. */
    private static String toJpeg(String base64) throws Exception {
        BufferedImage in = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        if (in == null) return base64;
        BufferedImage rgb = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.createGraphics().drawImage(in, 0, 0, java.awt.Color.WHITE, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(rgb, "jpg", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
