/*
 * Tracks a sender downgrade level from 0 to 4. downgrade moves it up one step, and upgrade moves
 * it back down after enough successes. Each change is saved with its time in the owner's
 * SharedPreferences, and the constructor restores a saved level only if it is under three hours
 * old. Both methods do nothing unless congestion control is enabled in the init config.
 */
package app.stats;

import android.content.SharedPreferences;

public final class SenderCongestionControl {
    // 各降级档位：持续时间（ms），恢复一档前需要的成功次数，…
    public static final long[][] downgradeLevels = {
        {60_000L,0,10},
        {120_000L,5,1},
        {240_000L,5,1},
        {480_000L,4,1},
        {960_000L,2,1},
    };
    public final ConfigStore owner;
    /**
     * Row index into downgradeLevels, from 0 to 4. Only column 1, the success count needed, is
     * read in this code.
     */
    public int level;
    public int successCount;
    public long windowStart;
    public long lastChangeTime;
    /**
     * Set to 1 on every level change and never cleared here.
     */
    public int changed;

    public SenderCongestionControl(ConfigStore owner) {
        this.owner = owner;
        this.level = 0;
        long downgradeTs = owner.prefs.getLong("sender_downgrade_time", 0);
        long elapsed = System.currentTimeMillis() - downgradeTs;
        SharedPreferences prefs = owner.prefs;
        // a saved downgrade level is only restored within three hours
        if (elapsed < 3 * 3600_000) {
            this.level = prefs.getInt("sender_downgrade_index", 0);
        } else {
            prefs.edit().remove("sender_downgrade_time").remove("sender_downgrade_index").apply();
        }
    }

    public final void downgrade() {
        final ConfigStore config = owner;
        if (!config.initConfig.isCongestionControlEnable()) return;

        // At level 4, the last row, a further downgrade only clears the success count.
        if (level < 4) {
            long lastDowngradeTime = System.currentTimeMillis();
            level++;
            changed = 1;
            successCount = 0;
            windowStart = lastDowngradeTime;
            lastChangeTime = lastDowngradeTime;
            config.prefs.edit().putLong("sender_downgrade_time", lastDowngradeTime).putInt("sender_downgrade_index", level).apply();
        } else {
            successCount = 0;
        }
    }

    public final void upgrade() {
        final ConfigStore config = owner;
        if (!config.initConfig.isCongestionControlEnable()) return;

        long sendTs = System.currentTimeMillis();
        int level = this.level;
        // For example, at level 2 the row needs 5 successes. Calls one to five raise successCount
        // from 0 to 5, and the sixth call drops to level 1. If more than 30 minutes have passed
        // since the last change, the next call drops a level at once. At level 0 the row needs 0,
        // so nothing changes.
        if (successCount < downgradeLevels[level][1] && sendTs - lastChangeTime <= 30 * 60_000L) {
            successCount++;
        } else if (level > 0) {
            long lastUpgradeTime = System.currentTimeMillis();
            this.level--;
            changed = 1;
            // The success that caused the step counts as the first success at the new level.
            successCount = 1;
            windowStart = lastUpgradeTime;
            lastChangeTime = lastUpgradeTime;
            config.prefs.edit().putLong("sender_downgrade_time", lastUpgradeTime).putInt("sender_downgrade_index", this.level).apply();
        }
    }
}
