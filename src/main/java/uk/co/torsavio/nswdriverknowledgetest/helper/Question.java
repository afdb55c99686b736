/*
 * Plain data class that Gson fills by field name from the bank JSON; it has no setters, so the
 * JSON keys must match these field names exactly.
 */
package uk.co.torsavio.nswdriverknowledgetest.helper;

/**
 * One question of the bank in assets/questions.json. "-999" marks a missing image or a missing
 * fourth choice; ans is the correct choice, 1 to 4.
 */
public class Question {
    /**
     * Ids group by chapter in the bank used by the tests: 101 to 106 for Road Rules, 201 to 206
     * for Traffic Signs.
     */
    private int id;
    /**
     * Must match a chapterArray entry exactly; LandingPage uses it to pick the question's chapter
     * row.
     */
    private String chapter;
    private String question;
    private String questionImage;
    private String hint;
    private String choice1;
    private String choice2;
    private String choice3;
    private String choice4;
    private String choice1image;
    private String choice2image;
    private String choice3image;
    private String choice4image;
    /**
     * One-based, so the tests index choice views with ans - 1: ans 2 picks the second view.
     */
    private int ans;

    public int getId() {
        return id;
    }

    public String getChapter() {
        return chapter;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public String getHint() {
        return hint;
    }

    public String getChoice1() {
        return choice1;
    }

    public String getChoice2() {
        return choice2;
    }

    public String getChoice3() {
        return choice3;
    }

    public String getChoice4() {
        return choice4;
    }

    public String getChoice1image() {
        return choice1image;
    }

    public String getChoice2image() {
        return choice2image;
    }

    public String getChoice3image() {
        return choice3image;
    }

    public String getChoice4image() {
        return choice4image;
    }

    public int getAns() {
        return ans;
    }
}
