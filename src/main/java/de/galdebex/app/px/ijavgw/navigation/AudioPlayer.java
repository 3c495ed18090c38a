/*
 * Plays one audio source at a time through a MediaPlayer that is prepared asynchronously, and
 * shows a notification while it plays. play works as a toggle: calling it with the source already
 * held releases the player and clears the source, while any other path replaces the player with a
 * new one. onPrepared starts playback, posts the notification and tells the listener; onCompletion
 * and stop cancel the notification and drop the player and source. The listener field must be set
 * before playback events arrive, because each callback calls it directly.
 */
package de.galdebex.app.px.ijavgw.navigation;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import de.galdebex.app.px.ijavgw.R;
import de.galdebex.app.px.ijavgw.activity.MainActivity;
import de.galdebex.app.px.ijavgw.services.MediaPlayerService;

import java.io.IOException;

/**
 * Plays audio file
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener
{
    private Context context;
    private MediaPlayer player;
    private String currentSource;
    private String title;

    public AudioPlaybackListener listener = null;


    /**
     * Shared by notify and both cancel calls so they all address the same notification.
     */
    int notificationId = 441988;

    public AudioPlayer(Context context)
    {
        this.context = context;
    }

    public void play(String path, String title)
    {
        if (player != null)
        {
            // The previous player is released on every call, before deciding whether to toggle off
            // or start the new path.
            player.release();
        }

        if (currentSource != null && currentSource.equals(path))
        {
            // currentSource is cleared too, so the next call with the same path starts playback
            // again.
            player = null;
            currentSource = null;
        }
        else
        {
            currentSource = path;
            this.title = title;
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            player.setOnCompletionListener(this);
            try
            {
                player.setDataSource(currentSource);
                // Preparation runs in the background; onPrepared starts playback once the source
                // is ready, and onError reports failures.
                player.prepareAsync();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        player.start();

        // show notification
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.ic_play_arrow_white)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText("Spiele: " + title);

        // Creates an explicit intent for an Activity in your app
        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Dismissing the notification stops the playback through MediaPlayerService.
        Intent stopIntent = new Intent("MediaPlayerService.ACTION_STOP", null, context, MediaPlayerService.class);
        mBuilder.setDeleteIntent(PendingIntent.getService(context, 0, stopIntent, 0));

        // Tapping the notification brings back the launcher MainActivity; FLAG_UPDATE_CURRENT
        // updates an existing matching pending intent instead of creating another.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        // notification id allows you to update the notification later on.
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, mBuilder.build());

        listener.onPlaybackStarted();
    }


    public void stop()
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        // Clearing the source means a later play of the same path starts playback instead of
        // toggling off.
        currentSource = null;
        title = null;
        if (player != null)
        {
            player.stop();
            player.release();
            player = null;
        }
    }


    public boolean isPlaying()
    {
        // False when no player is held, for example before the first play or after stop or
        // completion.
        return (player != null) && player.isPlaying();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        Log.d("AudioModule", "Mediaplayer error code: " + what + "; Extra: " + extra);
        listener.onPlaybackError();
        // Returning false makes MediaPlayer call onCompletion afterwards, which cancels the
        // notification and releases the player.
        return false;
    }


    @Override
    public void onCompletion(MediaPlayer mp)
    {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        currentSource = null;
        title = null;
        // Releasing and nulling the player here makes the next play start fresh, even for the same
        // path.
        player.release();
        player = null;
        listener.onPlaybackCompleted();
    }

    public String getCurrentSource(){
        return currentSource;
    }
}
