/*
 * Reads the user_details envelope with Jackson: numeric CODE, MESSAGE text and the profile in
 * RESULT. Unknown keys are skipped; absent keys read as null.
 */
package com.alvetec.models.userprofile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope of user_details: RESULT is the other user's profile.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDetails {

    /**
     * Integer so an absent CODE is null, not 0.
     */
    @JsonProperty("CODE")
    private Integer code;
    @JsonProperty("MESSAGE")
    private String message;
    @JsonProperty("RESULT")
    private RESULT result;

    public Integer getCODE() {
        return code;
    }

    public String getMESSAGE() {
        return message;
    }

    public RESULT getRESULT() {
        return result;
    }
}
