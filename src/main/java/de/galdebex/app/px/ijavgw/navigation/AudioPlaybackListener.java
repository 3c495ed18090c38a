package de.galdebex.app.px.ijavgw.navigation;

/**
 * Listener to react on playback started / error / finished events
 *
 */
public interface AudioPlaybackListener
{
    void onPlaybackStarted();
    void onPlaybackError();
    void onPlaybackCompleted();
}
