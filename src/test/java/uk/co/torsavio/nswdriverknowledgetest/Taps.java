/*
 * Static helpers drive the app the way a user would: start the landing page, click menu buttons,
 * then build whatever activity the click asked for from the intent that Robolectric's shadow
 * recorded. Because started intents are only recorded, every tap that opens a screen must be
 * followed by follow or opened, which take the next intent in order; submit only peeks, so the
 * intent stays queued. tap and submit idle the main looper so that posted work runs before the
 * caller reads state.
 */
package uk.co.torsavio.nswdriverknowledgetest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import uk.co.torsavio.nswdriverknowledgetest.learn_page.LearnPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does in the tests: start the app, tap, and open the screen that a tap starts. */
final class Taps {
    private Taps() {
    }

    static LandingPage startApp() {
        return Robolectric.buildActivity(LandingPage.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** Taps the entry of a menu page whose text starts with text, and opens what it starts. */
    static <T extends Activity> T pick(Activity page, String text, Class<T> screen) {
        // Matching is by prefix and the first button in child order wins, so "Learn" would also
        // match a later "Learning" entry only if no earlier one matched.
        Button entry = entry(page, text);
        if (entry == null) {
            throw new AssertionError("no entry " + text + " on " + page.getClass().getSimpleName());
        }
        entry.performClick();
        return follow(page, screen);
    }

    static Button entry(Activity page, String text) {
        // The page must have R.id.menu_list with only Button children; any other child throws
        // ClassCastException.
        LinearLayout list = (LinearLayout) page.findViewById(R.id.menu_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            Button entry = (Button) list.getChildAt(i);
            if (entry.getText().toString().startsWith(text)) {
                return entry;
            }
        }
        // A null result lets pick report the missing entry and the page it was looked for on.
        return null;
    }

    /** Opens the screen that the last tap on from started. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return opened(from, screen).get();
    }

    static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // after one tap gets the next intent or null, and null fails on the next line.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Comparing class names catches a tap that opened a different screen from the one
        // expected.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The activity is built from the captured intent, so its extras reach the new screen.
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** The screen goes to the background and comes back; a finished screen is not resumed. */
    static void leaveAndReturn(ActivityController<?> screen) {
        // Pause, stop and restart mirror leaving the app and returning; the check below skips
        // resume for a screen that finished during these steps.
        screen.pause().stop().restart();
        if (!screen.get().isFinishing()) {
            screen.resume();
        }
    }

    static QuestionActivity learn(String entry) {
        // Learn on the landing page opens LearnPage, and the named entry there opens the question
        // screen.
        return pick(pick(startApp(), "Learn", LearnPage.class), entry, QuestionActivity.class);
    }

    /** A tap as a user makes it: only on an enabled view. */
    static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        // performClick runs the listener even on a disabled view, so this assertion is what stops
        // a tap that a user could not make.
        assertTrue(view.isEnabled());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void choose(QuestionActivity qa, int choice) {
        // choice counts from 1: choice 1 maps to index 0, R.id.choice1, and any value outside 1 to
        // 4 throws ArrayIndexOutOfBoundsException.
        tap(qa, new int[]{R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4}[choice - 1]);
    }

    /** The question on the screen. */
    static int shownId(QuestionActivity qa) {
        // Reads static state rather than the views: the question at currentQIndex in
        // questionArray, whichever activity last set them.
        return LandingPage.questionArray[QuestionActivity.currentQIndex].getId();
    }

    /** Submit, then Yes: the intent that the dialog's Yes starts. */
    static Intent submit(QuestionActivity qa) {
        tap(qa, R.id.midButton2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Peeking leaves the intent queued, so a later follow can still open the screen it starts.
        return shadowOf(qa).peekNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static List<Integer> submittedQuestions(QuestionActivity qa) {
        // The unchecked cast trusts that QUESLIST_ID holds a list of Integer; if the extra is
        // missing, the result is null.
        return (List<Integer>) submit(qa).getSerializableExtra("QUESLIST_ID");
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int background(View view) {
        // Throws ClassCastException unless the background is a plain ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    static int color(Activity screen, int colorId) {
        // Resolves a color resource to an ARGB int, which can then be compared with background.
        return ContextCompat.getColor(screen, colorId);
    }
}
