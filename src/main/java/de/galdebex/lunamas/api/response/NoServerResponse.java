package de.galdebex.lunamas.api.response;

/**
 * Carries a synthetic body with success false, plus statusCode when there was a network response.
 */
public class NoServerResponse extends BaseResponse {
    /*
    used when the server gave no response or answered with an error
     */
    public NoServerResponse(ResponseData response) {
        super(response);
    }
}
