package de.galdebex.lunamas.request.stats;

import de.galdebex.lunamas.api.response.SuccessResponse;
import de.galdebex.lunamas.request.types.StatPointsRequest;

import org.json.JSONArray;

class FlushCallback extends StatPointsRequest {
    final StatPointRecorder recorder;

    FlushCallback(StatPointRecorder recorder, JSONArray j) {
        super(j);
        this.recorder = recorder;
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        super.onSuccess(response);
        // Clears the whole queue on success, so points added while the request was in flight are
        // discarded too.
        recorder.saveJsonArray(null);
    }
}
