package com.tencent.wns.account;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the WNS SDK's AccountDB: accounts and tickets kept in memory. */
public final class AccountDB {

    private static final AccountDB STORAGE = new AccountDB();
    private static final Map<String, A2Ticket> A2 = new HashMap<>();
    private static final Map<String, AccountInfo> ACCOUNTS = new HashMap<>();

    public static AccountDB getStorage() {
        return STORAGE;
    }

    public synchronized void updateA2Ticket(String nameAccount, A2Ticket ticket) {
        cacheA2Ticket(nameAccount, ticket);
    }

    public synchronized void deleteA2Ticket(String nameAccount) {
        synchronized (A2) {
            A2.remove(nameAccount);
        }
    }

    public AccountInfo getUserInfo(String nameAccount) {
        synchronized (ACCOUNTS) {
            return ACCOUNTS.get(nameAccount);
        }
    }

    public static void saveAccount(AccountInfo account) {
        synchronized (ACCOUNTS) {
            ACCOUNTS.put(account.getNameAccount(), account);
        }
    }

    public static void removeAccount(String nameAccount) {
        synchronized (ACCOUNTS) {
            ACCOUNTS.remove(nameAccount);
        }
    }

    public static List<AccountInfo> getAccountList() {
        synchronized (ACCOUNTS) {
            return new ArrayList<>(ACCOUNTS.values());
        }
    }

    public static void cacheA2Ticket(String nameAccount, A2Ticket ticket) {
        synchronized (A2) {
            A2.put(nameAccount, ticket);
        }
    }

    public static A2Ticket getCachedA2Ticket(String nameAccount) {
        synchronized (A2) {
            return A2.get(nameAccount);
        }
    }

    public static HashMap<AccountInfo, A2Ticket> getCachedA2TicketList() {
        HashMap<AccountInfo, A2Ticket> result = new HashMap<>();
        for (AccountInfo account : getAccountList()) {
            result.put(account, getCachedA2Ticket(account.getNameAccount()));
        }
        return result;
    }

    public static B2Ticket getCachedB2Ticket(long uin, int loginType) {
        return TicketDB.getB2Ticket(uin);
    }
}
