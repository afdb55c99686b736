/*
 * Drives the app under Robolectric through the helpers imported from Taps, then checks the
 * screens, the lists in GlobalVariables and the saved scores. The tests rely on the bank in
 * assets/questions.json: 18 questions in three chapters of six, with ids such as 101 to 106 for
 * Road Rules. Several tests start the launcher again midway; LandingPage.onCreate then reloads the
 * lists from preferences, so later assertions check what was saved and not just what was in
 * memory.
 */
package uk.co.torsavio.nswdriverknowledgetest;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import uk.co.torsavio.nswdriverknowledgetest.answer_page.AnswerPage;
import uk.co.torsavio.nswdriverknowledgetest.helper.Question;
import uk.co.torsavio.nswdriverknowledgetest.learn_page.LearnPage;
import uk.co.torsavio.nswdriverknowledgetest.practice_page.PracticePage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.torsavio.nswdriverknowledgetest.Taps.*;

/** The jobs of the app, each run from the launcher screen as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Finds a bank entry by id, so tests can read its answer, hint and text without relying on
     * where it sits in the array.
     */
    private static Question question(int id) {
        return LandingPage.questionArray[QuestionActivity.convertIDtoIndex(id, LandingPage.questionArray)];
    }

    /**
     * Checks the loaded bank, the per-chapter id lists and the launcher buttons for the third mock
     * and pop quizzes, whose default score is 0.
     */
    @Test
    public void startLoadsTheBankAndOffersEveryTest() {
        LandingPage landing = startApp();
        assertEquals(18, LandingPage.questionArray.length);
        assertEquals(Arrays.asList(101, 102, 103, 104, 105, 106), GlobalVariables.QuesListArray.get(0));
        assertEquals(3, GlobalVariables.QuesListArray.size());
        for (String entry : new String[]{"Learn", "Practice", "Mock Quiz #3   Score 0", "Pop Quiz #3   Score 0"}) {
            assertNotNull(entry, entry(landing, entry));
        }
        // Created again by a home button: the chapter lists are not doubled.
        startApp();
        // Still 6 because onCreate swaps in new chapter lists before filling them.
        assertEquals(6, GlobalVariables.QuesListArray.get(0).size());
    }

    /**
     * Answering question 101 marks the picked choice red and the right choice green at once, and
     * after a restart the complete and wrong lists still hold 101.
     */
    @Test
    public void learnGradesAtOnceAndKeepsTheListsAcrossRestart() {
        QuestionActivity qa = learn("Road Rules: All (6)");
        assertEquals(101, shownId(qa));
        choose(qa, 1);
        choose(qa, 1);
        // Choice 1 red with choice 2 green shows that 101's answer is 2, which the wrong-list test
        // relies on.
        assertEquals(color(qa, R.color.Red_700), background(qa.findViewById(R.id.choice1)));
        assertEquals(color(qa, R.color.Green_700), background(qa.findViewById(R.id.choice2)));

        LearnPage page = pick(startApp(), "Learn", LearnPage.class);
        assertEquals(Arrays.asList(101), GlobalVariables.QuesCompleteArray.get(0));
        assertEquals(Arrays.asList(101), GlobalVariables.QuesWrongArray.get(0));
        QuestionActivity again = pick(page, "Road Rules: All", QuestionActivity.class);
        // Reopening goes to the first unattempted question: 101 is done, so 102 at position 2 of
        // 6.
        assertEquals(102, shownId(again));
        assertEquals("2/6", text(again, R.id.questionBattery_text));
        // From the three-choice question to a four-choice one: choice 4 shows again.
        tap(again, R.id.LeftButton);
        // Weight 0 is how choice 4 is hidden on a question with three choices.
        assertEquals(0, ((LinearLayout.LayoutParams) again.findViewById(R.id.choice4).getLayoutParams()).weight, 0);
        tap(again, R.id.RightButton);
        LinearLayout.LayoutParams choice4 = (LinearLayout.LayoutParams) again.findViewById(R.id.choice4).getLayoutParams();
        assertEquals(1, choice4.weight, 0);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, choice4.height);
        assertEquals("Sound your horn", text(again, R.id.choice4));
    }

    /**
     * The complete list is saved before the chapters are opened, so the screens start from that
     * saved state.
     */
    @Test
    public void learnStartsAtTheFirstUnattemptedQuestionOrTheLastWhenAllAreDone() {
        LandingPage.saveArrayList(startApp(), Arrays.asList(Arrays.asList(103), Arrays.asList(201, 202, 203, 204, 205, 206), Arrays.<Integer>asList()), "QUESCOMPLETEARRAY");
        QuestionActivity started = learn("Road Rules: All");
        // With only 103 complete, the chapter opens at position 2 on 101, and position 1 holds
        // 103.
        assertEquals("2/6", text(started, R.id.questionBattery_text));
        assertEquals(101, shownId(started));
        tap(started, R.id.LeftButton);
        assertEquals(103, shownId(started));
        QuestionActivity done = learn("Traffic Signs: All");
        // Every Traffic Signs id is complete, so the screen opens on the last one, 206, with no
        // way forward.
        assertEquals("6/6", text(done, R.id.questionBattery_text));
        assertEquals(206, shownId(done));
        assertFalse(done.findViewById(R.id.RightButton).isEnabled());
    }

    /**
     * Two wrong answers fill Road Rules' wrong list, and answering them right on review removes
     * them one at a time.
     */
    @Test
    public void reviewingWrongQuestionsRemovesTheOnesNowRight() {
        QuestionActivity learn = learn("Road Rules: All");
        choose(learn, 1);
        tap(learn, R.id.RightButton);
        // Picks 2 when the answer is 1, and 1 otherwise, so the pick is always wrong.
        choose(learn, question(102).getAns() == 1 ? 2 : 1);
        LearnPage page = pick(startApp(), "Learn", LearnPage.class);
        entry(page, "Road Rules: Wrong (2)").performClick();
        ActivityController<QuestionActivity> screen = opened(page, QuestionActivity.class);
        QuestionActivity review = screen.get();
        tap(review, R.id.RightButton);
        assertEquals("2/2", text(review, R.id.questionBattery_text));
        // The second wrong question, 102, is now answered right.
        choose(review, question(102).getAns());
        // Away and back, the list has shrunk under the position: its last question shows.
        leaveAndReturn(screen);
        assertEquals("1/1", text(review, R.id.questionBattery_text));
        assertEquals(101, shownId(review));
        // Choice 2 is 101's right answer, so it turns green.
        choose(review, 2);
        assertEquals(color(review, R.color.Green_700), background(review.findViewById(R.id.choice2)));
        // Nothing left to review: the screen closes.
        leaveAndReturn(screen);
        assertTrue(review.isFinishing());
        assertNull(entry(pick(startApp(), "Learn", LearnPage.class), "Road Rules: Wrong"));
    }

    /**
     * Marking 201 flags it and turns the ticker orange; unmarking from the Flagged list reverts
     * the label and colour and removes the Flagged button.
     */
    @Test
    public void markingFlagsTheQuestionForReview() {
        QuestionActivity qa = learn("Traffic Signs: All");
        tap(qa, R.id.midButton1);
        assertEquals("Unmark", text(qa, R.id.midButton1));
        assertEquals(color(qa, R.color.Orange_500), background(qa.findViewById(R.id.questionTicker)));

        // The count of 1 shows exactly one question was flagged.
        QuestionActivity flagged = learn("Traffic Signs: Flagged (1)");
        assertEquals(201, shownId(flagged));
        assertEquals("Unmark", text(flagged, R.id.midButton1));
        tap(flagged, R.id.midButton1);
        assertEquals("Mark", text(flagged, R.id.midButton1));
        assertEquals(color(qa, R.color.Grey_300), background(flagged.findViewById(R.id.questionTicker)));
        assertNull(entry(pick(startApp(), "Learn", LearnPage.class), "Traffic Signs: Flagged"));
    }

    /**
     * The Hint button opens a popup with question 301's hint, and its close button dismisses it.
     */
    @Test
    public void hintOpensThePopupWithTheHintAndCloses() {
        QuestionActivity qa = learn("Safe Driving: All");
        assertEquals("Hint", text(qa, R.id.midButton2));
        tap(qa, R.id.midButton2);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(question(301).getHint(), text(popup.getContentView(), R.id.popup_txtView));
        popup.getContentView().findViewById(R.id.btn_close_popup).performClick();
        assertFalse(popup.isShowing());
    }

    /**
     * The bug button starts a chooser around an email intent whose subject names id 201 and whose
     * body has the chapter and question text.
     */
    @Test
    public void bugReportOpensAMailChooserAboutTheQuestion() {
        QuestionActivity qa = learn("Traffic Signs: All");
        tap(qa, R.id.question_bug_button);
        Intent chooser = shadowOf(qa).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("201"));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Chapter:Traffic Signs") && body.contains(question(201).getQuestion()));
    }

    /**
     * Pop quiz 2 has 16 questions, a countdown from 1:30 and edge-disabled arrows, and the same 16
     * distinct questions when opened again.
     */
    @Test
    public void popQuizMovesThroughSixteenPooledQuestions() throws Exception {
        QuestionActivity qa = pick(startApp(), "Pop Quiz #2", QuestionActivity.class);
        assertEquals("Pop Quiz #2", text(qa, R.id.questionText_ticker));
        // 16 comes from Ques_in_Quiz[1].
        assertEquals("1/16", text(qa, R.id.questionBattery_text));
        assertFalse(qa.findViewById(R.id.LeftButton).isEnabled());
        assertEquals("1:30", text(qa, R.id.questionTimer_text));
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // After waiting just over a second and running the main looper, the timer must read
        // between 1:20 and 1:29.
        assertTrue(text(qa, R.id.questionTimer_text).matches("1:2[0-9]"));
        // Fifteen forward taps go from 1/16 to the last question.
        for (int i = 1; i < 16; i++) {
            tap(qa, R.id.RightButton);
        }
        assertEquals("16/16", text(qa, R.id.questionBattery_text));
        assertFalse(qa.findViewById(R.id.RightButton).isEnabled());
        tap(qa, R.id.LeftButton);
        assertEquals("15/16", text(qa, R.id.questionBattery_text));
        assertTrue(qa.findViewById(R.id.RightButton).isEnabled());

        List<Integer> picked = submittedQuestions(qa);
        assertEquals(16, new HashSet<>(picked).size());
        // The same quiz number yields the same question list on a second opening.
        assertEquals(picked, submittedQuestions(pick(startApp(), "Pop Quiz #2", QuestionActivity.class)));
    }

    /**
     * Practice test 1 of Road Rules with one right, one wrong and one unanswered question: the
     * score, stars and result rows, the answer popup, and the stored score.
     */
    @Test
    public void practiceTestScoresAndTheResultsShowAndStayStored() {
        PracticePage practice = pick(startApp(), "Practice", PracticePage.class);
        entry(practice, "Road Rules: Practice Test #1").performClick();
        ActivityController<QuestionActivity> screen = opened(practice, QuestionActivity.class);
        QuestionActivity qa = screen.get();
        assertEquals("Practice Test #1", text(qa, R.id.questionText_ticker));
        // 3 comes from ques_in_pracQuiz[0].
        assertEquals("1/3", text(qa, R.id.questionBattery_text));
        Question first = question(shownId(qa));
        choose(qa, first.getAns());
        assertEquals(color(qa, R.color.Green_700), background(qa.findViewById(first.getAns() == 1 ? R.id.choice1 : first.getAns() == 2 ? R.id.choice2 : first.getAns() == 3 ? R.id.choice3 : R.id.choice4)));
        tap(qa, R.id.RightButton);
        Question second = question(shownId(qa));
        int wrong = second.getAns() == 1 ? 2 : 1;
        choose(qa, wrong);
        // Away and back: the picks are kept, one per question.
        leaveAndReturn(screen);
        submit(qa);
        AnswerPage results = follow(qa, AnswerPage.class);
        List<Integer> questions = (List<Integer>) results.getIntent().getSerializableExtra("QUESLIST_ID");
        assertEquals(3, ((List<?>) results.getIntent().getSerializableExtra("ANSWERLIST_ID")).size());
        // Reopening the same test gives the same questions that were just submitted.
        assertEquals(questions, submittedQuestions(pick(practice, "Road Rules: Practice Test #1", QuestionActivity.class)));
        for (int id : questions) {
            assertEquals("Road Rules", question(id).getChapter());
        }

        // One right of three is reported as 33.
        assertEquals("Quiz number 1 , Score 33", text(results, R.id.answerPage_subText0));
        assertEquals("Correct 1 , Incorrect 1, Unattempted 1", text(results, R.id.answerPage_subText1));
        // 33 shows as one full star, one half star and one empty star.
        assertEquals(results.getString(R.string.fa_star) + results.getString(R.string.fa_star_half_empty) + results.getString(R.string.fa_star_o),
                text(results, R.id.answerPage_star0) + text(results, R.id.answerPage_star1) + text(results, R.id.answerPage_star2));
        RecyclerView rows = (RecyclerView) results.findViewById(R.id.recycler_view_answer);
        assertEquals(3, rows.getAdapter().getItemCount());

        // Tapping the wrong row shows the picked choice red and the right one green, with a cross.
        ShadowLooper.idleMainLooper();
        // Row 1 is the second question, the one answered wrong.
        rows.getChildAt(1).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View answer = popup.getContentView();
        assertEquals("Question no. 2", text(answer, R.id.popup_heading));
        assertEquals(second.getQuestion(), text(answer, R.id.popup_questionTextView));
        int[] choices = {R.id.popup_choice1, R.id.popup_choice2, R.id.popup_choice3, R.id.popup_choice4};
        assertEquals(color(results, R.color.Red_700), background(answer.findViewById(choices[wrong - 1])));
        assertEquals(color(results, R.color.Green_700), background(answer.findViewById(choices[second.getAns() - 1])));
        assertEquals(results.getString(R.string.fa_times), text(answer, R.id.popup_question_home_button));
        answer.findViewById(R.id.btn_close_popup).performClick();
        assertFalse(popup.isShowing());

        // The score is stored in chapter 0, test 0, the slot PracticePage reads for "Practice Test
        // #1".
        assertEquals(Integer.valueOf(33), GlobalVariables.practiceTestArray.get(0).get(0));
        assertNotNull(entry(pick(startApp(), "Practice", PracticePage.class), "Road Rules: Practice Test #1   Score 33"));
    }

    /**
     * Mock quiz 1 takes two questions from each chapter in chapterArray order, scores 100 when all
     * are right, and its home button returns to the launcher.
     */
    @Test
    public void mockQuizTakesItsShareOfEachChapterAndShowsItsScore() {
        QuestionActivity qa = pick(startApp(), "Mock Quiz #1", QuestionActivity.class);
        assertEquals("1/6", text(qa, R.id.questionBattery_text));
        for (int i = 0; i < 6; i++) {
            // i / 2 maps questions 0–1 to chapter 0, 2–3 to chapter 1 and 4–5 to chapter 2,
            // following ques_in_MockQuiz {2, 2, 2}.
            assertEquals(GlobalVariables.chapterArray[i / 2], question(shownId(qa)).getChapter());
            choose(qa, question(shownId(qa)).getAns());
            // No forward tap after the sixth question, since it is the last.
            if (i < 5) {
                tap(qa, R.id.RightButton);
            }
        }
        submit(qa);
        AnswerPage results = follow(qa, AnswerPage.class);
        assertEquals("Quiz number 1 , Score 100", text(results, R.id.answerPage_subText0));
        tap(results, R.id.answer_home_button);
        Intent home = shadowOf(results).getNextStartedActivity();
        assertEquals(LandingPage.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNotNull(entry(startApp(), "Mock Quiz #1   Score 100"));
    }

    /**
     * The home button goes to the page that opened the test: Learn to LearnPage, Practice to
     * PracticePage, and mock and pop quizzes to the launcher, each with FLAG_ACTIVITY_CLEAR_TOP
     * set.
     */
    @Test
    public void homeButtonGoesBackToThePageThatOpenedTheTest() {
        Object[][] cases = {
                {learn("Road Rules: All"), LearnPage.class},
                {pick(pick(startApp(), "Practice", PracticePage.class), "Safe Driving: Practice Test #2", QuestionActivity.class), PracticePage.class},
                {pick(startApp(), "Mock Quiz #2", QuestionActivity.class), LandingPage.class},
                {pick(startApp(), "Pop Quiz #1", QuestionActivity.class), LandingPage.class},
        };
        for (Object[] c : cases) {
            QuestionActivity qa = (QuestionActivity) c[0];
            tap(qa, R.id.question_home_button);
            Intent home = shadowOf(qa).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
