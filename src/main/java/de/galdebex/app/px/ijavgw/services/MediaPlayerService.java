/*
 * Starts or stops the shared application audio player when a start intent carries one of two
 * literal action strings. Other actions, empty actions and null intents change nothing, and
 * binding is not offered.
 */
package de.galdebex.app.px.ijavgw.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import de.galdebex.app.px.ijavgw.ApptitanApplication;

public class MediaPlayerService extends Service {

    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {

        if( intent != null ) {
            String action = intent.getAction();
            if( !TextUtils.isEmpty( action )) {
                if( action.equals( "MediaPlayerService.ACTION_PLAY" )) {
                    startPlayback();
                } else if ( action.equals( "MediaPlayerService.ACTION_STOP" )) {
                    stopPlayback();
                }
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, and such a
        // restart can deliver a null intent, which the null check above already tolerates.
        return START_STICKY;
    }

    @Override
    public IBinder onBind( Intent intent ) {
        return null;
    }

    private void startPlayback() {
        ApptitanApplication.getInstance().getAudioPlayer().play( null, null );
    }

    private void stopPlayback() {
        ApptitanApplication.getInstance().getAudioPlayer().stop();
    }


}
