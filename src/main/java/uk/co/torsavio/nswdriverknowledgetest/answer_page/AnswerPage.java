/*
 * Shows the results of a finished quiz. It reads the question IDs and chosen answers passed in the
 * intent, builds one review row per question into a RecyclerView, and counts correct, wrong and
 * unattempted answers. From those counts onCreate works out an integer percentage that drives the
 * score text and the three-star rating, and it stores that percentage in a GlobalVariables table
 * that is saved through LandingPage.saveArrayList. Tapping a row opens a dimmed PopupWindow that
 * redraws that question, with the chosen choice in red and the correct one in green. An
 * interstitial ad is requested on start and shown once it loads.
 */
package uk.co.torsavio.nswdriverknowledgetest.answer_page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.torsavio.nswdriverknowledgetest.GlobalVariables;
import uk.co.torsavio.nswdriverknowledgetest.ItemClickSupport;
import uk.co.torsavio.nswdriverknowledgetest.LandingPage;
import uk.co.torsavio.nswdriverknowledgetest.QuestionActivity;
import uk.co.torsavio.nswdriverknowledgetest.R;
import uk.co.torsavio.nswdriverknowledgetest.helper.FontCache;

public class AnswerPage extends AppCompatActivity {
    /**
     * Review rows for the RecyclerView, one per question in quiz order, filled by prepareAnswers
     * and handed to AnswerAdapter.
     */
    private List<Answers> answerList;
    private RecyclerView recyclerView;
    private AnswerAdapter adapter;
    /**
     * Picks which stored score table receives this quiz's percentage in onCreate: PRACTICE, MOCK
     * or POP.
     */
    private GlobalVariables.BUTTON_SOURCE buttonSource;
    private InterstitialAd mInterstitialAd;

    private Button homeButton;
    Typeface tf;
    private int questionCount = 1;
    /**
     * Row of GlobalVariables.practiceTestArray used when buttonSource is PRACTICE.
     */
    private int chapterID;
    /**
     * Zero-based quiz slot within the chosen score row; it is shown to the user as quizID+1.
     */
    private int quizID;

    TextView scoreText, countsText;
    TextView star0, star1, star2;
    /**
     * Index into LandingPage.questionArray of the question prepareAnswers is working on; it stays
     * -1 until the first question is resolved.
     */
    private int currentQIndex = -1;
    private Toolbar toolbar;

    /**
     * Question IDs in quiz order, read from the "QUESLIST_ID" extra; these are IDs, not array
     * indexes, so each one goes through QuestionActivity.convertIDtoIndex.
     */
    private List<Integer> qList_av;
    /**
     * Chosen choice for each question, index-aligned with qList_av: 1 to 4 for a choice, and -99
     * where prepareAnswers counts the question as unattempted.
     */
    private List<Integer> answerList_av;

