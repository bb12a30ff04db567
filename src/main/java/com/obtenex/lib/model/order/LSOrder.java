/*
 * Carries one payment order from the game to the SDK: amount, role, server, unit and the game's
 * own order fields, plus whatever DeviceInfo contributes through inheritance. It is a plain bean
 * whose setters only assign, and it implements Serializable so the whole object can be written as
 * one Java serialization stream.
 */
package com.obtenex.lib.model.order;

import com.obtenex.lib.model.DeviceInfo;

import java.io.Serializable;

/**
 * Java serialization stores the fields declared here; fields inherited from DeviceInfo go into the
 * stream only if DeviceInfo is itself Serializable, otherwise its no-argument constructor rebuilds
 * them when reading.
 */
public class LSOrder extends DeviceInfo implements Serializable{
    /**
     * UID：uid
     */
    private String uid;

    /**
     *订单金额
     */
    private float dmoney;
    /*渠道透传参数*/
    private String dext;
    /**
     *角色名
     */
    private String drname;

    /**
     *角色id
     */
    private String drid;

    /**
     *单位
     */
    private String dunit;

    /**
     *游戏签名
     */
    private String gamesign;

    private String dpid;

    /**
     * CP订单号
     */
    private String dosn;

    /**
     *服务器ID
     */
    private String dsid;

    /**
     * CP自定义参数
     */
    private String doid;

    /**
     *等级
     */
    private int drLevel;

    /**
     *比例
     */
    private int dradio;

    /**
     *游戏服名称
     */
    private String dsname;

    public String getDext() {
        return dext;
    }

    /**
     * The amount is a float, unlike the string fields, and reads 0.0 when setDmoney was never
     * called.
     */
    public float getDmoney() {
        return dmoney;
    }

    public String getDoid() {
        return doid;
    }

    public String getDosn() {
        return dosn;
    }

    public String getDpid() {
        return dpid;
    }

    /**
     * drLevel and dradio are primitive ints, so an order whose setters were never called reports 0
     * for both rather than null like the string fields.
     */
    public int getDrLevel() {
        return drLevel;
    }

    public int getDradio() {
        return dradio;
    }

    public String getDrid() {
        return drid;
    }

    public String getDrname() {
        return drname;
    }

    public String getDsid() {
        return dsid;
    }

    public String getDsname() {
        return dsname;
    }

    public String getDunit() {
        return dunit;
    }

    public String getGamesign() {
        return gamesign;
    }

    public String getUid() {
        return uid;
    }

    public void setDext(String dext) {
        this.dext = dext;
    }

    /**
     * Stores the value as given; no check for zero or negative amounts is made here.
     */
    public void setDmoney(float dmoney) {
        this.dmoney = dmoney;
    }

    public void setDoid(String doid) {
        this.doid = doid;
    }

    public void setDosn(String dosn) {
        this.dosn = dosn;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public void setDrLevel(int drLevel) {
        this.drLevel = drLevel;
    }

    public void setDradio(int dradio) {
        this.dradio = dradio;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    public void setDunit(String dunit) {
        this.dunit = dunit;
    }

    public void setGamesign(String gamesign) {
        this.gamesign = gamesign;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
