/*
 * Describes one parking stall as a serializable property bag: identity and type, ownership, depot
 * details, three status enums, open and lease times, and the current parker's details. Accessors
 * store and return fields unchanged, except the two plate-number getters, which pass the stored
 * text through StringUtils.formatPlateNumber. The status, authStatus and rentStatus fields are set
 * separately, and nothing here keeps them consistent with one another.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.util.StringUtils;

import java.io.Serializable;

/**
 * 车位
 */
public class Stall implements Serializable {

    /**
     * Owner-side state held in status; it is independent of AUTHSTATUS and RENTSTATUS, so a stall
     * can, for example, be UNUSED while AUTHING.
     */
    public enum STATUS {
        /**
         * 未使用
         */
        UNUSED,

        /**
         * 在使用
         */
        USING,

        /**
         * 暂停出租
         */
        STOP,

        /**
         * 屏蔽车位
         */
        DISABLE;
    }

    /**
     * Review state held in authStatus; the class never derives it from status or rentStatus.
     */
    public enum AUTHSTATUS {
        /**
         * 已审核
         */
        AUTHED,

        /**
         * 审核中
         */
        AUTHING,

        /**
         * 已驳回
         */
        REJECT;
    }

    /**
     * Two-valued state held in rentStatus; like the other enum fields, it is null until set.
     */
    public enum RENTSTATUS {
        /**
         * 出租中
         */
        RENT,

        /**
         * 未出租
         */
        UNRENT;
    }

    /**
     * Primitive ids such as id, type, ownership, depot and owner read 0 when unset, so 0 cannot be
     * told apart from a real identifier.
     */
    private long id;

    /**
     * 车位号
     */
    private String stallNo;

    /**
     * 车位类型ID
     */
    private long type;

    /**
     * 车位类型
     */
    private String typeName;

    /**
     * 车牌号
     */
    private String carNo;
    /**
     * 产权号
     */
    private long ownership;

    /**
     * 产权所有人
     */
    private String ownershipName;

    /**
     * 人证图片
     */
    private String cersImg;

    /**
     * 车场ID
     */
    private long depot;

    /**
     * 车场名字
     */
    private String depotName;

    /**
     * 车场地址
     */
    private String depotAddress;

    /**
     * 车位主ID
     */
    private long owner;

    /**
     * 车位主名字
     */
    private String ownerName;

    /**
     * 车位主端APP状态
     */
    private STATUS status;

    /**
     * 车位认证端APP状态（管理员后台操作)
     */
    private AUTHSTATUS authStatus;

    /**
     * 车位在用端APP状态(车位有无车主使用)
     */
    private RENTSTATUS rentStatus;

    /**
     * 设置出租时间以外
     */
    private boolean outOfRentTime;

    /**
     * 开放时间
     */
    private Long openTime;

    /**
     * 关闭时间
     */
    private Long colseTime;

    /**
     * 导航示意图
     */
    private String naviImage;

    /**
     * 停车车牌
     */
    private String parkerCarNo;

    /**
     * 停车昵称
     */
    private String parkerNick;

    /**
     * 停车手机
     */
    private String parkerPhone;

    /**
     * 停车开始时间
     */
    private long parkBeginTime;

    /**
     * 停车结束时间
     */
    private long parkEndTime;

    /**
     * 开放开始时间
     */
    private long leaseBeginTime;

    /**
     * 开放结束时间
     */
    private long leaseEndTime;

    /**
     * A float, whereas Order's evaluation fields are doubles; it reads 0.0 when unset.
     */
    private float evaluateScore;

    private String depotDetail;

    /**
     * Two independent depot flags, both false on a new Stall; nothing here sets one from the
     * other.
     */
    private boolean depotOnline;

    private boolean depotRegist;

    /**
     * Free-text reason fields, null until set; setting status or authStatus does not touch them.
     */
    private String authReason;

    private String stopReason;

    /**
     * A plain long with no link to the park or lease time fields; nothing in this class computes
     * it.
     */
    private long totalTime;
    private String description;

    /**
     * The accessors for openess and howOpenURL come before those fields' declarations, which Java
     * allows; both are plain Strings and null until set.
     */
    public String getHowOpenURL() {
        return howOpenURL;
    }

    public void setHowOpenURL(String howOpenURL) {
        this.howOpenURL = howOpenURL;
    }

    public String getOpeness() {
        return openess;
    }

    public void setOpeness(String openess) {
        this.openess = openess;
    }

    private String openess;
    private String howOpenURL;

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isDepotRegist() {
        return depotRegist;
    }

    public void setDepotRegist(boolean depotRegist) {
        this.depotRegist = depotRegist;
    }

