/*
 * Jackson maps answer_id, question_id and answers from the reply and skips any other key; a
 * missing key leaves null.
 */
package com.alvetec.models.EditAnswerResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The answer as stored after an edit.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RESULT {

    @JsonProperty("answer_id")
    private String answerId;
    @JsonProperty("question_id")
    private String questionId;
    /**
     * All of the answer text arrives as one string, not a list, despite the plural key.
     */
    @JsonProperty("answers")
    private String answers;

    public String getAnswerId() {
        return answerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswers() {
        return answers;
    }
}
