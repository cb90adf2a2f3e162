// Part of the stand-in of the league web API (tests and the start command): the reply envelope.
package apistandin;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the envelope {Message, Status, ResultCode, Data} every endpoint answers with. */
final class Reply {
    private Reply() {
    }

    static JSONObject of(String message, boolean status, int resultCode, Object data) {
        try {
            JSONObject r = new JSONObject();
            r.put("Message", message);
            r.put("Status", status);
            r.put("ResultCode", resultCode);
            r.put("Data", data == null ? "" : data);
            return r;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A successful reply carrying data. */
    static JSONObject data(Object data) {
        return of("", true, 1, data);
    }

    /** A successful reply whose Data is empty text. */
    static JSONObject ok(String message) {
        return of(message, true, 1, "");
    }

    /** A refusal: Status false, ResultCode 0, the message says why. */
    static JSONObject fail(String message, Object data) {
        return of(message, false, 0, data);
    }
}
