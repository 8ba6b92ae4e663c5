/*
 * Carries one notification entry together with the sending user's profile details, all as strings.
 * It can be flattened into an Android Parcel and rebuilt from one, so it can be passed between
 * components. writeToParcel writes the twenty fields in a fixed sequence, and the Parcel
 * constructor reads them back in that same sequence. CREATOR is the hook the platform calls to run
 * that constructor. As a Notifications subtype it reports ITEM_TYPE_NOTIFICATION, and every field
 * has a plain getter and setter with no validation, so any field may be null.
 */
package com.alvetec.models.notificationsModel;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationModel  extends Notifications implements Parcelable {

    /**
     * blockStatus and blockStatus1 are separate fields with separate parcel slots, so setting one
     * never changes the other.
     */
    public String getBlockStatus1() {
        return blockStatus1;
    }

    public String getIsInitiate() {
        return isInitiate;
    }

    public void setIsInitiate(String isInitiate) {
        this.isInitiate = isInitiate;
    }

    public void setBlockStatus1(String blockStatus1) {
        this.blockStatus1 = blockStatus1;
    }

    public String getBlockStatus() {
        return blockStatus;
    }

    public void setBlockStatus(String blockStatus) {
        this.blockStatus = blockStatus;
    }

    private String notificationId;
    private String notificationType;
    private String notificationStatus;
    private String userId;
    private String userName;
    private String gender;
    private String aboutMe;
    private String userImageUrl;
    /**
     * Several fields share one declaration, and all hold raw strings, so dob, timeStamp and
     * distance are kept unparsed in whatever text form the caller supplied.
     */
    private String notificationStep, notificationMessage, timeStamp,dob,occupation,address,isInitiate;
    private String distance,reportStatus,reportStatus1,blockStatus,blockStatus1;
    /**
     * Android looks up this public static CREATOR by name when unparcelling. createFromParcel runs
     * the Parcel constructor, and newArray returns an array of the requested length whose slots
     * are all null.
     */
    public static final Parcelable.Creator<NotificationModel> CREATOR = new Parcelable.Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };

    /**
     * A Parcel stores no field names, only values in sequence, so one swapped or missing read
     * shifts every later value into the wrong field. For example, reading blockStatus1 first would
     * give blockStatus the text meant for blockStatus1. A null written by writeString comes back
     * here as null.
     */
    protected NotificationModel(Parcel in) {
        notificationId = in.readString();
        notificationType = in.readString();
        notificationStatus = in.readString();
        userId =in.readString();
        userName = in.readString();
        gender = in.readString();
        aboutMe = in.readString();
        userImageUrl = in.readString();
        notificationStep = in.readString();
        notificationMessage = in.readString();
        timeStamp = in.readString();
        dob = in.readString();
        occupation = in.readString();
        address = in.readString();

        // Must match the order used in writeToParcel
        distance = in.readString();
        blockStatus = in.readString();
        blockStatus1 = in.readString();
        reportStatus = in.readString();
        reportStatus1 = in.readString();
        isInitiate = in.readString();

    }

    /**
     * Parameters follow the parcel layout (distance, blockStatus, blockStatus1, reportStatus,
     * reportStatus1, isInitiate last), although the assignments below run in a different order.
     * Since every parameter is a String, swapping two arguments at a call site still compiles and
     * silently puts values in the wrong fields.
     */
    public NotificationModel(String notificationId, String notificationType, String notificationStatus, String userId, String userName, String gender, String aboutMe, String userImageUrl, String notificationStep, String notificationMessage,String timeStamp,String dob,String occupation,String address,String distance,String blockStatus,String blockStatus1,String reportStatus,String reportStatus1,String isInitiate) {
        this.notificationId = notificationId;
        this.notificationType = notificationType;
        this.notificationStatus = notificationStatus;
        this.userId =userId;
        this.userName = userName;
        this.gender = gender;
        this.aboutMe = aboutMe;
        this.userImageUrl = userImageUrl;
        this.notificationStep = notificationStep;
        this.notificationMessage = notificationMessage;
        this.timeStamp = timeStamp;
        this.dob = dob;
        this.occupation = occupation;
        this.address = address;

        this.distance = distance;
        this.reportStatus=reportStatus;
        this.reportStatus1=reportStatus1;
        this.blockStatus=blockStatus;
        this.isInitiate=isInitiate;
        this.blockStatus1=blockStatus1;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(String notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    /**
     * reportStatus1 is independent of reportStatus and travels in its own parcel slot right after
     * it.
     */
    public String getReportStatus1() {
        return reportStatus1;
    }

    public void setReportStatus1(String reportStatus1) {
        this.reportStatus1 = reportStatus1;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getNotificationStep() {
        return notificationStep;
    }

    public void setNotificationStep(String notificationStep) {
        this.notificationStep = notificationStep;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(notificationId);
        dest.writeString(notificationType);
        dest.writeString(notificationStatus);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(gender);
        dest.writeString(aboutMe);
        dest.writeString(userImageUrl);
        dest.writeString(notificationStep);
        dest.writeString(notificationMessage);
        dest.writeString(timeStamp);
        dest.writeString(dob);
        dest.writeString(occupation);
        dest.writeString(address);


        dest.writeString(distance);
        dest.writeString(blockStatus);
        dest.writeString(blockStatus1);
        dest.writeString(reportStatus);
        dest.writeString(reportStatus1);
        dest.writeString(isInitiate);
    }

    /**
     * Returns ITEM_TYPE_NOTIFICATION (2), which sets this entry apart from items reporting
     * ITEM_TYPE_DATE (1).
     */
    @Override
    public int getItemType() {
        return ITEM_TYPE_NOTIFICATION;
    }
}
