package de.galdebex.lunamas.request.stats;

import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.request.types.StatPointsRequest;

import org.json.JSONArray;

class FlushCallback extends StatPointsRequest {
    final StatPointRecorder recorder;
    final int sent;

    FlushCallback(StatPointRecorder recorder, JSONArray points) {
        super(points);
        this.recorder = recorder;
        this.sent = points.length();
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        super.onSuccess(response);
        // Removes only the sent points; points added while the request was in flight stay queued.
        recorder.removeSent(sent);
    }
}
