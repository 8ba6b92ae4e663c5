package com.alvetec.models.UpdatePersonalDetailsResponse;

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
    "user_id",
    "user_type",
    "user_gender",
    "user_height",
    "user_body_type",
    "user_ethinicity",
    "user_marital_status",
    "user_religion",
    "user_children",
    "user_college",
    "user_employer",
    "user_education",
    "user_occupation",
    "user_pets",
    "user_language",
    "user_smoke",
    "user_drug",
    "user_alcohol"
})
public class RESULT {

    @JsonProperty("user_id")
    private String user_id;
    @JsonProperty("user_type")
    private String userType;
    @JsonProperty("user_gender")
    private String user_gender;
    @JsonProperty("user_height")
    private String userHeight;
    @JsonProperty("user_body_type")
    private String userBodyType;
    @JsonProperty("user_ethinicity")
    private String userEthinicity;
    @JsonProperty("user_marital_status")
    private String userMaritalStatus;
    @JsonProperty("user_religion")
    private String userReligion;
    @JsonProperty("user_children")
    private String userChildren;
    @JsonProperty("user_college")
    private String userCollege;
    @JsonProperty("user_employer")
    private String userEmployer;
    @JsonProperty("user_education")
    private String userEducation;
    @JsonProperty("user_occupation")
    private String userOccupation;
    @JsonProperty("user_pets")
    private String userPets;
    @JsonProperty("user_language")
    private String userLanguage;
    @JsonProperty("user_smoke")
    private String userSmoke;
    @JsonProperty("user_drug")
    private String userDrug;
    @JsonProperty("user_alcohol")
    private String userAlcohol;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    @JsonProperty("user_id")
    public String getUser_id() {
        return user_id;
    }

    @JsonProperty("user_id")
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @JsonProperty("user_type")
    public String getUserType() {
        return userType;
    }

    @JsonProperty("user_type")
    public void setUserType(String userType) {
        this.userType = userType;
    }

    @JsonProperty("user_height")
    public String getUserHeight() {
        return userHeight;
    }

    @JsonProperty("user_height")
    public void setUserHeight(String userHeight) {
        this.userHeight = userHeight;
    }

    @JsonProperty("user_body_type")
    public String getUserBodyType() {
        return userBodyType;
    }

    @JsonProperty("user_body_type")
    public void setUserBodyType(String userBodyType) {
        this.userBodyType = userBodyType;
    }

    @JsonProperty("user_ethinicity")
    public String getUserEthinicity() {
        return userEthinicity;
    }

    @JsonProperty("user_ethinicity")
    public void setUserEthinicity(String userEthinicity) {
        this.userEthinicity = userEthinicity;
    }

    @JsonProperty("user_marital_status")
    public String getUserMaritalStatus() {
        return userMaritalStatus;
    }

    @JsonProperty("user_marital_status")
    public void setUserMaritalStatus(String userMaritalStatus) {
        this.userMaritalStatus = userMaritalStatus;
    }

    @JsonProperty("user_religion")
    public String getUserReligion() {
        return userReligion;
    }

    @JsonProperty("user_religion")
    public void setUserReligion(String userReligion) {
        this.userReligion = userReligion;
    }

    @JsonProperty("user_children")
    public String getUserChildren() {
        return userChildren;
    }

    @JsonProperty("user_children")
    public void setUserChildren(String userChildren) {
        this.userChildren = userChildren;
    }

    @JsonProperty("user_college")
    public String getUserCollege() {
        return userCollege;
    }

    @JsonProperty("user_college")
    public void setUserCollege(String userCollege) {
        this.userCollege = userCollege;
    }

    @JsonProperty("user_employer")
    public String getUserEmployer() {
        return userEmployer;
    }

    @JsonProperty("user_employer")
    public void setUserEmployer(String userEmployer) {
        this.userEmployer = userEmployer;
    }

    @JsonProperty("user_education")
    public String getUserEducation() {
        return userEducation;
    }

    @JsonProperty("user_education")
    public void setUserEducation(String userEducation) {
        this.userEducation = userEducation;
    }

    @JsonProperty("user_occupation")
    public String getUserOccupation() {
        return userOccupation;
    }

    @JsonProperty("user_occupation")
    public void setUserOccupation(String userOccupation) {
        this.userOccupation = userOccupation;
    }

    @JsonProperty("user_pets")
    public String getUserPets() {
        return userPets;
    }

    @JsonProperty("user_pets")
    public void setUserPets(String userPets) {
        this.userPets = userPets;
    }

    @JsonProperty("user_language")
    public String getUserLanguage() {
        return userLanguage;
    }

    @JsonProperty("user_language")
    public void setUserLanguage(String userLanguage) {
        this.userLanguage = userLanguage;
    }

    @JsonProperty("user_smoke")
    public String getUserSmoke() {
        return userSmoke;
    }

    @JsonProperty("user_smoke")
    public void setUserSmoke(String userSmoke) {
        this.userSmoke = userSmoke;
    }

    @JsonProperty("user_drug")
    public String getUserDrug() {
        return userDrug;
    }

    @JsonProperty("user_drug")
    public void setUserDrug(String userDrug) {
        this.userDrug = userDrug;
    }

    @JsonProperty("user_alcohol")
    public String getUserAlcohol() {
        return userAlcohol;
    }

    @JsonProperty("user_alcohol")
    public void setUserAlcohol(String userAlcohol) {
        this.userAlcohol = userAlcohol;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
