/*
 * Holds a complaint about an order along with upload state: the reason, the ticked question ids,
 * image paths, a status code, a start time and an error text. Annotations name the table
 * "complaint", map each field to a column of the same name and mark orderCode as the primary key.
 * The full constructor fills the core fields. It leaves question, suggestImg and error null until
 * their setters run.
 */
package com.velremex.pparking.bean;

import com.velremex.pparking.db.annotation.Column;
import com.velremex.pparking.db.annotation.PrimaryKey;
import com.velremex.pparking.db.annotation.Table;

import java.io.Serializable;

/**
 * 车主申诉对象
 */
@Table(value = "complaint")
public class Complaint implements Serializable {

    @PrimaryKey
    @Column(value = "orderCode")
    private String orderCode;

    @Column(value = "userId")
    private String userId;

    @Column(value = "reason")
    private String reason;

    /** The ids of the reasons ticked in the grid, comma-separated; sent as the question. */
    @Column(value = "question")
    private String question;


    @Column(value = "imagePath")
    private String imagePath;


    @Column(value = "suggestImg")
    private String suggestImg;

    /**
     * A bare int. Callers decide which codes it takes; this class does not.
     */
    @Column(value = "uploadStatus")
    private int uploadStatus;

    @Column(value = "startUploadTime")
    private long startUploadTime;

    @Column(value = "error")
    private String error;

    public Complaint() {
    }

    /**
     * Takes userId before orderCode, the reverse of the field order. Both are Strings, so swapped
     * arguments compile without error. startUploadTime keeps the value passed in.
     */
    public Complaint(String userId, String orderCode, String reason, String imagePath, long startUploadTime, int uploadStatus) {
        this.userId = userId;
        this.orderCode = orderCode;
        this.reason = reason;
        this.imagePath = imagePath;
        this.uploadStatus = uploadStatus;
        this.startUploadTime = System.currentTimeMillis();
        this.startUploadTime = startUploadTime;

    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSuggestImg() {
        return suggestImg;
    }

    public void setSuggestImg(String suggestImg) {
        this.suggestImg = suggestImg;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public long getStartUploadTime() {
        return startUploadTime;
    }

    public void setStartUploadTime(long startUploadTime) {
        this.startUploadTime = startUploadTime;
    }

    /**
     * Leaves out question and error, so two complaints that differ only in those fields print the
     * same.
     */
    @Override
    public String toString() {
        return "Complaint{" +
                "orderCode='" + orderCode + '\'' +
                ", userId='" + userId + '\'' +
                ", reason='" + reason + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", suggestImg='" + suggestImg + '\'' +
                ", uploadStatus=" + uploadStatus +
                ", startUploadTime=" + startUploadTime +
                '}';
    }
}
