/*
 * Builds an AnswerPage from an intent made by hand, then calls set_star with scores on either side
 * of each band edge. After each call it reads the three star TextViews and encodes them as a
 * three-letter pattern, which it compares with the expected one. The landing page is set up before
 * the answer page is built.
 */
package uk.co.torsavio.nswdriverknowledgetest.answer_page;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.torsavio.nswdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.nswdriverknowledgetest.LandingPage;
import uk.co.torsavio.nswdriverknowledgetest.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StarBandsTest {
    @Test
    public void eachScoreBandShowsItsStars() {
        Robolectric.buildActivity(LandingPage.class).setup();
        Intent sent = new Intent()
                .putExtra("SOURCE_ID", GlobalVariables.BUTTON_SOURCE.POP)
                .putExtra("QUESLIST_ID", new ArrayList<>(Arrays.asList(101)))
                .putExtra("ANSWERLIST_ID", new ArrayList<>(Arrays.asList(-99)));
        // The stars are then set by calling set_star directly with each score, not from the
        // answers in the intent.
        AnswerPage page = Robolectric.buildActivity(AnswerPage.class, sent).setup().get();
        // o: empty star, h: half star, x: full star.
        int[] scores = {9, 10, 24, 25, 32, 33, 44, 45, 65, 66, 89, 90};
        String[] stars = {"ooo", "hoo", "hoo", "xoo", "xoo", "xho", "xho", "xxo", "xxo", "xxh", "xxh", "xxx"};
        for (int i = 0; i < scores.length; i++) {
            page.set_star(scores[i]);
            String shown = "";
            for (int id : new int[]{R.id.answerPage_star0, R.id.answerPage_star1, R.id.answerPage_star2}) {
                String glyph = ((TextView) page.findViewById(id)).getText().toString();
                // Any glyph other than the full or half star reads as o, so an unexpected glyph
                // shows up as an empty star in the failure message.
                shown += glyph.equals(page.getString(R.string.fa_star)) ? "x"
                        : glyph.equals(page.getString(R.string.fa_star_half_empty)) ? "h" : "o";
            }
            assertEquals("score " + scores[i], stars[i], shown);
        }
    }
}
