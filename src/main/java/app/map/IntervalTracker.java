/*
 * Mutable state for one timed interval: a fixed duration, plus public active and paused flags,
 * each with a millisecond wall-clock timestamp set at construction.
 */
package app.map;

import java.time.Duration;

public final class IntervalTracker {
    public final Duration interval;
    public boolean active;
    public long startedAt;
    public boolean paused;
    public long pausedAt;

    public IntervalTracker(Duration duration) {
        this.interval = duration;
        this.active = false;
        this.startedAt = System.currentTimeMillis();
        this.paused = false;
        this.pausedAt = System.currentTimeMillis();
    }
}
