/*
 * Wraps a match-list response: an integer CODE, a MESSAGE, a FILTER text value and a RESULT list
 * of RESULT profiles, mapped by Jackson with null fields left out on output. Accessor names start
 * lowercase, so the @JsonProperty names alone set the keys CODE, MESSAGE and RESULT.
 */
package com.alvetec.models.meetmymatch;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CODE",
        "MESSAGE",
        "RESULT",
        "FILTER"
})
public class MeetMyResponse {

    @JsonProperty("CODE")
    private Integer cODE;
    @JsonProperty("MESSAGE")
    private String mESSAGE;
    // Starts null rather than empty, so a response without RESULT yields null from getrESULT, and
    // callers must check before iterating.
    @JsonProperty("RESULT")
    private List<RESULT> rESULT = null;
    @JsonProperty("FILTER")
    private String FILTER;

    @JsonProperty("CODE")
    public Integer getcODE() {
        return cODE;
    }

    @JsonProperty("CODE")
    public void setcODE(Integer cODE) {
        this.cODE = cODE;
    }

    @JsonProperty("MESSAGE")
    public String getmESSAGE() {
        return mESSAGE;
    }

    @JsonProperty("MESSAGE")
    public void setmESSAGE(String mESSAGE) {
        this.mESSAGE = mESSAGE;
    }

    @JsonProperty("RESULT")
    public List<RESULT> getrESULT() {
        return rESULT;
    }

    @JsonProperty("RESULT")
    public void setrESULT(List<RESULT> rESULT) {
        this.rESULT = rESULT;
    }

    @JsonProperty("FILTER")
    public String getFILTER() {
        return FILTER;
    }

    @JsonProperty("FILTER")
    public void setFILTER(String FILTER) {
        this.FILTER = FILTER;
    }
}
