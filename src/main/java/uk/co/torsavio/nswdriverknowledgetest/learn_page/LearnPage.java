/*
 * Offers, per chapter, buttons for the All, Wrong and Flagged lists in GlobalVariables. The menu
 * is rebuilt in onResume, so a question answered or marked on the question screen changes the
 * counts on return. Each button opens the question screen with source LEARN, the chapter index and
 * the list type as extras.
 */
package uk.co.torsavio.nswdriverknowledgetest.learn_page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import java.util.List;

import uk.co.torsavio.nswdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.nswdriverknowledgetest.LandingPage;
import uk.co.torsavio.nswdriverknowledgetest.QuestionActivity;
import uk.co.torsavio.nswdriverknowledgetest.R;

/**
 * Per chapter, learn all its questions, the ones answered wrong or the flagged ones. A list that
 * is empty is not offered, since QuestionActivity cannot open an empty list.
 */
public class LearnPage extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    /**
     * Rebuilt on every return: a Wrong list that shrinks to none loses its button, as the review
     * test expects.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout list = (LinearLayout) findViewById(R.id.menu_list);
        list.removeAllViews();
        // Buttons go chapter by chapter in the order All, Wrong, Flagged.
        for (int c = 0; c < GlobalVariables.chapterArray.length; c++) {
            addEntry(list, c, "All", GlobalVariables.QuesListArray.get(c), GlobalVariables.LEARN_TYPE.ALL_QUES);
            addEntry(list, c, "Wrong", GlobalVariables.QuesWrongArray.get(c), GlobalVariables.LEARN_TYPE.QRONG_QUES);
            addEntry(list, c, "Flagged", GlobalVariables.QuesFlaggedArray.get(c), GlobalVariables.LEARN_TYPE.FLAGGED_QUES);
        }
    }

    private void addEntry(LinearLayout list, int chapterID, String name, List<Integer> questions, GlobalVariables.LEARN_TYPE type) {
        // An empty list gets no button at all.
        if (questions.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, QuestionActivity.class);
        intent.putExtra("SOURCE_ID", GlobalVariables.BUTTON_SOURCE.LEARN);
        intent.putExtra("CHAPTER_ID", chapterID);
        intent.putExtra("SOURCE_SUBTYPE_ID", type);
        // The count reflects the list at build time, e.g. "Road Rules: All (6)".
        LandingPage.addMenuButton(this, list, GlobalVariables.chapterArray[chapterID] + ": " + name + " (" + questions.size() + ")", intent);
    }
}
