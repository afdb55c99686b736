/*
 * Lists one button per practice test per chapter, showing its saved score. The buttons are rebuilt
 * in onResume from practiceTestArray, so a score saved after a test shows on return. Each button
 * opens the question screen with source PRACTICE, the chapter index and the zero-based test index.
 */
package uk.co.torsavio.nswdriverknowledgetest.practice_page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import uk.co.torsavio.nswdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.nswdriverknowledgetest.LandingPage;
import uk.co.torsavio.nswdriverknowledgetest.QuestionActivity;
import uk.co.torsavio.nswdriverknowledgetest.R;

/**
 * Per chapter, one entry per practice test with the score saved for it.
 */
public class PracticePage extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
    }

    /**
     * Clearing and rebuilding on resume is what makes a new score appear without restarting the
     * app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LinearLayout list = (LinearLayout) findViewById(R.id.menu_list);
        list.removeAllViews();
        for (int c = 0; c < GlobalVariables.chapterArray.length; c++) {
            // The count follows the saved row's length rather than PRACTICE_TESTS.
            for (int k = 0; k < GlobalVariables.practiceTestArray.get(c).size(); k++) {
                Intent intent = new Intent(this, QuestionActivity.class);
                intent.putExtra("SOURCE_ID", GlobalVariables.BUTTON_SOURCE.PRACTICE);
                intent.putExtra("CHAPTER_ID", c);
                // Zero-based here while the label shows k + 1.
                intent.putExtra("QUIZ_ID", k);
                // With a score of 33 saved in test 0 of chapter 0 this reads "Road Rules: Practice
                // Test #1   Score 33".
                LandingPage.addMenuButton(this, list, GlobalVariables.chapterArray[c] + ": Practice Test #" + (k + 1)
                        + "   Score " + GlobalVariables.practiceTestArray.get(c).get(k), intent);
            }
        }
    }
}
