/*
 * Carries one nearby user's thirteen text fields between screens, either flattened into a Parcel
 * or through Java serialization. The Parcel format is positional: writeToParcel writes the fields
 * in declaration order and the Parcel constructor reads them back into the main constructor's
 * parameters in that same order. Only requestType can change after construction, through its
 * setter.
 */
package com.alvetec.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One nearby user as the nearby list and map show it. Parcelable to open the user's profile,
 * Serializable to hand the whole list to the map.
 */
public class NearByUsersModel implements Parcelable, Serializable {

    private String userId;
    private String name;
    private String address;
    private String dob;
    private String occupation;
    private String email;
    private String aboutMe;
    private String distance;
    private String imageURL;
    private String requestType;
    private String latitude;
    private String longitude;
    private String gender;

    public NearByUsersModel(String userId, String name, String address, String dob, String occupation, String email,
                            String aboutMe, String distance, String imageURL, String requestType, String latitude,
                            String longitude, String gender) {
        this.userId = userId;
        this.name = name;
        this.address = address;
        this.dob = dob;
        this.occupation = occupation;
        this.email = email;
        this.aboutMe = aboutMe;
        this.distance = distance;
        this.imageURL = imageURL;
        this.requestType = requestType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.gender = gender;
    }

    /**
     * Thirteen readString calls fill the constructor's arguments left to right, because Java
     * evaluates arguments in that order; the first string read becomes userId and the last gender,
     * mirroring writeToParcel. Adding or moving a field means changing both places identically, or
     * every later field shifts by one.
     */
    protected NearByUsersModel(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString());
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays; it
     * must stay public static final with this name.
     */
    public static final Creator<NearByUsersModel> CREATOR = new Creator<NearByUsersModel>() {
        @Override
        public NearByUsersModel createFromParcel(Parcel in) {
            return new NearByUsersModel(in);
        }

        @Override
        public NearByUsersModel[] newArray(int size) {
            return new NearByUsersModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // same order as the constructor
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(dob);
        dest.writeString(occupation);
        dest.writeString(email);
        dest.writeString(aboutMe);
        dest.writeString(distance);
        dest.writeString(imageURL);
        dest.writeString(requestType);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(gender);
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getDistance() {
        return distance;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getRequestType() {
        return requestType;
    }

    /**
     * The only mutable field; changing it does not reach copies already written to a Parcel.
     */
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getGender() {
        return gender;
    }
}
