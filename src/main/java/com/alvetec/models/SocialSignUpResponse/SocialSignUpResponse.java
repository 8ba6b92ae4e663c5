/*
 * Models the outer envelope of a social sign-up reply: an integer CODE, a MESSAGE string and a
 * nested RESULT object, which Jackson binds through that class's own annotations. Unknown
 * top-level keys are kept in a map.
 */
package com.alvetec.models.SocialSignUpResponse;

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
        "CODE",
        "MESSAGE",
        "RESULT"
})
public class SocialSignUpResponse
{

    // CODE is a boxed Integer, so a missing key leaves it null rather than 0. Check for null
    // before unboxing or comparing it numerically.
    @JsonProperty("CODE")
    private Integer cODE;
    @JsonProperty("MESSAGE")
    private String mESSAGE;
    // RESULT is deserialized recursively as a RESULT object. When the key is absent or null, the
    // field stays null and NON_NULL omits it on output.
    @JsonProperty("RESULT")
    private RESULT rESULT;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("CODE")
    public Integer getCODE()
    {
        return cODE;
    }

    @JsonProperty("CODE")
    public void setCODE(Integer cODE)
    {
        this.cODE = cODE;
    }

    @JsonProperty("MESSAGE")
    public String getMESSAGE()
    {
        return mESSAGE;
    }

    @JsonProperty("MESSAGE")
    public void setMESSAGE(String mESSAGE)
    {
        this.mESSAGE = mESSAGE;
    }

    @JsonProperty("RESULT")
    public RESULT getRESULT()
    {
        return rESULT;
    }

    @JsonProperty("RESULT")
    public void setRESULT(RESULT rESULT)
    {
        this.rESULT = rESULT;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties()
    {
        return this.additionalProperties;
    }

    // Works like RESULT's catch-all: unknown top-level keys are stored here, and a later duplicate
    // overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value)
    {
        this.additionalProperties.put(name, value);
    }

}
