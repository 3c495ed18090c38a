/*
 * Keeps seven fields that callers set independently; only isExpired derives anything, comparing
 * timestamp, in epoch milliseconds like System.currentTimeMillis, with the current clock.
 * AppConfig.load reuses its cached config only while ready is true.
 */
package de.galdebex.app.px.ijavgw.navigation;

/**
 * Holds sync state flags and the time of the last sync
 */
public class SyncState
{
    private boolean dirty;
    private boolean visible = false;
    private boolean refreshing = false;
    private boolean enabled = true;
    private boolean active = false;
    private boolean ready = false;
    private long timestamp = 0;


    public boolean isExpired()
    {
        // 15 * 60 * 1000 = 900000 ms; with the initial timestamp 0 the state counts as expired,
        // since any current time is far beyond that.
        return (System.currentTimeMillis() - timestamp) > 15 * 60 * 1000;
    }


    public boolean isRefreshing()
    {
        return refreshing;
    }


    public void setRefreshing(boolean refreshing)
    {
        this.refreshing = refreshing;
    }


    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }


    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }


    public boolean isActive()
    {
        return active;
    }


    public void setActive(boolean active)
    {
        this.active = active;
    }


    public boolean isReady()
    {
        return ready;
    }


    public void setReady(boolean ready)
    {
        this.ready = ready;
    }


    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }


    public boolean isDirty()
    {
        return dirty;
    }


    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }
}
