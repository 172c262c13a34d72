/*
 * Asks the API client once a second to verify the config for one event name. A success resets
 * failCount and a failure raises it. Once failCount goes above three, verification is switched off
 * for that event. check returns true whatever the response.
 */
package app.stats;

public final class EventVerifyTask extends PeriodicWorker {

    /**
     * Holds one entry, matching the 1000 ms that getInterval returns.
     */
    public static final long[] intervals = { 1000L };

    public final String eventName;
    public int failCount = 0;

    public EventVerifyTask(LogEngine config, String eventName) {
        super(config);
        this.eventName = eventName;
    }

    @Override
    public final long getInterval() {
        return 1000L;
    }

    @Override
    public final long[] getIntervals() {
        return intervals;
    }

    @Override
    public final void reset() {

    }

    @Override
    public final String getName() {
        return "RangersEventVerify";
    }

    @Override
    public final boolean check() {
        final AppLogCore appLog = this.appLog;
        boolean response = appLog.apiClient.requestVerifyConfig(null, eventName);
        if (response) {
            failCount = 0;
        } else {
            failCount++;
        }

        // give up verifying after more than three failures in a row
        if (failCount > 3) {
            appLog.setRangersEventVerifyEnable(false, eventName);
        }

        return true;
    }
}