    //Answer page variables
    int results = 0;
    /**
     * Counts filled by prepareAnswers; wrong_ques includes the unattempted questions, so
     * unattempted_ques is a subset of it.
     */
    int total_ques = 0;
    int unattempted_ques = 0;
    int right_ques = 0;
    int wrong_ques = 0;

//Popup window variables.
    private PopupWindow pw;
    Button btnClosePopup;
    TextView text_hint_popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);

        Log.d("quizdev", "AnswerPage activity starting...");

        // The ad is created and loaded before the page is built, and its listener below shows it
        // as soon as loading finishes.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // onAdLoaded calls displayInterstitial, which shows the ad only if isLoaded reports true.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }

        });


        // Icon font shared by the home button and the three stars; set_star reapplies it after
        // changing their text.
        tf = FontCache.get("fontawesome-webfont.ttf", this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // All five extras are read only when the intent carries a bundle; the score code
            // further down uses qList_av, answerList_av and buttonSource.
            buttonSource = (GlobalVariables.BUTTON_SOURCE) bundle.getSerializable("SOURCE_ID");
            quizID = bundle.getInt("QUIZ_ID");
            chapterID = bundle.getInt("CHAPTER_ID");

            qList_av = (ArrayList<Integer>) getIntent().getSerializableExtra("QUESLIST_ID");
            answerList_av = (ArrayList<Integer>) getIntent().getSerializableExtra("ANSWERLIST_ID");
            Log.d("quizdev", "list size is "+qList_av.size()+",  buttonSrc:"+buttonSource);
            Log.d("quizdev", "list "+ Arrays.toString(qList_av.toArray()));
            Log.d("quizdev", "list "+ Arrays.toString(answerList_av.toArray()));

        }

        homeButton = (Button)findViewById(R.id.answer_home_button);
        scoreText = (TextView) findViewById(R.id.answerPage_subText0);
        countsText = (TextView) findViewById(R.id.answerPage_subText1);

        star0 = (TextView)findViewById(R.id.answerPage_star0);
        star1 = (TextView)findViewById(R.id.answerPage_star1);
        star2 = (TextView)findViewById(R.id.answerPage_star2);

        homeButton.setText(R.string.fa_home);
        homeButton.setTypeface(tf);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_answer);

        answerList = new ArrayList<>();
        // The adapter is given the same answerList instance that prepareAnswers adds to, followed
        // by notifyDataSetChanged.
        adapter = new AnswerAdapter( this, answerList);

        // A one-column grid with a 5dp gap on every side of each row, including the outer edges.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(5), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Must run before the score lines below, because they read total_ques, right_ques,
        // wrong_ques and unattempted_ques.
        prepareAnswers();


        // Integer percentage: with 7 right out of 10, 7*100/10 gives 70, and a quizID of 2 is
        // shown as quiz number 3. Multiplying before dividing keeps the result exact to the whole
        // percent.
        scoreText.setText(String.format("Quiz number %1$d , Score %2$d" , quizID+1, right_ques*100/total_ques ));
        // wrong_ques also counts unattempted questions, so Incorrect subtracts them: with 10
        // questions, 6 right and 4 wrong of which 1 unattempted, this shows Correct 6, Incorrect
        // 3, Unattempted 1.
        countsText.setText(String.format("Correct %1$d , Incorrect %2$d, Unattempted %3$d" ,right_ques, wrong_ques-unattempted_ques, unattempted_ques));

        // The same percentage picks the star icons. For example, 70 falls in the 66 to 89 band,
        // which gives two full stars and one half star.
        set_star(right_ques*100/total_ques);



        // The percentage overwrites the stored slot for this quiz, and the whole table is then
        // saved under its own key. Practice results go into their own table, while mock and pop
        // results share QuizTestArray.
        switch (buttonSource) {
            case PRACTICE: {
                // The practice table is indexed first by chapter and then by quiz.
                GlobalVariables.practiceTestArray.get(chapterID).set((quizID) , right_ques*100/total_ques );
                LandingPage.saveArrayList(this, GlobalVariables.practiceTestArray, "PRACTICETESTARRAY");
            }
            break;
            case MOCK: {
                // Mock results use row 0 of QuizTestArray.
                GlobalVariables.QuizTestArray.get(0).set((quizID) , right_ques*100/total_ques );
                LandingPage.saveArrayList(this, GlobalVariables.QuizTestArray, "QUIZTESTARRAY");
            }
            break;
            case POP: {
                // Pop results use row 1 of QuizTestArray, under the same save key as the mock
                // results.
                GlobalVariables.QuizTestArray.get(1).set((quizID) , right_ques*100/total_ques );
                LandingPage.saveArrayList(this, GlobalVariables.QuizTestArray, "QUIZTESTARRAY");
            }
            break;
        }

