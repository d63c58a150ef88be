/*
 * Serializable record of one question and its display and validation settings, plus its list of
 * AnswerModel options. Every string field starts empty, so a new instance never returns null from
 * the string getters. The answer list is the exception: it stays null until setAnswerList is
 * called. Almost every field is public as well as having getter and setter pairs, so both access
 * paths act on the same value.
 */
package com.soldetia.mMonit.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionModel implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable across builds, as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 465434454L;

    public String id = "";
    public String language_id = "";
    public String customer_id = "";
    public String question = "";
    public String image = "";
    public String question_id = "";
    public String image_flag = "";
    /**
     * The validation settings and the answer type status are kept as strings, so any numeric use
     * requires callers to parse them.
     */
    public String answer_type_status = "";
    public String validation_size = "";
    public String validation_special_char = "";
    public String tool_type = "";
    public String answer = "";
    public String service_id = "";
    /**
     * given_answer has no accessor and can only be reached directly.
     */
    public String given_answer = "";

    /**
     * This is the only private field, and it has no initial value, so getAnswerList returns null
     * for a question whose options were never set.
     */
    private ArrayList<AnswerModel> answer_list;

    public QuestionModel() {

    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAnswerList(ArrayList<AnswerModel> answerList) {
        // The list passed in is stored by reference, so later changes the caller makes to that
        // list show up in this question.
        this.answer_list = answerList;
    }

    public ArrayList<AnswerModel> getAnswerList() {
        return answer_list;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getImage_flag() {
        return image_flag;
    }

    public void setImage_flag(String image_flag) {
        this.image_flag = image_flag;
    }

    public String getAnswer_type_status() {
        return answer_type_status;
    }

    public void setAnswer_type_status(String answer_type_status) {
        this.answer_type_status = answer_type_status;
    }

    public String getValidation_size() {
        return validation_size;
    }

    public void setValidation_size(String validation_size) {
        this.validation_size = validation_size;
    }

    public String getValidation_special_char() {
        return validation_special_char;
    }

    public void setValidation_special_char(String validation_special_char) {
        this.validation_special_char = validation_special_char;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getTool_type() {
        return tool_type;
    }

    public void setTool_type(String tool_type) {
        this.tool_type = tool_type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
