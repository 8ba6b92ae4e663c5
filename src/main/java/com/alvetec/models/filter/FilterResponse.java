/*
 * Wraps a filter response: an integer CODE, a MESSAGE and a single FilterResult holding the filter
 * values, mapped by Jackson with null fields omitted on output.
 */
package com.alvetec.models.filter;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CODE",
        "MESSAGE",
        "RESULT"
})
public class FilterResponse {

    @JsonProperty("CODE")
    private Integer cODE;
    @JsonProperty("MESSAGE")
    private String mESSAGE;
    @JsonProperty("RESULT")
    private FilterResult rESULT;

    // The explicit @JsonProperty names keep the JSON keys as CODE, MESSAGE and RESULT; accessor
    // names such as getcODE would not produce those keys on their own.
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
    public FilterResult getrESULT() {
        return rESULT;
    }

    @JsonProperty("RESULT")
    public void setrESULT(FilterResult rESULT) {
        this.rESULT = rESULT;
    }

}
