/*
 * Holds one matched profile as text that Jackson maps from snake_case keys and that Android can
 * pass between components as a Parcelable. It covers ids, name, occupation, address, about text,
 * birth date, email, distance, like status, gender, coordinates and six image fields. The JSON
 * side covers all nineteen keys, while writeToParcel and the Parcel constructor, reached through
 * CREATOR, move eleven of them in one shared order. Jackson builds instances with the public
 * no-argument constructor and the setters.
 */
package com.alvetec.models.meetmymatch;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The annotation order, not the field declaration order, decides output order, so user_id is
 * written first and user_longitude last; null fields are skipped.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "user_id",
        "block_to_user_id",
        "user_name",
        "user_occupation",
        "user_address",
        "user_about_me",
        "user_dob",
        "user_email",
        "distance",
        "like_status",
        "user_image1",
        "user_image2",
        "user_image3",
        "user_image4",
        "user_image5",
        "user_image6",
        "user_gender",
        "user_latitude",
        "user_longitude"
})
public class RESULT implements Parcelable {

    @JsonProperty("like_status")
    private String like_status;
    // The getter and setter carry no annotation, but they share the implicit name userGender with
    // this field, so Jackson applies the user_gender key to all three.
    @JsonProperty("user_gender")
    private String userGender;
    // Latitude and longitude, like distance below, are text, so any arithmetic on them needs
    // parsing first.
    @JsonProperty("user_latitude")
    private String user_latitude;
    @JsonProperty("user_longitude")
    private String user_longitude;
    @JsonProperty("user_occupation")
    private String user_occupation;
    @JsonProperty("user_address")
    private String user_address;
    @JsonProperty("user_about_me")
    private String user_about_me;
    @JsonProperty("user_dob")
    private String user_dob;
    @JsonProperty("user_email")
    private String user_email;
    @JsonProperty("user_image4")
    private String user_image4;
    @JsonProperty("user_image5")
    private String user_image5;
    @JsonProperty("user_image6")
    private String user_image6;
    @JsonProperty("user_image2")
    private String user_image2;
    @JsonProperty("user_image3")
    private String user_image3;
    @JsonProperty("distance")
    private String distance;
    @JsonProperty("user_name")
    private String user_name;
    @JsonProperty("user_image1")
    private String user_image1;
    @JsonProperty("user_id")
    private String user_id;
    @JsonProperty("block_to_user_id")
    private String block_to_user_id;

    // Unannotated accessors like this one still map to like_status, because Jackson derives that
    // name from getLike_status and merges it with the annotated field.
    public String getLike_status() {
        return like_status;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    // Android looks up this static field by name when rebuilding RESULT objects from a Parcel; it
    // delegates to the Parcel constructor.
    public static final Parcelable.Creator<RESULT> CREATOR = new Creator<RESULT>() {
        public RESULT createFromParcel(Parcel in) {
            return new RESULT(in);
        }

        public RESULT[] newArray(int size) {
            return (new RESULT[size]);
        }
    };

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    @JsonProperty("user_latitude")
    public String getUser_latitude() {
        return user_latitude;
    }

    @JsonProperty("user_latitude")
    public void setUser_latitude(String user_latitude) {
        this.user_latitude = user_latitude;
    }

    @JsonProperty("user_longitude")
    public String getUser_longitude() {
        return user_longitude;
    }

    @JsonProperty("user_longitude")
    public void setUser_longitude(String user_longitude) {
        this.user_longitude = user_longitude;
    }

    public String getUser_occupation() {
        return user_occupation;
    }

    public void setUser_occupation(String user_occupation) {
        this.user_occupation = user_occupation;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_about_me() {
        return user_about_me;
    }

    public void setUser_about_me(String user_about_me) {
        this.user_about_me = user_about_me;
    }

    public String getUser_dob() {
        return user_dob;
    }

    public void setUser_dob(String user_dob) {
        this.user_dob = user_dob;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_image4() {
        return user_image4;
    }

    public void setUser_image4(String user_image4) {
        this.user_image4 = user_image4;
    }


    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_image3() {
        return user_image3;
    }

    public void setUser_image3(String user_image3) {
        this.user_image3 = user_image3;
    }


    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


    public String getUser_image6() {
        return user_image6;
    }

    public void setUser_image6(String user_image6) {
        this.user_image6 = user_image6;
    }

    public String getUser_image5() {
        return user_image5;
    }

    public void setUser_image5(String user_image5) {
        this.user_image5 = user_image5;
    }

    public String getUser_image2() {
        return user_image2;
    }

    public void setUser_image2(String user_image2) {
        this.user_image2 = user_image2;
    }


    public String getUser_image1() {
        return user_image1;
    }

    public void setUser_image1(String user_image1) {
        this.user_image1 = user_image1;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBlock_to_user_id() {
        return block_to_user_id;
    }

    public void setBlock_to_user_id(String block_to_user_id) {
        this.block_to_user_id = block_to_user_id;
    }

    // Reads eleven strings in the same order writeToParcel writes them, from user_id to
    // userGender. like_status, the coordinates and images two to six are not in the parcel, so
    // they stay null on an instance rebuilt here. Parcel values carry no names, so reordering one
    // side shifts every later value into the wrong field.
    protected RESULT(Parcel in) {
        this.user_id = in.readString();
        this.block_to_user_id = in.readString();
        this.user_name = in.readString();
        this.user_occupation = in.readString();
        this.user_address = in.readString();
        this.user_about_me = in.readString();
        this.user_dob = in.readString();
        this.user_email = in.readString();
        this.distance = in.readString();
        this.user_image1 = in.readString();
        this.userGender = in.readString();
    }

    // Jackson needs this no-argument constructor to create an instance before calling the setters.
    public RESULT() {
    }

    // Writes the same eleven fields in the order the Parcel constructor reads them, ending with
    // userGender after user_image1. A field added here must be read at the same position there.
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(user_id);
        dest.writeString(block_to_user_id);
        dest.writeString(user_name);
        dest.writeString(user_occupation);
        dest.writeString(user_address);
        dest.writeString(user_about_me);
        dest.writeString(user_dob);
        dest.writeString(user_email);
        dest.writeString(distance);
        dest.writeString(user_image1);
        dest.writeString(userGender);
    }

    // Returns 0 because the parcel holds only strings and no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

}
