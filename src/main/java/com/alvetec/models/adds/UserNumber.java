/*
 * Wraps a single text value that Jackson reads from and writes to the variable_value key, omitting
 * it from output when null.
 */
package com.alvetec.models.adds;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "variable_value"
})
public class UserNumber {

    // The annotation maps the camel-case field to the snake_case key variable_value.
    @JsonProperty("variable_value")
    private String variableValue;

    @JsonProperty("variable_value")
    public String getVariableValue() {
        return variableValue;
    }

    @JsonProperty("variable_value")
    public void setVariableValue(String variableValue) {
        this.variableValue = variableValue;
    }

}