    public boolean isDepotOnline() {
        return depotOnline;
    }

    public void setDepotOnline(boolean depotOnline) {
        this.depotOnline = depotOnline;
    }

    public String getDepotDetail() {
        return depotDetail;
    }

    public void setDepotDetail(String depotDetail) {
        this.depotDetail = depotDetail;
    }

    public String getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    public String getAuthReason() {
        return authReason;
    }

    public void setAuthReason(String authReason) {
        this.authReason = authReason;
    }

    /**
     * leaseBeginTime and leaseEndTime are primitive longs that read 0 when unset, whereas openTime
     * and colseTime are boxed and read null.
     */
    public long getLeaseBeginTime() {
        return leaseBeginTime;
    }

    public float getEvaluateScore() {
        return evaluateScore;
    }

    public void setEvaluateScore(float evaluateScore) {
        this.evaluateScore = evaluateScore;
    }

    public void setLeaseBeginTime(long leaseBeginTime) {
        this.leaseBeginTime = leaseBeginTime;
    }

    public long getLeaseEndTime() {
        return leaseEndTime;
    }

    public void setLeaseEndTime(long leaseEndTime) {
        this.leaseEndTime = leaseEndTime;
    }

    /**
     * Returns StringUtils.formatPlateNumber applied to the stored parkerCarNo, so the text read
     * back can differ from what setParkerCarNo stored.
     */
    public String getParkerCarNo() {
        return StringUtils.formatPlateNumber(parkerCarNo);
    }

    /**
     * Stores the raw text; formatting is applied only when it is read through getParkerCarNo.
     */
    public void setParkerCarNo(String parkerCarNo) {
        this.parkerCarNo = parkerCarNo;
    }

    public String getParkerNick() {
        return parkerNick;
    }

    public void setParkerNick(String parkerNick) {
        this.parkerNick = parkerNick;
    }

    public String getParkerPhone() {
        return parkerPhone;
    }

    public void setParkerPhone(String parkerPhone) {
        this.parkerPhone = parkerPhone;
    }

    public long getParkBeginTime() {
        return parkBeginTime;
    }

    public void setParkBeginTime(long parkBeginTime) {
        this.parkBeginTime = parkBeginTime;
    }

    public long getParkEndTime() {
        return parkEndTime;
    }

    public void setParkEndTime(long parkEndTime) {
        this.parkEndTime = parkEndTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStallNo() {
        return stallNo;
    }

    public void setStallNo(String stallNo) {
        this.stallNo = stallNo;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Uses the same formatting path as getParkerCarNo, applied to carNo; StallBill's getCarNo, by
     * contrast, returns its text unformatted.
     */
    public String getCarNo() {
        return StringUtils.formatPlateNumber(carNo);
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public long getOwnership() {
        return ownership;
    }

    public void setOwnership(long ownership) {
        this.ownership = ownership;
    }

    public String getOwnershipName() {
        return ownershipName;
    }

    public void setOwnershipName(String ownershipName) {
        this.ownershipName = ownershipName;
    }

    public String getCersImg() {
        return cersImg;
    }

    public void setCersImg(String cersImg) {
        this.cersImg = cersImg;
    }

    public long getDepot() {
        return depot;
    }

    public void setDepot(long depot) {
        this.depot = depot;
    }

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public String getDepotAddress() {
        return depotAddress;
    }

    public void setDepotAddress(String depotAddress) {
        this.depotAddress = depotAddress;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Returns null on a Stall whose status was never set, since the enum field has no default.
     */
    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    public AUTHSTATUS getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(AUTHSTATUS authStatus) {
        this.authStatus = authStatus;
    }

    public RENTSTATUS getRentStatus() {
        return rentStatus;
    }

    public void setRentStatus(RENTSTATUS rentStatus) {
        this.rentStatus = rentStatus;
    }

    public boolean isOutOfRentTime() {
        return outOfRentTime;
    }

    public void setOutOfRentTime(boolean outOfRentTime) {
        this.outOfRentTime = outOfRentTime;
    }

    /**
     * Boxed, so this returns null when no open time was set; callers unboxing into long must check
     * first.
     */
    public Long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(Long openTime) {
        this.openTime = openTime;
    }

    /**
     * Same nullable rule as getOpenTime, for the field spelled colseTime.
     */
    public Long getColseTime() {
        return colseTime;
    }

    public void setColseTime(Long colseTime) {
        this.colseTime = colseTime;
    }

    public String getNaviImage() {
        return naviImage;
    }

    public void setNaviImage(String naviImage) {
        this.naviImage = naviImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
