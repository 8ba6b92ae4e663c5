/*
 * Maps one question entry from the RESULT array of a question-list reply, with its id, text, image
 * and answer-related fields all held as Strings. Jackson binds each key through the annotated
 * setters and collects unmatched keys in additionalProperties. On output it drops null fields and
 * writes keys in the listed order.
 */
package com.alvetec.models.QuestionListResponse;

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
    "question_id",
    "questions",
    "question_image",
    "answers",
    "question_answers",
    "answer_id"
})
public class RESULT {

    // answer_id is text like the other ids, so an id sent as the number 7 is stored as "7".
    @JsonProperty("answer_id")
    private String answerId;
    // answers and question_answers are separate keys held in separate String fields. Nothing in
    // this class links them to each other or to answer_id.
    @JsonProperty("answers")
    private String answers;
    @JsonProperty("question_answers")
    private String questionAnswers;
    @JsonProperty("question_id")
    private String questionId;
    // question_image is stored exactly as received; no URL or path handling happens in this class.
    @JsonProperty("question_image")
    private String questionImage;
    @JsonProperty("questions")
    private String questions;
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

    @JsonProperty("question_image")
    public String getQuestionImage() {
        return questionImage;
    }

    @JsonProperty("question_image")
    public void setQuestionImage(String questionImage) {
        this.questionImage = questionImage;
    }

    @JsonProperty("answers")
    public String getAnswers() {
        return answers;
    }

    @JsonProperty("answers")
    public void setAnswers(String answers) {
        this.answers = answers;
    }

    @JsonProperty("question_answers")
    public String getQuestionAnswers() {
        return questionAnswers;
    }

    @JsonProperty("question_answers")
    public void setQuestionAnswers(String questionAnswers) {
        this.questionAnswers = questionAnswers;
    }

    @JsonProperty("answer_id")
    public String getAnswerId() {
        return answerId;
    }

    @JsonProperty("answer_id")
    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives every key not named above. For example, "points": 5 becomes the map entry points ->
    // 5, and a later duplicate of that key overwrites it.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
