/*
 * Holds the RESULT of an image upload reply as six image slots, user_image1 through user_image6,
 * each a String bound by Jackson to its snake_case key. Slots absent from the reply stay null and
 * are left out on write. For example, an object with only user_image1 and user_image3 set
 * serializes to just those two keys, in numbered order.
 */
package com.alvetec.models.UploadImagesResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "user_image1",
    "user_image2",
    "user_image3",
    "user_image4",
    "user_image5",
    "user_image6"
})
public class RESULT {

    @JsonProperty("user_image1")
    private String userImage1;
    @JsonProperty("user_image2")
    private String userImage2;
    @JsonProperty("user_image3")
    private String userImage3;
    @JsonProperty("user_image4")
    private String userImage4;
    @JsonProperty("user_image5")
    private String userImage5;
    @JsonProperty("user_image6")
    private String userImage6;
    // Keys beyond the six slots land here through setAdditionalProperty instead of raising an
    // unknown-property error during the read.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // The six getter and setter pairs are independent: setting one slot never clears or shifts
    // another, so each slot number stays tied to its key.
    @JsonProperty("user_image1")
    public String getUserImage1() {
        return userImage1;
    }

    @JsonProperty("user_image1")
    public void setUserImage1(String userImage1) {
        this.userImage1 = userImage1;
    }

    @JsonProperty("user_image2")
    public String getUserImage2() {
        return userImage2;
    }

    @JsonProperty("user_image2")
    public void setUserImage2(String userImage2) {
        this.userImage2 = userImage2;
    }

    @JsonProperty("user_image3")
    public String getUserImage3() {
        return userImage3;
    }

    @JsonProperty("user_image3")
    public void setUserImage3(String userImage3) {
        this.userImage3 = userImage3;
    }

    @JsonProperty("user_image4")
    public String getUserImage4() {
        return userImage4;
    }

    @JsonProperty("user_image4")
    public void setUserImage4(String userImage4) {
        this.userImage4 = userImage4;
    }

    @JsonProperty("user_image5")
    public String getUserImage5() {
        return userImage5;
    }

    @JsonProperty("user_image5")
    public void setUserImage5(String userImage5) {
        this.userImage5 = userImage5;
    }

    @JsonProperty("user_image6")
    public String getUserImage6() {
        return userImage6;
    }

    @JsonProperty("user_image6")
    public void setUserImage6(String userImage6) {
        this.userImage6 = userImage6;
    }

    // Returns the backing map itself. Jackson writes its entries after the ordered slot keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
