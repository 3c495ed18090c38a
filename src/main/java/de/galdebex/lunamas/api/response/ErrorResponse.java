/*
 * Holds a failed response and pulls a readable message out of its JSON body.
 */
package de.galdebex.lunamas.api.response;

public class ErrorResponse extends BaseResponse {
    public ErrorResponse(ResponseData response) {
        super(response);
    }

    /**
     * Prefers "message" over "error"; for {"error":"x"} it returns "x", and it returns null when
     * neither key exists.
     */
    public String getMessage() {
        if (getJson().has("message")) {
            return getJson().optString("message");
        }

        if (getJson().has("error")) {
            return getJson().optString("error");
        }

        return null;
    }
}
