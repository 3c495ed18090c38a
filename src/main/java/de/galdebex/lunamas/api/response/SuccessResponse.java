/*
 * Marks a response the handler treated as successful.
 */
package de.galdebex.lunamas.api.response;

public class SuccessResponse extends BaseResponse {

    public SuccessResponse(ResponseData response) {
        super(response);
    }
}
