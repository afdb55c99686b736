/*
 * Holds one result row as plain immutable fields set once in the constructor. AnswerAdapter reads
 * the question, both answers, the result flag and the thumbnail.
 */
package uk.co.torsavio.nswdriverknowledgetest.answer_page;

/**
 * One row of the results list: the question, its correct answer and, for a wrong row, the picked
 * one. result is "wrong" for a wrong or unattempted question and "" for a right one.
 */
public class Answers {
    private String question;
    /**
     * questionImage, correctImage, selectedImage and extra are stored but have no getter here.
     */
    private String questionImage;
    private String correctAns;
    private String selectedAns;
    private String correctImage;
    private String selectedImage;
    private String extra;
    private String result;
    /**
     * An Android resource id, passed straight to setImageResource.
     */
    private int thumbnail;

    /**
     * Parameters are all Strings until thumbnail, so swapped arguments compile silently; keep this
     * order.
     */
    public Answers(String question, String questionImage, String correctAns, String selectedAns,
                   String correctImage, String selectedImage, String extra, String result, int thumbnail) {
        this.question = question;
        this.questionImage = questionImage;
        this.correctAns = correctAns;
        this.selectedAns = selectedAns;
        this.correctImage = correctImage;
        this.selectedImage = selectedImage;
        this.extra = extra;
        this.result = result;
        this.thumbnail = thumbnail;
    }

    public String getQuestion() {
        return question;
    }

    public String getCorrectAns() {
        return correctAns;
    }

    public String getSelectedAns() {
        return selectedAns;
    }

    public String getResult() {
        return result;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
