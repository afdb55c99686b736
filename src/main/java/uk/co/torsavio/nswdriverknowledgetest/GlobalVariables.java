/*
 * Holds the chapter names, quiz sizes and the per-chapter id and score lists as static fields that
 * every screen reads and replaces. The lists start empty here and are usable only after
 * LandingPage.onCreate has filled them. QuesListArray is rebuilt from the bank on every start,
 * while the other lists come from saved preferences.
 */
package uk.co.torsavio.nswdriverknowledgetest;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the screens. LandingPage fills the lists at start: the question ids of each
 * chapter from the bank, the rest from what was saved. Every per-chapter list is indexed like
 * chapterArray.
 */
public class GlobalVariables {
    /**
     * Sent as the SOURCE_ID extra so the question screen knows which page opened it; the tests
     * show the home button returning to that page.
     */
    public enum BUTTON_SOURCE {LEARN, PRACTICE, MOCK, POP}

    /**
     * Sent by LearnPage as SOURCE_SUBTYPE_ID; QRONG_QUES selects the chapter's QuesWrongArray
     * list.
     */
    public enum LEARN_TYPE {ALL_QUES, QRONG_QUES, FLAGGED_QUES}

    /** The chapter names, spelt as Question.getChapter() gives them. */
    public static String[] chapterArray = {"Road Rules", "Traffic Signs", "Safe Driving"};

    /** Questions in a practice test and in a mock quiz, per chapter. */
    public static int[] ques_in_pracQuiz = {3, 3, 3};
    /**
     * 2 + 2 + 2 = 6, the same as the mock quiz size in Ques_in_Quiz[0]; the mock quiz test sees
     * chapters in this order, two questions each.
     */
    public static int[] ques_in_MockQuiz = {2, 2, 2};
    /** Questions in a mock quiz (index 0) and in a pop quiz (index 1). */
    public static int[] Ques_in_Quiz = {6, 16};
    /** How many practice tests each chapter offers, and how many mock and pop quizzes there are. */
    public static int PRACTICE_TESTS = 3;
    /**
     * Sets the columns of both QuizTestArray rows by default, so three mock and three pop quiz
     * buttons appear.
     */
    public static int QUIZZES = 3;

    /**
     * Ids are in bank order, e.g. chapter 0 holds 101 to 106; this list is never saved.
     */
    public static List<List<Integer>> QuesListArray = new ArrayList<>();
    public static List<List<Integer>> QuesFlaggedArray = new ArrayList<>();
    public static List<List<Integer>> QuesCompleteArray = new ArrayList<>();
    public static List<List<Integer>> QuesWrongArray = new ArrayList<>();
    /** One score slot per practice test, per chapter. */
    public static List<List<Integer>> practiceTestArray = new ArrayList<>();
    /** Row 0 holds the mock quiz scores and row 1 the pop quiz scores. */
    public static List<List<Integer>> QuizTestArray = new ArrayList<>();
}
