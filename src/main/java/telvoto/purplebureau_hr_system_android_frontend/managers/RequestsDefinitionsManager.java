/*
 * Wraps the employee's vacation requests on the server as Retrofit calls: fetch one by id, create
 * one, or change one. Create and change share the body that request builds, which turns the from
 * and to dates into the server's form through iso. Create then adds the start and end times and
 * the half-day and quarter-day flags. Each method builds a new RequestsApi for the given url and
 * returns the Call without running it, so nothing is sent until the caller executes or enqueues
 * it.
 */
package telvoto.purplebureau_hr_system_android_frontend.managers;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.RequestsApi;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationRequestResponse;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

/**
 * Reads, sends and changes the employee's requests on the server at url. Dates arrive as the
 * screen shows them plus "T" and the time, and go out as "yyyy-MM-dd'T'HH:mm".
 */
public class RequestsDefinitionsManager {

    public Call<VacationRequestResponse> getRequestHistory(Context context, String url, String reqId) {
        return ApiClient.create(url, RequestsApi.class).getRequest(reqId);
    }

    public Call<VacationRequestResponse> postVacationRequest(Context context, String url, String startTime, String endTime,
                                                             String from, String to, String comment, String image, String doc,
                                                             String typeId, String employeeId, boolean half, boolean quarter) {
        // The seven common keys are written first and the create-only keys after them; no key is
        // written twice, so no value overwrites another.
        Map<String, Object> request = request(from, to, comment, image, doc, typeId, employeeId);
        request.put("start_time", startTime);
        request.put("end_time", endTime);
        // The flags go into the map boxed as Boolean, so they serialize as JSON true or false
        // rather than as text.
        request.put("half_day", half);
        request.put("quarter_day", quarter);
        return ApiClient.create(url, RequestsApi.class).postRequest(request);
    }

    public Call<VacationRequestResponse> patchVacationRequest(Context context, String url, String from, String to, String comment,
                                                              String image, String doc, String typeId, String employeeId, String reqId) {
        // The change body carries only the seven common keys, so start_time, end_time, half_day
        // and quarter_day are not sent when a request is changed.
        return ApiClient.create(url, RequestsApi.class).patchRequest(reqId, request(from, to, comment, image, doc, typeId, employeeId));
    }

    private static Map<String, Object> request(String from, String to, String comment, String image, String doc,
                                               String typeId, String employeeId) {
        // Values are stored as given, so a null comment, image, doc or id becomes a null map
        // entry; only from and to pass through iso.
        Map<String, Object> request = new HashMap<>();
        request.put("from", iso(from));
        request.put("to", iso(to));
        request.put("comment", comment);
        request.put("image", image);
        request.put("document_name", doc);
        request.put("requests_definition_id", typeId);
        request.put("employee_id", employeeId);
        return request;
    }

    /** "<shown date>THH:mm" to "yyyy-MM-dd'T'HH:mm"; text that is no shown date goes out as it is. */
    private static String iso(String shown) {
        // from and to must not be null, because a NullPointerException from lastIndexOf is not
        // caught. When there is no 'T', t is -1, and substring(0, -1) throws
        // StringIndexOutOfBoundsException, which the catch below turns into an unchanged return.
        int t = shown.lastIndexOf('T');
        try {
            // The text before the last 'T' is parsed with UtilDate's display format and
            // reformatted as yyyy-MM-dd. The tail from 'T' on is appended as it stands, so "<shown
            // date>T09:30" keeps "T09:30". Locale.ENGLISH keeps the output digits ASCII whatever
            // the device locale.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new UtilDate().getDateFormat().parse(shown.substring(0, t)))
                    + shown.substring(t);
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            // A date part that UtilDate's format cannot parse goes out exactly as received, time
            // included.
            return shown;
        }
    }
}
