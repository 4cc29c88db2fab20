// Stand-in for the TalkingData SDK's TDGAAccount: the last account set is kept in a static field,
// with what is set on it in public fields; each call is logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    public enum AccountType { QQ }

    public enum Gender { MALE }

    public static TDGAAccount account;

    public final String accountId;
    public int level;
    public String gameServer;
    public String accountName;
    public AccountType accountType;
    public int age;
    public Gender gender;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Replaces the static account on each call and sends nothing, while TalkingData reports the
     * account to its service.
     */
    public static TDGAAccount setAccount(String accountId) {
        account = new TDGAAccount(accountId);
        Log.d("TalkingData", "setAccount " + accountId);
        return account;
    }

    public void setLevel(int value) {
        level = value;
        Log.d("TalkingData", "account setLevel " + value);
    }

    public void setGameServer(String value) {
        gameServer = value;
        Log.d("TalkingData", "account setGameServer " + value);
    }

    public void setAccountName(String value) {
        accountName = value;
        Log.d("TalkingData", "account setAccountName " + value);
    }

    public void setAccountType(AccountType value) {
        accountType = value;
        Log.d("TalkingData", "account setAccountType " + value);
    }

    public void setAge(int value) {
        age = value;
        Log.d("TalkingData", "account setAge " + value);
    }

    public void setGender(Gender value) {
        gender = value;
        Log.d("TalkingData", "account setGender " + value);
    }
}
