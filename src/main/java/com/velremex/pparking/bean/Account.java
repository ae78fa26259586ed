/*
 * Holds a user's account details as a serializable bean. The six-argument constructor fills the
 * sign-up fields, and the rest is set through setters. nickname and cityName are not in that
 * constructor.
 */
package com.velremex.pparking.bean;

import java.io.Serializable;

/**
 * 用户账户信息
 */
public class Account implements Serializable {

    private String email;
    private String psw;
    private String surname;
    private String name;
    private String phone;
    /**
     * 身份证号
     */
    private String cid;

    private String nickname;
    private String cityName;

    /**
     * Empty account: every field stays null until a setter fills it.
     */
    public Account() {
    }

    /**
     * The arguments are stored as given, with no check. nickname and cityName stay null.
     */
    public Account(String email, String psw, String surname, String name, String phone, String cid) {
        this.email = email;
        this.psw = psw;
        this.surname = surname;
        this.name = name;
        this.phone = phone;
        this.cid = cid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
