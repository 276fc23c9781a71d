/*
 * Serializable record of the signed-in account, filled by IntercomUser.saveUser from a login
 * response and stored through UserStore; IntercomUser.getInstance restores it by Java
 * deserialization. Its fields are public and are also exposed through plain getters and setters.
 */
package com.telvozo.cloud.intercom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, changing this class's fields can make a previously stored
 * user fail to deserialize, and getInstance then leaves IntercomUser.mUserBean null.
 */
public class UserBean implements Serializable {
    /**
     * 加密后的登录密码
     */
    public String password;
    /**
     * 用户名
     */
    public String username;
    /**
     * 服务器下发的sip协议地址
     */
    public String sipServer;
    /**
     * 服务器下发的normal协议地址
     */
    public String normalServer;
    /**
     * SessionID 从服务器获取的sessionId，登录成功后的身份标识
     */
    public String sessionId;
    /**
     * 保存accountId
     */
    public long accountId;
    /**
     * 保存loginMark
     */
    public String loginMark = "";
    /**
     * 是否登录
     */
    public boolean loginStatus;
    /**
     * 最后一次登录的时间
     */
    public long lastLoginTime;
    /**
     * 用户实际输入的密码
     */
    public String inputPwd;

    /**
     * Null unless the login response had a non-empty bindCallers array; IntercomUser.getNeighList
     * passes that null through.
     */
    public List<Neigh> neighList;

    public long getAccountId() {
        return accountId;
    }

    /**
     * IntercomUser.saveUser stores the testType argument followed by the username here.
     */
    public String getInputPwd() {
        return inputPwd;
    }

    /**
     * Holds SystemClock.elapsedRealtime from login time, milliseconds since boot, so it means
     * nothing after a reboot.
     */
    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLoginMark() {
        return loginMark;
    }

    public List<Neigh> getNeighList() {
        return neighList;
    }

    public String getNormalServer() {
        return normalServer;
    }

    public String getPassword() {
        return password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSipServer() {
        return sipServer;
    }

    public String getUsername() {
        return username;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setInputPwd(String inputPwd) {
        this.inputPwd = inputPwd;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginMark(String loginMark) {
        this.loginMark = loginMark;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setNeighList(List<Neigh> neighList) {
        this.neighList = neighList;
    }

    public void setNormalServer(String normalServer) {
        this.normalServer = normalServer;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSipServer(String sipServer) {
        this.sipServer = sipServer;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
