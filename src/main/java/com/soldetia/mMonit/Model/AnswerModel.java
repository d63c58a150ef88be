/*
 * Serializable holder for one answer option to a question: its text, the responded value, reason
 * and default-selection flags, and the question, language and customer ids. Because it is
 * Serializable, a QuestionModel carrying a list of these can be serialized along with that list.
 */
package com.soldetia.mMonit.Model;

import java.io.Serializable;

public class AnswerModel implements Serializable {

    public String answer = "";
    /**
     * Unlike the other strings, this field has no initial value, so it stays null until it is set.
     */
    public String responded_answer;
    public String reason_flag = "";
    public boolean default_select;
    public String question_id = "";
    public String language_id = "";
    public String customer_id = "";
    /**
     * This field has no accessor and can only be read or written directly.
     */
    public boolean isAnswerFlag = false;

    public AnswerModel() {

    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getResponded_answer() {
        return responded_answer;
    }

    public void setResponded_answer(String responded_answer) {
        this.responded_answer = responded_answer;
    }

    public String getReason_flag() {
        return reason_flag;
    }

    public void setReason_flag(String reason_flag) {
        this.reason_flag = reason_flag;
    }

    public boolean isDefault_select() {
        return default_select;
    }

    public void setDefault_select(boolean default_select) {
        this.default_select = default_select;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getLanguage_id() {
        return language_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setLanguage_id(String language_id) {
        this.language_id = language_id;
    }
}
