/*
 * Pairs a payout account string with its AccountType. It is a serializable bean, and both fields
 * are null until set.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 提现收款账户
 */
public class AccountPay implements Serializable {

    private String account;
    private AccountType accountType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }
}
