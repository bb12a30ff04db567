/*
 * Holds one user's account data as plain strings, filled through setters and read back through
 * getters; the saved-account list, for example, shows the account and app name and passes on the
 * password. Only setUid does more than assign a field: it also persists the uid through
 * PrefsHelper, using the context held in GameCore.sdkCommonParams, so that object must already be
 * set before any uid is assigned.
 */
package com.obtenex.lib.model.login;

import com.obtenex.lib.core.GameCore;
import com.obtenex.lib.utils.prefs.PrefsHelper;

public class LSUser {
    /**
    *昵称
    */
    private String nick;

    /**
     * Set only through setUid, so each assignment is also written to preferences; the getter reads
     * just this field and never reloads the saved value.
     */
    private String uid;

    /*游戏名称*/
    private String appname;

    /**
    *余额
    */
    private String money;

    /**
    *账号
    */
    private String account;

    /**
    *密码
    */
    private String password;

    private String token;

    private String phone;

    /**
     *生日
     */
    private String birth;

    /**
     *身份证
     */
    private String idcard;

    /**
     *昵称
     */
    private String disname;

    /**
     *性别
     */
    private String sex;

    private String nurl;


    public String getAccount() {
        return account;
    }

    public String getAppname() {
        return appname;
    }

    public String getBirth() {
        return birth;
    }

    public String getDisname() {
        return disname;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getMoney() {
        return money;
    }

    public String getNick() {
        return nick;
    }

    public String getNurl() {
        return nurl;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setDisname(String disname) {
        this.disname = disname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setNurl(String nurl) {
        this.nurl = nurl;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Persists first, then assigns: if GameCore.sdkCommonParams is null the call throws and this
     * field keeps its old value. A null uid is handed to PrefsHelper as is.
     */
    public void setUid(String uid) {
        PrefsHelper.saveUid(GameCore.sdkCommonParams.mContext,uid);
        this.uid = uid;
    }
}
