/*
 * Reads the question bank from assets with Gson into a static array and sorts its ids into one
 * list per chapter. It loads the flagged, complete and wrong lists and the score tables from
 * SharedPreferences into GlobalVariables, or zero-filled defaults when none are saved. onResume
 * rebuilds the menu from those scores each time the screen shows. saveArrayList and loadArrayList
 * are the storage pair the other screens use under the same keys, and addMenuButton is the button
 * builder LearnPage and PracticePage share.
 */
package uk.co.torsavio.nswdriverknowledgetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import uk.co.torsavio.nswdriverknowledgetest.helper.Question;
import uk.co.torsavio.nswdriverknowledgetest.learn_page.LearnPage;
import uk.co.torsavio.nswdriverknowledgetest.practice_page.PracticePage;

/**
 * The launcher screen. It loads the question bank and the saved lists into GlobalVariables, and
 * offers Learn, Practice and each mock and pop quiz.
 */
public class LandingPage extends AppCompatActivity {
    /**
     * Filled in onCreate and then read by other screens; the tests find a question through
     * QuestionActivity.convertIDtoIndex on this array.
     */
    public static Question[] questionArray;
    /**
     * One preferences file holds every saved list, each under its own key such as
     * "QUESWRONGARRAY".
     */
    private static final String PREFS_NAME = "GlobalVariables";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // A missing or unreadable bank stops the start with a RuntimeException, since every page
        // depends on it.
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("questions.json"), "UTF-8")) {
            questionArray = new Gson().fromJson(reader, Question[].class);
        } catch (IOException e) {
            throw new RuntimeException("question bank not readable", e);
        }
        int chapters = GlobalVariables.chapterArray.length;
        // A fresh set of lists on each create keeps a second start from appending the ids again:
        // chapter 0 stays at 6, not 12.
        GlobalVariables.QuesListArray = filledLists(chapters, 0);
        List<String> chapterNames = Arrays.asList(GlobalVariables.chapterArray);
        for (Question q : questionArray) {
            // Each question's chapter must be spelt exactly as in chapterArray to find its row;
            // ids are appended in file order.
            GlobalVariables.QuesListArray.get(chapterNames.indexOf(q.getChapter())).add(q.getId());
        }
        // Without saved data these three start as one empty list per chapter (zero columns).
        GlobalVariables.QuesFlaggedArray = loadArrayList(this, "QUESFLAGGEDARRAY", chapters, 0);
        GlobalVariables.QuesCompleteArray = loadArrayList(this, "QUESCOMPLETEARRAY", chapters, 0);
        GlobalVariables.QuesWrongArray = loadArrayList(this, "QUESWRONGARRAY", chapters, 0);
        // Default is one row of PRACTICE_TESTS zeros per chapter: [[0,0,0],[0,0,0],[0,0,0]].
        GlobalVariables.practiceTestArray = loadArrayList(this, "PRACTICETESTARRAY", chapters, GlobalVariables.PRACTICE_TESTS);
        // Two rows regardless of chapter count: row 0 mock, row 1 pop, each QUIZZES zeros by
        // default.
        GlobalVariables.QuizTestArray = loadArrayList(this, "QUIZTESTARRAY", 2, GlobalVariables.QUIZZES);
        Log.d("jimmy", "questions: " + questionArray.length + ", per chapter: " + GlobalVariables.QuesListArray);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built again on every return, so the scores shown are the saved ones.
        LinearLayout list = (LinearLayout) findViewById(R.id.menu_list);
        // Clearing first keeps repeated resumes from stacking duplicate buttons.
        list.removeAllViews();
        addMenuButton(this, list, "Learn", new Intent(this, LearnPage.class));
        addMenuButton(this, list, "Practice", new Intent(this, PracticePage.class));
        // The button count follows the saved row's length, not QUIZZES, so saved data decides how
        // many quizzes are offered.
        for (int k = 0; k < GlobalVariables.QuizTestArray.get(0).size(); k++) {
            // The label shows k + 1 while the intent carries k: the first button reads "Mock Quiz
            // #1   Score 0" and sends QUIZ_ID 0.
            addMenuButton(this, list, "Mock Quiz #" + (k + 1) + "   Score " + GlobalVariables.QuizTestArray.get(0).get(k),
                    quizIntent(GlobalVariables.BUTTON_SOURCE.MOCK, k));
        }
        for (int k = 0; k < GlobalVariables.QuizTestArray.get(1).size(); k++) {
            addMenuButton(this, list, "Pop Quiz #" + (k + 1) + "   Score " + GlobalVariables.QuizTestArray.get(1).get(k),
                    quizIntent(GlobalVariables.BUTTON_SOURCE.POP, k));
        }
    }

    /**
     * Quiz intents carry no CHAPTER_ID; the source and zero-based quiz index are all that is sent.
     */
    private Intent quizIntent(GlobalVariables.BUTTON_SOURCE source, int quizID) {
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("SOURCE_ID", source);
        intent.putExtra("QUIZ_ID", quizID);
        return intent;
    }

    /** Adds a full-width button to a page's list that starts the given intent. */
    public static void addMenuButton(final Activity activity, LinearLayout list, String text, final Intent intent) {
        Button button = new Button(activity);
        button.setText(text);
        // The listener keeps the intent built when the menu was made, so a score change shows only
        // after the menu is rebuilt.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(intent);
            }
        });
        list.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The whole nested list is written as one JSON string, replacing what the key held; apply
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void saveArrayList(Context context, List<List<Integer>> list, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    /**
     * The list saved under key, or, when there is none, rows lists of columns zeros each.
     */
    static List<List<Integer>> loadArrayList(Context context, String key, int rows, int columns) {
        String json = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString(key, null);
        if (json != null) {
            // A saved value is returned as stored, even when its shape differs from rows and
            // columns.
            return new Gson().fromJson(json, new TypeToken<List<List<Integer>>>() {}.getType());
        }
        return filledLists(rows, columns);
    }

    /**
     * The nCopies list is copied into an ArrayList so rows can grow and be set; (2, 3) gives
     * [[0,0,0],[0,0,0]].
     */
    private static List<List<Integer>> filledLists(int rows, int columns) {
        List<List<Integer>> list = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            list.add(new ArrayList<>(Collections.nCopies(columns, 0)));
        }
        return list;
    }
}
