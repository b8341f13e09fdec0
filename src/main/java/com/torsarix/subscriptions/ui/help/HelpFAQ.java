package com.torsarix.subscriptions.ui.help;

/**
 * One question with its answer; the answer may hold HTML.
 */
public class HelpFAQ {

    private String question;
    private String answer;

    public HelpFAQ(String question, String answer) {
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
