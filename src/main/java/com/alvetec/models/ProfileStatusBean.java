/*
 * Reads the single status string with Jackson; other keys are ignored, and a missing status reads
 * as null, which is not "1".
 */
package com.alvetec.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * RESULT of user_profile_status: status "1" allows a profile switch.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileStatusBean {

    @JsonProperty("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
