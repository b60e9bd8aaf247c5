/*
 * Holds a wallet balance as a long, and two wallets are equal exactly when their balances are
 * equal.
 */
package com.ixvirio.app.domain.model.notification;

/**
 * The user's wallet: its balance.
 */
public class WalletInfo {
    private long balance;

    public long getBalance() {
        return balance;
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at balance, and hashCode hashes that same long, so equal wallets
        // share a hash.
        return o instanceof WalletInfo && ((WalletInfo) o).balance == balance;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(balance);
    }
}
