package com.valvitia.coffee.wheelyscoffeephone.domain;

/**
 * One question of the help centre with its answer.
 */
public class HelpCenterBean {
    private String question;
    private String answer;

    public HelpCenterBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
