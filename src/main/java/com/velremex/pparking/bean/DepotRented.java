/*
 * Describes a parking-space listing of one of four kinds: for sale, wanted, for rent or to let.
 * The fields marked with Column form the "depot_rented" row, keyed on the string id. The other
 * fields come from the server and are not marked for storage. This class does not override equals,
 * so two objects for the same listing are equal only when they are the same instance.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.db.annotation.Column;
import com.velremex.pparking.db.annotation.PrimaryKey;
import com.velremex.pparking.db.annotation.Table;

import java.io.Serializable;

/**
 * 车位信息（出售、求购、出租、求租）
 * id, userId, canShow and version are also kept in the config database, so each user keeps
 * the display state of the reply marker.
 */
@Table(value = "depot_rented")
public class DepotRented implements Serializable {

    /**
     * The string key of the row; it is null until set.
     */
    @PrimaryKey
    @Column(value = "id")
    private String id;

    /**
     * The owner of this row; together with the id it ties the stored marker state to a user.
     */
    @Column(value = "userId")
    private long userId;

    /**
     * 1 shows the new-reply marker, 0 hides it.
     */
    @Column(value = "canShow")
    private int canShow;

    /**
     * Stored beside canShow; it defaults to 0 until set.
     */
    @Column(value = "version")
    private int version;

    /**
     * The listing status as an enum, with statusName below holding its text; the two are set
     * separately.
     */
    private DepotStatus status;
    private String statusName;
    /**
     * The privacy setting of the listing; it is null when not set.
     */
    private Privacy privacy;
    /**
     * Which of the four kinds this listing is, with typeName holding its text.
     */
    private TypeEnumTag typeEnumTag;
    private String typeName;
    private String subject;
    private String note;
    /**
     * This and the two timestamps below are longs whose unit the shown code does not fix; each
     * defaults to 0 when absent.
     */
    private long publishTime;
    private long expireTime;
    /**
     * This stays 0 unless the listing was withdrawn and the server sends the time.
     */
    private long revocationTime;
    /**
     * 留言数
     */
    private int replys;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getCanShow() {
        return canShow;
    }

    /**
     * This is stored as an int, so a caller must pass 1 or 0 to match the stored marker states.
     */
    public void setCanShow(int canShow) {
        this.canShow = canShow;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public DepotStatus getStatus() {
        return status;
    }

    public void setStatus(DepotStatus status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }

    public TypeEnumTag getTypeEnumTag() {
        return typeEnumTag;
    }

    public void setTypeEnumTag(TypeEnumTag typeEnumTag) {
        this.typeEnumTag = typeEnumTag;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getRevocationTime() {
        return revocationTime;
    }

    public void setRevocationTime(long revocationTime) {
        this.revocationTime = revocationTime;
    }

    public int getReplys() {
        return replys;
    }

    public void setReplys(int replys) {
        this.replys = replys;
    }
}
