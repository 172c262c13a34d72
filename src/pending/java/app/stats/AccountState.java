/*
 * Groups an account, its config and a job field that is volatile so other threads see writes.
 */
package app.stats;

import android.accounts.Account;

public final class AccountState
{
    public Account account;
    public AccountConfig config;
    public volatile CancellableJob session;
}
