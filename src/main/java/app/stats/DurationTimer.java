/*
 * Adds up elapsed time across start and pause cycles and logs each one. start stores a start
 * timestamp. pause adds the time since that start to totalDuration and resets startTime to -1, so
 * a pause with no start before it adds nothing.
 */
package app.stats;

import android.os.SystemClock;

import com.bytedance.applog.log.IAppLogLogger;
import com.bytedance.applog.log.LoggerImpl;

public final class DurationTimer {
    public final String tag;
    public long startTime = -1L;
    public long totalDuration = 0L;
    public final IAppLogLogger logger;

    public DurationTimer(LoggerImpl logger, String tag) {
        this.logger = logger;
        this.tag = tag;
    }

    public final void pause(long timestamp) {
        // A startTime of 0 or less, whether from the reset or from start(0), makes the pause do
        // nothing.
        if (timestamp > 0 && startTime > 0) {
            if (logger != null) {
                logger.debug(4, "[DurationEvent:{}] Pause at:{}",
                        tag, timestamp);
            }
            // A pause timestamp at or before the start is replaced by the current elapsedRealtime,
            // which keeps the added interval from being negative.
            long realTime = timestamp > startTime ? timestamp : SystemClock.elapsedRealtime();
            totalDuration += realTime - startTime;
            startTime = -1L;
        }
    }

    public final void start(long timestamp) {
        startTime = timestamp;
        if (logger != null) {
            logger.debug(4, "[DurationEvent:{}] Start at:{}", tag, timestamp);
        }
    }
}