//add recycler view listnerer for pop up.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int i, View v) {
                Log.d("quizdev ", "in test view Clicked and Position is " + i + "qList" + String.valueOf(qList_av.get(i)));
                // The clicked position i indexes qList_av directly, because prepareAnswers adds one
                // row per question in qList_av order.
                initiatePopupWindow(i);
            }
        });
    }// end of on create


    /**
     * Shows the interstitial only once loading has finished. Calling it before that point does
     * nothing.
     */
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    /**
     * Returns to LandingPage. FLAG_ACTIVITY_CLEAR_TOP reuses an existing LandingPage in the task
     * and closes the activities above it, so the quiz screens are not left on the back stack.
     */
    public void onClickGoHome( View view) {
        Log.d("quizdev","on click go home");
        Intent intent;

            intent = new Intent( this, LandingPage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
    }

    /**
     * Maps a 0 to 100 score to three star icons in steps of half a star: below 10 shows none;
     * below 25 shows a half; below 33 shows one; below 45 shows one and a half; below 66 shows
     * two; below 90 shows two and a half; anything else shows three. Only stars set to the empty
     * icon are turned Grey_200, and the others keep their layout colour.
     */
    void set_star(int score) {
        if(score < 10) {
            star0.setText(R.string.fa_star_o);
            star1.setText(R.string.fa_star_o);
            star2.setText(R.string.fa_star_o);
            star0.setTextColor(ContextCompat.getColor(this, R.color.Grey_200));
            star1.setTextColor(ContextCompat.getColor(this, R.color.Grey_200));
            star2.setTextColor(ContextCompat.getColor(this, R.color.Grey_200));
        } else  if(score < 25) {
            star0.setText(R.string.fa_star_half_empty);
            star1.setText(R.string.fa_star_o);
            star2.setText(R.string.fa_star_o);
            star1.setTextColor(ContextCompat.getColor(this, R.color.Grey_200));
            star2.setTextColor(ContextCompat.getColor(this, R.color.Grey_200));

        } else  if(score < 33) {
            star0.setText(R.string.fa_star);
            star1.setText(R.string.fa_star_o);
            star2.setText(R.string.fa_star_o);
            star1.setTextColor(ContextCompat.getColor(this, R.color.Grey_200));
            star2.setTextColor(ContextCompat.getColor(this, R.color.Grey_200));

        } else  if(score < 45) {
            star0.setText(R.string.fa_star);
            star1.setText(R.string.fa_star_half_empty);
            star2.setText(R.string.fa_star_o);
            star2.setTextColor(ContextCompat.getColor(this, R.color.Grey_200));
        } else  if(score < 66) {
            star0.setText(R.string.fa_star);
            star1.setText(R.string.fa_star);
            star2.setText(R.string.fa_star_o);
            star2.setTextColor(ContextCompat.getColor(this, R.color.Grey_200));
        } else if(score < 90) {
            star0.setText(R.string.fa_star);
            star1.setText(R.string.fa_star);
            star2.setText(R.string.fa_star_half_empty);
        } else {
            star0.setText(R.string.fa_star);
            star1.setText(R.string.fa_star);
            star2.setText(R.string.fa_star);

        }
        // The star strings are icon glyphs from the loaded font file, so the typeface has to be
        // applied for them to draw as stars.
        star0.setTypeface(tf);
        star1.setTypeface(tf);
        star2.setTypeface(tf);
    }


    /**
     * Builds one Answers row per question, in qList_av order, and tallies right_ques, wrong_ques
     * and unattempted_ques. The score in onCreate depends on these tallies, so this must run
     * first. Every row uses thumbnails[0].
     */
    private void prepareAnswers() {
        int[] thumbnails = new int[]{
                R.drawable.album1,
                R.drawable.album2,
                R.drawable.album3,
                R.drawable.album4,
                R.drawable.album5,
                R.drawable.album6,
                R.drawable.album7,
                R.drawable.album8,
                R.drawable.album9,
                R.drawable.album10,
                R.drawable.album11,
                R.drawable.album11,
                R.drawable.album11,
                R.drawable.album11};
        String questionText;
        String questionImage;
        String correctText;
        String correctImage;
        String selectedText;
        String selectedImage;

        String result;

        // Set before the loop so that onCreate can divide by it. It equals the number of rows
        // added here.
        total_ques = qList_av.size();
        for(int i=0; i<qList_av.size(); i++) {
            Log.d("quizdev","qList ID "+String.valueOf(qList_av.get(i)));
            // Turns the stored question ID into its position in LandingPage.questionArray, and
            // every lookup below in this pass uses that position.
            currentQIndex = QuestionActivity.convertIDtoIndex(qList_av.get(i), LandingPage.questionArray);
            Log.d("quizdev","currentQIndex  "+currentQIndex);
            // Set question text and correct answer text.
            switch(LandingPage.questionArray[currentQIndex].getAns()) {
                case 1: {
                    correctText = LandingPage.questionArray[currentQIndex].getChoice1();
                    correctImage = LandingPage.questionArray[currentQIndex].getChoice1image();
                }
                break;

                case 2: {
                    correctText = LandingPage.questionArray[currentQIndex].getChoice2();
                    correctImage = LandingPage.questionArray[currentQIndex].getChoice2image();
                }
                break;

                case 3: {
                    correctText = LandingPage.questionArray[currentQIndex].getChoice3();
                    correctImage = LandingPage.questionArray[currentQIndex].getChoice3image();
                }
                break;

                case 4: {
                    correctText = LandingPage.questionArray[currentQIndex].getChoice4();
                    correctImage = LandingPage.questionArray[currentQIndex].getChoice4image();
                }
                break;
                // An answer number outside 1 to 4 leaves the correct text and image empty rather
                // than null.
                default: {
                    correctText="";
                    correctImage="";
                }
            }

            questionText = LandingPage.questionArray[currentQIndex].getQuestion();
            questionImage = LandingPage.questionArray[currentQIndex].getQuestionImage();

            Log.d("quizdev","correct ans:"+LandingPage.questionArray[currentQIndex].getAns() +" Selected and: "+ String.valueOf(answerList_av.get(i)));

            // A row counts as correct only when the chosen number equals getAns(). Any other
            // value, including -99, goes to the wrong branch.
            if( answerList_av.get(i) == LandingPage.questionArray[currentQIndex].getAns()) {
                //Mark answer correct.
                right_ques++;
                // For a correct answer the row carries no separate selected text or image, because
                // the chosen choice is the correct one.
                selectedText="";
                selectedImage="";
                result="";
                Log.d("quizdev","correct ans:"+right_ques );
            } else {

                //Mark answer wrong.
                wrong_ques++;
                // result is "wrong" for both wrong and unattempted answers, and empty for correct
                // ones.
                result="wrong";
                selectedText="";
                selectedImage="";

                // Fills in the chosen choice for a wrong answer. A value not listed here leaves
                // the empty strings set above.
                switch(answerList_av.get(i)) {
                    // -99 is the only value counted as unattempted. It is still included in
                    // wrong_ques, which is why onCreate subtracts it when showing Incorrect.
                    case -99: {
                        unattempted_ques++;
                        selectedText="Not Attempted";
                        selectedImage="-999";
                    }
                    break;
                    case 1: {
                        selectedText = LandingPage.questionArray[currentQIndex].getChoice1();
                        selectedImage = LandingPage.questionArray[currentQIndex].getChoice1image();
                    }
                    break;

                    case 2: {
                        selectedText = LandingPage.questionArray[currentQIndex].getChoice2();
                        selectedImage = LandingPage.questionArray[currentQIndex].getChoice2image();
                    }
                    break;

                    case 3: {
                        selectedText = LandingPage.questionArray[currentQIndex].getChoice3();
                        selectedImage = LandingPage.questionArray[currentQIndex].getChoice3image();
                    }
                    break;

                    case 4: {
                        selectedText = LandingPage.questionArray[currentQIndex].getChoice4();
                        selectedImage = LandingPage.questionArray[currentQIndex].getChoice4image();
                    }
                    break;
                }


                Log.d("quizdev","correct ans:"+right_ques+ " Wrong :"+ wrong_ques+" Unattempted:"+unattempted_ques);
            }

            Answers a = new Answers(questionText, questionImage, correctText, selectedText, correctImage, selectedImage, "", result, thumbnails[0]);
            answerList.add(a);

        }
        // Refreshes the list once, after every row has been added, instead of once per row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens a review popup for the tapped row: it resolves the question again from its ID,
     * inflates and sizes the layout, shows and dims it, then fills in the heading, the right or
     * wrong mark, the question, the choices and their colours. The whole body is inside a catch
     * that only prints the stack trace, so a failure partway leaves the popup partly filled or not
     * shown.
     */
    private void initiatePopupWindow(int position) {
        try {


            // position is the row index, which matches the order of qList_av and answerList_av
            // because prepareAnswers adds the rows in that order.
            int index = QuestionActivity.convertIDtoIndex(qList_av.get(position), LandingPage.questionArray);
            //We need to get the instance of the LayoutInflater, use the context of this activity
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

            //Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.activity_popup_answer, (ViewGroup) findViewById(R.id.popup_element_answer));

            // size the PopupWindow relative to the visible display frame
            Rect displayRectangle = new Rect();
            // The popup size is based on the visible display frame, which leaves out areas such as
            // the status bar.
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

            // 80% of the width and 70% of the height, truncated: a 1080 by 1776 frame gives a
            // popup of 864 by 1243.
            int popWidth = (int) (displayRectangle.width()*0.8f);
            int popHeight = (int) (displayRectangle.height()*0.7f);


            // The final true makes the popup focusable so it takes input while shown. pw always
            // holds the most recently created popup, which the orientation helper and the close
            // button rely on.
            pw = new PopupWindow(layout, popWidth, popHeight, true);
            // display the popup in the center
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            // Has to come after showAtLocation, because the content view's root only has window
            // layout parameters once the popup is attached to a window.
            dimBehind(pw);  //Dim the background.
            ((TextView) pw.getContentView().findViewById(R.id.popup_heading)).setText(String.format("Question no. %1$d" , (position+1)));
            // Loads the same icon font as the tf field, for the right or wrong mark.
            Typeface tf = FontCache.get("fontawesome-webfont.ttf", this);

            // Same test as in prepareAnswers, so the check or cross agrees with the row's result.
            if( answerList_av.get(position) == LandingPage.questionArray[index].getAns()) {
                //Mark answer correct.
                ((Button) pw.getContentView().findViewById(R.id.popup_question_home_button)).setText(R.string.fa_check);
                ((Button) pw.getContentView().findViewById(R.id.popup_question_home_button)).setTextColor(ContextCompat.getColor(this, R.color.Green_700));
            } else {
                ((Button) pw.getContentView().findViewById(R.id.popup_question_home_button)).setText(R.string.fa_times);
                ((Button) pw.getContentView().findViewById(R.id.popup_question_home_button)).setTextColor(ContextCompat.getColor(this, R.color.Red_700));
            }
            ((Button) pw.getContentView().findViewById(R.id.popup_question_home_button)).setTypeface(tf);


            ((TextView) pw.getContentView().findViewById(R.id.popup_questionTextView)).setText(LandingPage.questionArray[index].getQuestion());

            // Zero width combined with a weight lets the LinearLayout divide its width by weight,
            // so the weight alone decides how much room the image gets.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);

            // When the question image name is "-999", weight 0 gives the image view no width and
            // the question text takes the row. Otherwise the drawable is looked up by its
            // lower-cased name.
            if( LandingPage.questionArray[index].getQuestionImage().equals("-999") ) {
                params.weight = 0.0f;
                ((ImageView) pw.getContentView().findViewById(R.id.popup_questionImageView)).setLayoutParams(params);

            } else {
                params.weight = 1.0f;
                ((ImageView) pw.getContentView().findViewById(R.id.popup_questionImageView)).setLayoutParams(params);

                //Now set image value.
                Context context1 = ((ImageView)pw.getContentView().findViewById(R.id.popup_questionImageView)).getContext();
                // getIdentifier returns 0 when no drawable has that name.
                int id = context1.getResources().getIdentifier( LandingPage.questionArray[index].getQuestionImage().toLowerCase(), "drawable", context1.getPackageName() );
                ((ImageView)pw.getContentView().findViewById(R.id.popup_questionImageView)).setImageResource(id);

            }

            //Setting the default values.
            ((TextView) pw.getContentView().findViewById(R.id.popup_questionTextView)).setText( LandingPage.questionArray[index].getQuestion());

            // Only choice 1's image name decides the layout for all four choices, so the choices
            // are drawn either all as text or all as images.
            if( LandingPage.questionArray[index].getChoice1image().equals("-999")) {
                // Text choices are stacked vertically, and any icons left on the reused buttons
                // are cleared.
                change_choice_button_orientation_popup(false);
                ((Button) pw.getContentView().findViewById(R.id.popup_choice1)).setText( LandingPage.questionArray[index].getChoice1());
                ((Button) pw.getContentView().findViewById(R.id.popup_choice2)).setText( LandingPage.questionArray[index].getChoice2());
                ((Button) pw.getContentView().findViewById(R.id.popup_choice3)).setText( LandingPage.questionArray[index].getChoice3());
                ((Button) pw.getContentView().findViewById(R.id.popup_choice4)).setText( LandingPage.questionArray[index].getChoice4());

                ((Button) pw.getContentView().findViewById(R.id.popup_choice1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((Button) pw.getContentView().findViewById(R.id.popup_choice2)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((Button) pw.getContentView().findViewById(R.id.popup_choice3)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((Button) pw.getContentView().findViewById(R.id.popup_choice4)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


            } else {
                // Image choices are laid out side by side, with each picture drawn on the button's
                // left and the captions replaced by "1" to "4".
                change_choice_button_orientation_popup(true);

                Context context = ((Button) pw.getContentView().findViewById(R.id.popup_choice1)).getContext();
                int id = context.getResources().getIdentifier(LandingPage.questionArray[index].getChoice1image().toLowerCase(), "drawable", context.getPackageName());
                ((Button) pw.getContentView().findViewById(R.id.popup_choice1)).setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);

                Context context2 = ((Button) pw.getContentView().findViewById(R.id.popup_choice2)).getContext();
                int id2 = context2.getResources().getIdentifier(LandingPage.questionArray[index].getChoice2image().toLowerCase(), "drawable", context2.getPackageName());
                ((Button) pw.getContentView().findViewById(R.id.popup_choice2)).setCompoundDrawablesWithIntrinsicBounds(id2, 0, 0, 0);

                Context context3 = ((Button) pw.getContentView().findViewById(R.id.popup_choice3)).getContext();
                int id3 = context3.getResources().getIdentifier(LandingPage.questionArray[index].getChoice3image().toLowerCase(), "drawable", context3.getPackageName());
                ((Button) pw.getContentView().findViewById(R.id.popup_choice3)).setCompoundDrawablesWithIntrinsicBounds(id3, 0, 0, 0);

                Context context4 = ((Button) pw.getContentView().findViewById(R.id.popup_choice4)).getContext();
                int id4 = context4.getResources().getIdentifier(LandingPage.questionArray[index].getChoice4image().toLowerCase(), "drawable", context4.getPackageName());
                ((Button) pw.getContentView().findViewById(R.id.popup_choice4)).setCompoundDrawablesWithIntrinsicBounds(id4, 0, 0, 0);

                ((Button) pw.getContentView().findViewById(R.id.popup_choice1)).setText("1");
                ((Button) pw.getContentView().findViewById(R.id.popup_choice2)).setText("2");
                ((Button) pw.getContentView().findViewById(R.id.popup_choice3)).setText("3");
                ((Button) pw.getContentView().findViewById(R.id.popup_choice4)).setText("4");

            }
            Log.d("quizdev answer ", ""+String.valueOf(answerList_av.get(position)));
            // Marks the chosen choice red first. -99 matches no case here, so an unattempted
            // question has no red choice.
            switch( answerList_av.get(position)) {
                case 1: {
                    ((Button) pw.getContentView().findViewById(R.id.popup_choice1)).setBackgroundColor(ContextCompat.getColor(this, R.color.Red_700));
                }
                break;
                case 2: {
                    ((Button) pw.getContentView().findViewById(R.id.popup_choice2)).setBackgroundColor(ContextCompat.getColor(this, R.color.Red_700));

                }
                break;
                case 3: {
                    ((Button) pw.getContentView().findViewById(R.id.popup_choice3)).setBackgroundColor(ContextCompat.getColor(this, R.color.Red_700));
                }
                break;
                case 4: {
                    ((Button) pw.getContentView().findViewById(R.id.popup_choice4)).setBackgroundColor(ContextCompat.getColor(this, R.color.Red_700));
                }
                break;

            }
            // Runs after the red pass, so when the chosen and correct choices are the same, green
            // overwrites red and that button ends up green.
            switch( LandingPage.questionArray[index].getAns()) {
                case 1: {
                    ((Button) pw.getContentView().findViewById(R.id.popup_choice1)).setBackgroundColor(ContextCompat.getColor(this, R.color.Green_700));
                }
                break;
                case 2: {
                    ((Button) pw.getContentView().findViewById(R.id.popup_choice2)).setBackgroundColor(ContextCompat.getColor(this, R.color.Green_700));

                }
                break;
                case 3: {
                    ((Button) pw.getContentView().findViewById(R.id.popup_choice3)).setBackgroundColor(ContextCompat.getColor(this, R.color.Green_700));
                }
                break;
                case 4: {
                    ((Button) pw.getContentView().findViewById(R.id.popup_choice4)).setBackgroundColor(ContextCompat.getColor(this, R.color.Green_700));
                }
                break;

            }


            // The close button is looked up in this popup's own layout and given the shared
            // listener, which dismisses pw.
            btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);

            btnClosePopup.setOnClickListener(cancel_button_click_listener);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Reads its LinearLayouts from pw's content view, so pw must already hold the popup being
     * filled: true gives a horizontal layout for image choices, and false gives a vertical one for
     * text.
     */
    void change_choice_button_orientation_popup(boolean type) {
        //Method to change the position of the buttons horizontally or vertically.
        if(type) {
            ((LinearLayout) pw.getContentView().findViewById(R.id.popup_answerView1)).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) pw.getContentView().findViewById(R.id.popup_answerView2)).setOrientation(LinearLayout.HORIZONTAL);

        } else {
            ((LinearLayout) pw.getContentView().findViewById(R.id.popup_answerView1)).setOrientation(LinearLayout.VERTICAL);
            ((LinearLayout) pw.getContentView().findViewById(R.id.popup_answerView2)).setOrientation(LinearLayout.VERTICAL);
        }
    }


    /**
     * Dismisses whichever popup pw refers to at the time of the click, which is the last one
     * initiatePopupWindow opened.
     */
    private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
        public void onClick(View v) {
            pw.dismiss();

        }
    };

    /**
     * Dims the window behind a popup that is already showing. It reaches the popup's own window
     * through the root view of its content, changes that window's layout parameters, and applies
     * them with updateViewLayout.
     */
    public static void dimBehind(PopupWindow popupWindow) {
        View container = popupWindow.getContentView().getRootView();
        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // Plain assignment: FLAG_DIM_BEHIND becomes the only flag on the popup window, and 0.70
        // makes the content behind it 70% dark.
        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.70f;

        wm.updateViewLayout(container, p);

    }


    /**
     * RecyclerView item decoration - give equal margin around grid item
     */

    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns in the grid. The page passes 1.
         */
        private int spanCount;
        /**
         * Gap in pixels. The page passes dpToPx(5).
         */
        private int spacing;
        /**
         * When true, the outer edges get the full gap as well as the spaces between items.
         */
        private boolean includeEdge;


        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;

        }

        /**
         * Works out each item's offsets from its adapter position alone. Integer division spreads
         * the gap across the columns so that neighbouring columns together add up to about one
         * gap.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // With 3 columns, position 4 is in column 1.
            int column = position % spanCount; // item column

            // Example with 3 columns and a 10px gap, including edges: column 1 gets left
            // 10-1*10/3=7 and right 2*10/3=6. With the single column used here, every row gets the
            // full gap on its left, right and bottom, and only the first row gets it on top.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, column 0 gets no left gap and the last column gets no right gap,
                // and top gaps start from the second row.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // Converts using the screen density and rounds to the nearest pixel: 5dp at density 2.0
        // gives 10px, and at density 1.5 gives 7.5, which rounds to 8px.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
