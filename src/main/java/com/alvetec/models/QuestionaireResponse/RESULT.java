/*
 * Binds one element of the questionnaire RESULT array: six string properties read from snake_case
 * keys, plus a catch-all map for keys not listed here. Every value, question_id included, is held
 * as text with no parsing or checking, so callers convert it themselves.
 */
package com.alvetec.models.QuestionaireResponse;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * With NON_NULL, an element read from JSON that lacked question_image is written back without that
 * key. The order list affects only output, not which keys are accepted on input.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "question_id",
    "questions",
    "question_status",
    "question_type",
    "question_image",
    "question_answers"
})
public class RESULT {

    @JsonProperty("question_id")
    private String questionId;
    @JsonProperty("questions")
    private String questions;
    @JsonProperty("question_status")
    private String questionStatus;
    @JsonProperty("question_type")
    private String questionType;
    @JsonProperty("question_image")
    private String questionImage;
    // Held as one string like the other properties; this class does not split it into separate
    // answers.
    @JsonProperty("question_answers")
    private String questionAnswers;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("question_id")
    public String getQuestionId() {
        return questionId;
    }

    @JsonProperty("question_id")
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @JsonProperty("questions")
    public String getQuestions() {
        return questions;
    }

    @JsonProperty("questions")
    public void setQuestions(String questions) {
        this.questions = questions;
    }

    @JsonProperty("question_status")
    public String getQuestionStatus() {
        return questionStatus;
    }

    @JsonProperty("question_status")
    public void setQuestionStatus(String questionStatus) {
        this.questionStatus = questionStatus;
    }

    @JsonProperty("question_type")
    public String getQuestionType() {
        return questionType;
    }

    @JsonProperty("question_type")
    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    @JsonProperty("question_image")
    public String getQuestionImage() {
        return questionImage;
    }

    @JsonProperty("question_image")
    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    @JsonProperty("question_answers")
    public String getQuestionAnswers() {
        return questionAnswers;
    }

    @JsonProperty("question_answers")
    public void setQuestionAnswers(String questionAnswers) {
        this.questionAnswers = questionAnswers;
    }

    // Returns the live map, not a copy, so writes through it change which extra top-level keys the
    // any-getter emits on the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key without a matching property; a repeated key overwrites the
    // earlier value because HashMap.put keeps the last one.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
