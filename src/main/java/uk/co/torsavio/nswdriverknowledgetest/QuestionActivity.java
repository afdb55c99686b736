/*
 * Shows quiz questions one at a time from a list of question ids, records the user's picks, and
 * hands the list and the picks to a results screen. Extras from the launching intent (source,
 * chapter, quiz number, learn subtype) decide how update_qList builds qList: a chapter's learn
 * list, or seeded shuffles for practice, mock and pop quizzes. onStart rebuilds qList and turns
 * the 1-based position questionCount into currentQIndex, an index into LandingPage.questionArray;
 * onResume and the next and previous handlers then draw that question with fill_with_question.
 * answerArray keeps one pick per qList slot, 1 to 4, or -99 when nothing is picked. In learn mode,
 * picks and marks update the per-chapter lists in GlobalVariables and save them through
 * LandingPage.saveArrayList.
 */
package uk.co.torsavio.nswdriverknowledgetest;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import uk.co.torsavio.nswdriverknowledgetest.answer_page.AnswerPage;
import uk.co.torsavio.nswdriverknowledgetest.helper.FontCache;
import uk.co.torsavio.nswdriverknowledgetest.helper.Question;
import uk.co.torsavio.nswdriverknowledgetest.learn_page.LearnPage;
import uk.co.torsavio.nswdriverknowledgetest.practice_page.PracticePage;

/**
 * A single screen serves all four sources (LEARN, PRACTICE, MOCK, POP), and buttonSource decides
 * the title, the mid buttons, how the list is built and where the home button leads.
 */
public class QuestionActivity extends AppCompatActivity {
    /**
     * 1-based position in qList of the question on screen, so slot questionCount-1 of qList and of
     * answerArray belongs to it.
     */
    public int questionCount = 1;
    /**
     * Index into LandingPage.questionArray of the question on screen, or -1 before onStart sets
     * it. It is static so the static helpers getChapterID and updateArrayList can read it.
     */
    public static int currentQIndex = -1;
    private PopupWindow pw;
    private InterstitialAd mInterstitialAd;
    private int chapterID = 0;
    private int quizID = 0;
    /**
     * questionArray index of the last question drawn, which the bug report uses to name the
     * question.
     */
    private int email_index = 0;
    Button prevButton , nextButton , midButton1, midButton2;
    private Button bugButton , homeButton ;
    private GlobalVariables.BUTTON_SOURCE buttonSource;
    private GlobalVariables.LEARN_TYPE chapter_subtype_ID;
    Button btnClosePopup;

    /**
     * Question ids, compared with Question.getId, in display order; update_qList clears and
     * rebuilds it.
     */
    private List<Integer> qList = new ArrayList<>();
    private static int[] answerSelectedArray = new int[0];
    /**
     * Runs parallel to qList, one pick per slot: 1 to 4 for a chosen button, -99 for none.
     */
    private List<Integer> answerArray = new ArrayList<>();

    LinearLayout quesTickerLayout;
    TextView text_hint_popup, textView_battery, textView_ticker,textView_timer_count;
    private AdView mAdView;

    private int currentAnsSelected = -1;
    /**
     * Time in milliseconds at which the current question was drawn; the countdown measures from
     * here.
     */
    long startTime = 0;
    /**
     * Countdown length in seconds, restarted for every question: 90 shows as 1:30.
     */
    int remainingTime = 90;
    Button[] choiceButton = new Button[4];


    //runs without a timer by reposting this handler at the end of the runnable
    Handler timerHandler = new Handler();
    /**
     * Splits the elapsed time into minutes and seconds and subtracts each from remainingTime
     * separately, borrowing a minute when the seconds go negative. After 45 s with 90 s allowed,
     * minutes 0 and seconds 45 give rm_minutes 1 and rm_seconds -15, which becomes 0 and 45, shown
     * as "0:45".
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;
            int rm_minutes = (remainingTime / 60)-minutes ;
            int rm_seconds = (remainingTime %60)-seconds;
            if ( rm_seconds < 0 ){
                rm_seconds += 60 ;
                rm_minutes -=1 ;
            }
            textView_timer_count.setText(String.format("%d:%02d", rm_minutes, rm_seconds));
            // Posting again every 500 ms keeps the text at most half a second stale. The loop
            // stops only when removeCallbacks runs, which happens in onPause and in the choice,
            // next and previous handlers.
            timerHandler.postDelayed(this, 500);
        }
    };
    /**
     * initialise_vars must run before add_ticker_layout and mid_button_layout, because both switch
     * on buttonSource read from the extras and use the views it finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        Log.d("ActivityTutorial", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // banner ads
        mAdView = (AdView) findViewById(R.id.adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Interstitial Ads
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        initialise_vars();
        add_ticker_layout();
        mid_button_layout();

    }
    @Override
    protected void onStart(){
        super.onStart();
        Log.d("ActivityTutorial", "onStart");
        // qList has to be rebuilt before currentQIndex is looked up, and onResume then fills the
        // screen from currentQIndex, so this order across onStart and onResume matters. A review
        // list may have shrunk while the screen was away: show its last question, or close the
        // screen when none is left.
        update_qList();
        if (qList.isEmpty()) {
            finish();
            return;
        }
        questionCount = Math.min(questionCount, qList.size());
        // convertIDtoIndex returns -1 for an id missing from questionArray.
        currentQIndex = convertIDtoIndex(qList.get(questionCount-1),LandingPage.questionArray);
        Log.d("jimmy",String.valueOf(qList.get(questionCount-1))+"-->"+ currentQIndex);
        Log.d("jimmy","currentQIndex -1-> "+ String.valueOf(currentQIndex));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("ActivityTutorial", "onResume");
        Log.d("jimmy","currentQIndex -2-> "+ String.valueOf(currentQIndex));
        // fill_with_question also restarts the countdown from the full remainingTime.
        fill_with_question(currentQIndex);

    }

    /**
     * Finds the fixed views and reads the launch extras. It must run before any method that
     * touches the buttons or switches on buttonSource.
     */
    void initialise_vars(){

        Typeface tf_fa = FontCache.get("fontawesome-webfont.ttf",this);
        homeButton = (Button) findViewById(R.id.question_home_button);
        homeButton.setText(R.string.fa_home);
        //Set font
        homeButton.setTypeface(tf_fa);
        bugButton = (Button) findViewById(R.id.question_bug_button);
        bugButton.setText(R.string.fa_bug);
        bugButton.setTypeface(tf_fa);
        Bundle extras = getIntent().getExtras();
        // Without extras, buttonSource and chapter_subtype_ID stay null, and the switches on them
        // later throw NullPointerException.
        if (extras != null) {
            buttonSource = (GlobalVariables.BUTTON_SOURCE) extras.getSerializable("SOURCE_ID");
            // Bundle.getInt returns 0 for a missing key, so chapter 0 and quiz 0 are the defaults.
            chapterID = extras.getInt("CHAPTER_ID");
            quizID = extras.getInt("QUIZ_ID");
            chapter_subtype_ID = (GlobalVariables.LEARN_TYPE) extras.getSerializable("SOURCE_SUBTYPE_ID");
            Log.d("jimmy","Button: "+ buttonSource +", chapter: " + String.valueOf(chapterID) +", quizID: " +quizID);
        }
        prevButton = (Button)findViewById(R.id.LeftButton);
        nextButton = (Button)findViewById(R.id.RightButton);
        midButton1 = (Button)findViewById(R.id.midButton1);
        midButton2 = (Button)findViewById(R.id.midButton2);
        choiceButton[0] = (Button)findViewById(R.id.choice1);
        choiceButton[1] = (Button)findViewById(R.id.choice2);
        choiceButton[2] = (Button)findViewById(R.id.choice3);
        choiceButton[3] = (Button)findViewById(R.id.choice4);
        quesTickerLayout = (LinearLayout) findViewById(R.id.questionTicker);
    }

    /**
     * Builds an email intent whose subject and body name the question at email_index, which
     * fill_with_question keeps equal to the question on screen.
     */
    public void onClickGoBugQuestion(View v){
        Log.d("jimmy","on click go Bug");

        String subject = "Bug in question id: " + LandingPage.questionArray[email_index].getId() +  " in app NSW Driving Knowledge Test";
        String email_id = "support@quizapp.example";
        String body = "Hi team, \n\n" +
                " I would like to "+
                "report a bug in question\n"+
                "Qustion id:" + LandingPage.questionArray[email_index].getId() +
                "\n"+"Chapter:" + LandingPage.questionArray[email_index].getChapter() +
                "\n"+"\n"+ LandingPage.questionArray[email_index].getQuestion();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ email_id});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);

        // When no app can take the intent, the exception is only logged and the user sees nothing.
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Log.d("jimmy","mail client not found");

        }

    }
    /**
     * Picks the screen to return to from buttonSource; MOCK and POP both lead to LandingPage.
     */
    public void onClickGoHomeQuestion (View v) {
        Log.d("jimmy","on click go home");
        Intent viewIntent = new Intent();
        //specify the destination class for the intent
        switch(buttonSource) {
            case LEARN:
                viewIntent = new Intent(this,LearnPage.class);
                break;
            case PRACTICE:
                viewIntent = new Intent(this,PracticePage.class);
                break;
            case MOCK:
                viewIntent = new Intent(this,LandingPage.class);
                break;
            case POP:
                viewIntent = new Intent(this, LandingPage.class);
                break;
        }
        // FLAG_ACTIVITY_CLEAR_TOP: when the target screen is already in the task, the activities
        // above it, this one included, are finished rather than stacked again.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(viewIntent);
    }
    /**
     * index is a questionArray index, while the position text and the answerArray slot come from
     * questionCount, so callers set both before calling. The method only disables the navigation
     * buttons; onClickGoNext and onClickGoPrev re-enable them.
     */
    void fill_with_question( int index)
    {
        email_index = index;
        Log.d("jimmy","------------"+ String.valueOf(index)+"-----------------");
        Log.d("jimmy","ID:"+String.valueOf(LandingPage.questionArray[index].getId()));
        Log.d("jimmy","Chapter:"+LandingPage.questionArray[index].getChapter());
        Log.d("jimmy","Question:"+LandingPage.questionArray[index].getQuestion());
        Log.d("jimmy","questionImage:"+LandingPage.questionArray[index].getQuestionImage());
        Log.d("jimmy","hint:"+LandingPage.questionArray[index].getHint());
        Log.d("jimmy","choice1:"+LandingPage.questionArray[index].getChoice1());
        Log.d("jimmy","choice2:"+LandingPage.questionArray[index].getChoice2());
        Log.d("jimmy","choice3:"+LandingPage.questionArray[index].getChoice3());
        Log.d("jimmy","choice4:"+LandingPage.questionArray[index].getChoice4());
        Log.d("jimmy","choice1image:"+LandingPage.questionArray[index].getChoice1image());
        Log.d("jimmy","choice2image:"+LandingPage.questionArray[index].getChoice2image());
        Log.d("jimmy","choice3image:"+LandingPage.questionArray[index].getChoice3image());
        Log.d("jimmy","choice4image:"+LandingPage.questionArray[index].getChoice4image());
        Log.d("jimmy","ans:"+LandingPage.questionArray[index].getAns());
        Log.d("jimmy","-----------END------------------");
        textView_battery.setText( String.valueOf(questionCount) + "/" + String.valueOf(qList.size()));
        if (questionCount == 1 ) {
            //disabling left button if the question count is 1
            prevButton.setEnabled(false);
            prevButton.setAlpha(0.5f);
        }
        if (questionCount == qList.size() ) {
            //disabling right button if the question count is end
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.5f);
        }
        choiceButton[0].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[1].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[2].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[3].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        //if the answer is already selected
        if ((!buttonSource.equals(GlobalVariables.BUTTON_SOURCE.LEARN)) && answerArray.get(questionCount-1)!=-99){
            // Subtracting 1 maps a stored pick of 1 to 4 onto button 0 to 3.
            choiceButton[answerArray.get(questionCount-1)-1].setBackgroundColor(ContextCompat.getColor(this, R.color.Green_700));
        }
        quesTickerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.Grey_300));
        midButton1.setText("Mark");

        // if question is flagged then show mark button as unmark and orange background
        showMark(index);


        // Restarts the countdown for this question: the start time is now, and the runnable runs
        // at once and then reposts itself.
        startTime = System.currentTimeMillis();
        timerHandler.postDelayed(timerRunnable, 0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView aView = (ImageView) findViewById(R.id.questionImageView);
        TextView  tView = (TextView) findViewById(R.id.questionTextView);
        // "-999" marks a question without an image. The image view has width 0 inside a
        // LinearLayout, so weight 1 gives it a share of the row and weight 0 collapses it, leaving
        // the text the whole row.
        if (!(LandingPage.questionArray[index].getQuestionImage().equals("-999"))) {
            params.weight = 1.0f;
            aView.setLayoutParams(params);
            Context aContext = aView.getContext();
            // The image name is lowercased because drawable resource names are lowercase;
            // getIdentifier returns 0 when no drawable has that name.
            int aResId = aContext.getResources().getIdentifier(
                    LandingPage.questionArray[index].getQuestionImage().toLowerCase(),
                    "drawable",
                    aContext.getPackageName()
            );
            aView.setImageResource(aResId);

        } else {
            params.weight = 0;
            aView.setLayoutParams(params);
        }
        // if choice 4 doesnt exist
        if (LandingPage.questionArray[index].getChoice4().equals("-999")){
            Log.d("jimmy"," choice 4 is -999");
            LinearLayout.LayoutParams  ans_params = (LinearLayout.LayoutParams) findViewById(R.id.answerView1).getLayoutParams();
            ans_params.weight = 1;
            findViewById(R.id.answerView1).setLayoutParams(ans_params);
            LinearLayout.LayoutParams  ans_params1 = (LinearLayout.LayoutParams) findViewById(R.id.answerView2).getLayoutParams();
            ans_params1.weight = 2;
            findViewById(R.id.answerView2).setLayoutParams(ans_params1);
            LinearLayout.LayoutParams  ans3_params = (LinearLayout.LayoutParams) choiceButton[3].getLayoutParams();
            ans3_params.weight = 0;
            ans3_params.setMargins(0,0,0,0); // l, t, r, b
            ans3_params.height = 0;
            ans3_params.width = 0;
            choiceButton[3].setLayoutParams(ans3_params);

        } else {
            // A four-choice question after a three-choice one: undo the collapse, taking the
            // layout's sizes from the views it left alone.
            findViewById(R.id.answerView2).setLayoutParams(new LinearLayout.LayoutParams((LinearLayout.LayoutParams) findViewById(R.id.answerView1).getLayoutParams()));
            choiceButton[3].setLayoutParams(new LinearLayout.LayoutParams((LinearLayout.LayoutParams) choiceButton[2].getLayoutParams()));
        }
        tView.setText(LandingPage.questionArray[index].getQuestion());

        // Only choice 1's image decides the mode for all four buttons: text choices in vertical
        // columns, or image choices in horizontal rows with the images to the left of each label.
        if (LandingPage.questionArray[index].getChoice1image().equals("-999")){
            change_choice_button_orientation(false);
            choiceButton[0].setText(LandingPage.questionArray[index].getChoice1());
            choiceButton[1].setText(LandingPage.questionArray[index].getChoice2());
            choiceButton[2].setText(LandingPage.questionArray[index].getChoice3());
            choiceButton[3].setText(LandingPage.questionArray[index].getChoice4());
            // Clearing the drawables keeps images left over from an earlier image question off
            // text buttons.
            choiceButton[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            choiceButton[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            choiceButton[2].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            choiceButton[3].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            change_choice_button_orientation(true);
            int imageResource = choiceButton[0].getContext().getResources().getIdentifier(
                    LandingPage.questionArray[index].getChoice1image().toLowerCase(),
                    "drawable",
                    choiceButton[0].getContext().getPackageName()
            );
            choiceButton[0].setCompoundDrawablesWithIntrinsicBounds(imageResource, 0, 0, 0);
            imageResource = choiceButton[1].getContext().getResources().getIdentifier(
                    LandingPage.questionArray[index].getChoice2image().toLowerCase(),
                    "drawable",
                    choiceButton[1].getContext().getPackageName()
            );
            choiceButton[1].setCompoundDrawablesWithIntrinsicBounds(imageResource, 0, 0, 0);
            imageResource = choiceButton[2].getContext().getResources().getIdentifier(
                    LandingPage.questionArray[index].getChoice3image().toLowerCase(),
                    "drawable",
                    choiceButton[2].getContext().getPackageName()
            );
            choiceButton[2].setCompoundDrawablesWithIntrinsicBounds(imageResource, 0, 0, 0);
            imageResource = choiceButton[3].getContext().getResources().getIdentifier(
                    LandingPage.questionArray[index].getChoice4image().toLowerCase(),
                    "drawable",
                    choiceButton[3].getContext().getPackageName()
            );
            choiceButton[3].setCompoundDrawablesWithIntrinsicBounds(imageResource, 0, 0, 0);
            // With image choices, the labels are just the numbers 1 to 4 that match the stored
            // picks.
            choiceButton[0].setText("1");
            choiceButton[1].setText("2");
            choiceButton[2].setText("3");
            choiceButton[3].setText("4");

        }

    }

    /**
     * Reads currentQIndex rather than index, and each shown caller passes currentQIndex. The
     * flagged list is chosen by the question's own chapter through getChapterID, not by the
     * chapterID extra, so mock and pop quizzes file flags under each question's chapter.
     */
    void showMark(int index){
        if (GlobalVariables.QuesFlaggedArray.get(getChapterID()).contains(LandingPage.questionArray[currentQIndex].getId())){
            quesTickerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.Orange_500));
            midButton1.setText("Unmark");
        }else{
            quesTickerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.Grey_300));
            midButton1.setText("Mark");
        }
    }
    /**
     * Returns -1 when no question in qArray has the id.
     */
    public static int convertIDtoIndex(Integer selectedID, Question[] qArray){
        //if index is not found then get error -> -1

        return getIndexById(selectedID,qArray);

    }

    /**
     * Linear scan over a copy of the array, returning the position of the question whose id
     * matches, or -1 when none does.
     */
    public static int getIndexById(int qId, Question[] qArray) {
        ArrayList<Question> myList = new ArrayList<Question>(Arrays.asList(qArray));

        for (Question q: myList){
            if(q.getId() == qId){
                return myList.indexOf(q);
            }
        }
        return -1;
    }
    /**
     * Builds qList for the current source and then pads answerArray with -99 up to qList's length.
     * answerArray never shrinks: the first onStart with 10 ids adds ten -99 slots, and a later
     * onStart with the same 10 ids adds none.
     */
    void update_qList(){
        qList.clear();
        switch(buttonSource) {
            case LEARN:
                // chapterID is the chapter that needs to be filtered
                generateLearnQList();

                break;
            case PRACTICE:
                generatePracticeQuizQList();
                break;
            case MOCK:
                generateMockQuizQList();
                break;
            case POP:
                generatePopQuizQList();
                break;
        }
        // Picks already made are kept when onStart rebuilds the same list.
        for(int i = answerArray.size(); i < qList.size(); i++)
        {
            answerArray.add(-99);
        }
    }
    /**
     * Builds the learn list for chapterID from GlobalVariables. Only ALL_QUES sets the start
     * position; the wrong and flagged lists keep questionCount as it was, 1 on first start, and
     * onStart clamps it to the list length.
     */
    void generateLearnQList(){
        switch(chapter_subtype_ID) {
            case ALL_QUES:
                // Create intersection of QuesCompleteArray and QuesListArray  which gives  #1  CompleteQuesinProgress
                // Create disjoint of QuesListArray from QuesCompleteArray     which gives  #2  UnattemptedQues
                // append #1 and #2 to the qList
                List<Integer> intersection = new ArrayList<>(intersection(GlobalVariables.QuesListArray.get(chapterID),GlobalVariables.QuesCompleteArray.get(chapterID)));
                List<Integer> disjoint_elements = new ArrayList<>( disjoint(GlobalVariables.QuesListArray.get(chapterID),GlobalVariables.QuesCompleteArray.get(chapterID)));

                qList.addAll(intersection);
                qList.addAll(disjoint_elements);
                // Completed questions come first, in QuesListArray order, then the unattempted
                // ones, and the start position is the first unattempted one. With 10 questions and
                // 4 complete, questionCount is 5; with all 10 complete it is 10, the last one.
                if (intersection.size() == qList.size()) {
                    questionCount = qList.size();
                }
                else {
                    questionCount = intersection.size()+1; // start at the first unattempted question
                }
                System.out.println("jimmy: intersection Size: "+ intersection.size());
                System.out.println("jimmy: disjoint_elements Size: "+ disjoint_elements.size());
                System.out.println("jimmy: questionCount : "+ questionCount);

                break;
            case QRONG_QUES:
                // append QuesWrongArray to the qList
                qList.addAll(GlobalVariables.QuesWrongArray.get(chapterID));
                break;
            case FLAGGED_QUES:
                // append QuesFlaggedArray to the qList
                qList.addAll(GlobalVariables.QuesFlaggedArray.get(chapterID));
                break;
        }
        Log.d("jimmy","qList "+ Arrays.toString(qList.toArray()));
        System.out.println("jimmy: qList Size: "+ qList.size());
    }

    /**
     * Shuffles the chapter's ids with a Random seeded by quizID, so the same quiz number gives the
     * same order each time onStart rebuilds the list and the kept answerArray slots still line up.
     * It takes the first ques_in_pracQuiz[chapterID] ids, so the chapter needs at least that many,
     * or ids.get throws IndexOutOfBoundsException.
     */
    void generatePracticeQuizQList(){

        List<Integer> ids = new ArrayList<>(GlobalVariables.QuesListArray.get(chapterID));

        long seed = quizID;
        Collections.shuffle(ids,new Random(seed));
        for (int i =0 ; i<GlobalVariables.ques_in_pracQuiz[chapterID];i++){
            qList.add(ids.get(i));
        }
        System.out.println("jimmy: qList After"+qList);
    }
    /**
     * Takes ques_in_MockQuiz[c] shuffled ids from each chapter c in turn, so the questions stay
     * grouped by chapter. A fresh Random with the same seed for every chapter makes the whole list
     * repeat for the same quizID.
     */
    void generateMockQuizQList(){
        long seed = quizID;
        for (int chapter_Index = 0; chapter_Index < GlobalVariables.chapterArray.length; chapter_Index++) {
            List<Integer> ids = new ArrayList<>();
            ids.addAll(GlobalVariables.QuesListArray.get(chapter_Index));
            Collections.shuffle(ids,new Random(seed));

            for (int index = 0 ;index < GlobalVariables.ques_in_MockQuiz[chapter_Index] ;index++){
                qList.add(ids.get(index));
            }
        }
        System.out.println("jimmy: qList Length: "+ qList.size());
        System.out.println("jimmy: qList in generateMockQuizQList "+qList);
    }
    /**
     * Pools every chapter's ids into one list, shuffles it once with the quizID seed, and takes
     * the first Ques_in_Quiz[1] ids, so chapters are mixed together.
     */
    void generatePopQuizQList(){
        List<Integer> ids = new ArrayList<>();
        for (int chapter_Index = 0; chapter_Index < GlobalVariables.chapterArray.length; chapter_Index++) {
            ids.addAll(GlobalVariables.QuesListArray.get(chapter_Index));
        }
        long seed = quizID;
        Collections.shuffle(ids,new Random(seed));

        for (int i =0 ; i< GlobalVariables.Ques_in_Quiz[1];i++){
            qList.add(ids.get(i));
        }

        System.out.println("jimmy: qList After"+qList);
    }
    /**
     * Sets up the top strip: position text, title and countdown. The icons only get their glyphs
     * when the icon font loads.
     */
    void add_ticker_layout(){
        TextView batteryText = (TextView)findViewById(R.id.questionBattery);
        Typeface tf_fa = FontCache.get("fontawesome-webfont.ttf",this);
        if (tf_fa!=null) {
            batteryText.setText(R.string.fa_battery);
            batteryText.setTypeface(tf_fa);
        }
        textView_battery = (TextView)findViewById(R.id.questionBattery_text);
        // fill_with_question overwrites this with the real position before the screen is first shown.
        textView_battery.setText("1/100");
        textView_ticker = (TextView)findViewById(R.id.questionText_ticker);
        textView_ticker.setText("Practice Question ");

        textView_timer_count = (TextView)findViewById(R.id.questionTimer_text);
        textView_timer_count.setText("0:00");
        TextView timerIcon = (TextView)findViewById(R.id.questionTimer);
        if (tf_fa!=null) {
            timerIcon.setText(R.string.fa_clock_o);
            timerIcon.setTypeface(tf_fa);
        }



        // quizID counts from 0, so quiz 0 shows as "#1".
        switch(buttonSource) {
            case LEARN:
                textView_ticker.setText("Practice Question ");

                break;
            case PRACTICE:
                textView_ticker.setText("Practice Test #"+String.valueOf(quizID + 1));

                break;
            case MOCK:
                textView_ticker.setText("Mock Quiz #"+String.valueOf(quizID + 1));
                break;
            case POP:
                textView_ticker.setText("Pop Quiz #"+String.valueOf(quizID + 1));
                break;
        }


    }
    /**
     * All of this, the mode-specific mid buttons included, runs only when the icon font loads.
     * midButton2's label later decides what onClickGoMidButton2 does: "Submit" opens the exit
     * dialog and any other label opens the hint popup.
     */
    void mid_button_layout(){
        Typeface tf_fa = FontCache.get("fontawesome-webfont.ttf",this);
        if (tf_fa!=null) {
            prevButton.setText(R.string.fa_angle_left);
            prevButton.setTypeface(tf_fa);
            nextButton.setText(R.string.fa_angle_right);
            nextButton.setTypeface(tf_fa);
            switch(buttonSource) {
                case LEARN:
                    midButton1.setText("Mark");
                    midButton2.setText("Hint");
                    // In learn mode the Hint button loses its weight and margins, so it takes no
                    // extra share of the row.
                    LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) midButton2.getLayoutParams();
                    params.weight = 0f;
                    params.setMargins(0,0,0,0); // l, t, r, b
                    midButton2.setLayoutParams(params);


                    break;
                case PRACTICE:
                    midButton1.setText("Mark");
                    midButton2.setText("Submit");
                    // The quiz modes blank and disable the bug button.
                    bugButton.setText("");
                    bugButton.setEnabled(false);
                    break;
                case MOCK:
                    midButton1.setText("Mark");
                    midButton2.setText("Submit");
                    bugButton.setText("");
                    bugButton.setEnabled(false);
                    break;
                case POP:
                    midButton1.setText("Mark");
                    midButton2.setText("Submit");
                    bugButton.setText("");
                    bugButton.setEnabled(false);
                    break;

            }

        }
    }
    /**
     * Image choices sit side by side in each row; text choices are stacked.
     */
    void change_choice_button_orientation(boolean onlyIcon){
        LinearLayout choiceButtonsLayout1 = (LinearLayout)findViewById(R.id.answerView1);
        LinearLayout choiceButtonsLayout2 = (LinearLayout)findViewById(R.id.answerView2);
        if (onlyIcon){
            choiceButtonsLayout1.setOrientation(LinearLayout.HORIZONTAL);
            choiceButtonsLayout2.setOrientation(LinearLayout.HORIZONTAL);
        }else{
            choiceButtonsLayout1.setOrientation(LinearLayout.VERTICAL);
            choiceButtonsLayout2.setOrientation(LinearLayout.VERTICAL);
        }
    }
    /**
     * Stops the countdown and stores pick 1 to 4, found from the tapped view's id, in the current
     * slot. In learn mode it compares the pick with getAns, updates the wrong list, reveals the
     * answer and records the question as complete. Other modes only show the pick in green.
     */
    public void onClickChoiceButton(View v){
        timerHandler.removeCallbacks(timerRunnable);
        choiceButton[0].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[1].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[2].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        choiceButton[3].setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        switch(v.getId()) {
            case R.id.choice1:
                answerArray.set(questionCount-1,1);
                break;
            case R.id.choice2:
                answerArray.set(questionCount-1,2);
                break;
            case R.id.choice3:
                answerArray.set(questionCount-1,3);
                break;
            case R.id.choice4:
                answerArray.set(questionCount-1,4);
                break;
        }
        Log.d("jimmy","correct ans:"+ LandingPage.questionArray[currentQIndex].getAns()+", Ans selected:" + String.valueOf(answerArray.get(questionCount-1)) );
        if (buttonSource.equals(GlobalVariables.BUTTON_SOURCE.LEARN)) {
            if (LandingPage.questionArray[currentQIndex].getAns() == answerArray.get(questionCount-1)) {
                updateArrayList(this,GlobalVariables.QuesWrongArray,"QUESWRONGARRAY","remove");
            } else {
                updateArrayList(this,GlobalVariables.QuesWrongArray,"QUESWRONGARRAY","add");
            }
            // Red is painted before green, so when the pick is right the same button ends green.
            choiceButton[answerArray.get(questionCount-1)-1].setBackgroundColor(ContextCompat.getColor(this, R.color.Red_700));
            choiceButton[LandingPage.questionArray[currentQIndex].getAns()-1].setBackgroundColor(ContextCompat.getColor(this, R.color.Green_700));
            // The complete list feeds the ALL_QUES ordering in generateLearnQList.
            updateArrayList(this,GlobalVariables.QuesCompleteArray,"QUESCOMPLETEARRAY","add");
        } else{
            choiceButton[answerArray.get(questionCount-1)-1].setBackgroundColor(ContextCompat.getColor(this, R.color.Green_700));
        }
    };
    @Override
    protected void onRestart(){
        super.onRestart();
        Log.d("ActivityTutorial", "onRestart");
    }
    @Override
    protected void onStop(){
        super.onStop();
        Log.d("ActivityTutorial", "onStop");
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        Log.d("ActivityTutorial", "onDestroy");

    }
    @Override
    public void onPause(){
        super.onPause();  // Always call the superclass method first
        // Stops the countdown while the screen is not visible. onResume restarts it through
        // fill_with_question, from the full remainingTime.
        timerHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Toggles the flag by reading the button's own label. Flags are filed under the question's
     * chapter from getChapterID, and the whole flagged set is saved after every tap.
     */
    public void onClickGoMidButton1(View v){
        Button b_flag =  (Button) v;
        if ( (b_flag.getText().toString()).equals("Mark") ) {
            //set background to orange and change mark button to unmark
            quesTickerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.Orange_500));
            midButton1.setText("Unmark");
            Log.d("jimmy", "Adding "+ LandingPage.questionArray[currentQIndex].getId() + " to index "+ String.valueOf(getChapterID())+" Array: "+ String.valueOf(GlobalVariables.QuesFlaggedArray.get(getChapterID())));
            GlobalVariables.QuesFlaggedArray.get(getChapterID()).add(LandingPage.questionArray[currentQIndex].getId());
            Log.d("jimmy", "Array After: "+ String.valueOf(GlobalVariables.QuesFlaggedArray.get(getChapterID())));
            // makeUnique clears and refills the same list it is given, so this loop writes back
            // the values already there. The list ends in HashSet order, not tap order.
            List<Integer> uniqueIds = makeUnique(GlobalVariables.QuesFlaggedArray.get(getChapterID()));
            for (int i = 0 ; i < uniqueIds.size();i++){
                GlobalVariables.QuesFlaggedArray.get(getChapterID()).set(i, uniqueIds.get(i));
            }
        }else{
            //set background to grey and change button to mark
            quesTickerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.Grey_300));
            midButton1.setText("Mark");
            // Boxing the id makes List.remove(Object) run, removing the value rather than the
            // element at that position.
            GlobalVariables.QuesFlaggedArray.get(getChapterID()).remove(new Integer(LandingPage.questionArray[currentQIndex].getId()));
        }
        Log.d("jimmy", "Array After Unique: "+ String.valueOf(GlobalVariables.QuesFlaggedArray.get(getChapterID())));
        LandingPage.saveArrayList(this, GlobalVariables.QuesFlaggedArray, "QUESFLAGGEDARRAY");

    }

    //transferring question array and answers to the answer page
    public void onClickGoMidButton2(View v){
        // Yes starts AnswerPage with copies of qList and answerArray as ArrayList extras, which
        // are Serializable, so later changes here don't reach it. This screen is not finished, so
        // back returns to it.
        Button b_submit =  (Button) v;
        if ( (b_submit.getText().toString()).equals("Submit") ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle).setTitle("Practice");
            // Add the buttons
            builder.setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            Log.d("jimmy", "Yes Button clicked !!");
                            Intent viewIntent =
                                    new Intent(QuestionActivity.this,
                                            AnswerPage.class);
                            // passing parameters to answer page
                            viewIntent.putExtra("SOURCE_ID", buttonSource);
                            viewIntent.putExtra("CHAPTER_ID", chapterID);
                            viewIntent.putExtra("QUIZ_ID", quizID);
                            viewIntent.putExtra("QUESLIST_ID", new ArrayList<>(qList));
                            viewIntent.putExtra("ANSWERLIST_ID", new ArrayList<>(answerArray));
                            QuestionActivity.this.startActivity(viewIntent);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });

            // Create the AlertDialog
            AlertDialog dialog = builder.create();

            // show the dialog on the screen.
            dialog.show();
            // AlertDialog.getButton only returns the buttons once the dialog has been shown, so
            // the colouring comes after show().
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));


        } else {
            Log.d("Jimmy","in popup help");
            initiatePopupWindow();
        }



    };
    /**
     * Removes duplicates in place and returns the same list object, now in HashSet iteration
     * order.
     */
    public static List<Integer> makeUnique(List<Integer> multi_array){
        //first remove duplicates
        Set<Integer> set = new HashSet<>();

        set.addAll(multi_array);

        multi_array.clear();
        multi_array.addAll(set);
        Log.d("jimmy", "Array After11: "+ multi_array.toString());
        return multi_array;
    }
    /**
     * Adds the current question's id to, or removes it from, the list for its chapter from
     * getChapterID, then dedupes. The GlobalVariables field named by file_key is pointed at a new
     * outer list holding the same inner lists, and the result is saved under that key. Any other
     * operation string changes nothing before the dedupe and save, and an unknown key logs an
     * error and saves nothing.
     */
    public static void updateArrayList(Context context, List<List<Integer>> multi_array,String file_key,String operation){
        Log.d("jimmy", "++++updating Array List +++");
        if (operation.equals("add")){
            Log.d("jimmy", "Adding "+ LandingPage.questionArray[currentQIndex].getId() + " to index "+ String.valueOf(getChapterID())+" Array: "+ String.valueOf(multi_array.get(getChapterID())));
            multi_array.get(getChapterID()).add(LandingPage.questionArray[currentQIndex].getId());
        }else if(operation.equals("remove")){
            Log.d("jimmy", "removing "+ LandingPage.questionArray[currentQIndex].getId() + " to index "+ String.valueOf(getChapterID())+" Array: "+ String.valueOf(multi_array.get(getChapterID())));
            // Boxing the id makes remove(Object) run, removing by value rather than by position.
            multi_array.get(getChapterID()).remove(new Integer(LandingPage.questionArray[currentQIndex].getId()));
        }
        Log.d("jimmy", "Array After: "+ String.valueOf(multi_array.get(getChapterID())));
        List<Integer> uniqueIds = makeUnique(multi_array.get(getChapterID()));
        for (int i = 0 ; i < uniqueIds.size();i++){
            multi_array.get(getChapterID()).set(i, uniqueIds.get(i));
        }

        if (file_key.equals("QUESFLAGGEDARRAY") ){
            GlobalVariables.QuesFlaggedArray = new ArrayList<>(multi_array);
            LandingPage.saveArrayList(context, multi_array, "QUESFLAGGEDARRAY");
        }else if (file_key.equals("QUESCOMPLETEARRAY")){
            GlobalVariables.QuesCompleteArray = new ArrayList<>(multi_array);
            LandingPage.saveArrayList(context, multi_array, "QUESCOMPLETEARRAY");
        }else if (file_key.equals("QUESWRONGARRAY")){
            GlobalVariables.QuesWrongArray = new ArrayList<>(multi_array);
            LandingPage.saveArrayList(context, multi_array, "QUESWRONGARRAY");
        }else{
            Log.e("JIMMY","ERROR !!!! One of the keys case is missing");
        }
    }
    /**
     * Stops the countdown, re-enables previous and moves one position on. The next button is
     * disabled on the last question, so questionCount stays within qList's size.
     */
    public void onClickGoNext(View v){
        timerHandler.removeCallbacks(timerRunnable);
        prevButton.setEnabled(true);
        prevButton.setAlpha(1);


        questionCount++;
        // Every 16th position (16, 32 and so on) requests an interstitial, and the listener shows
        // it once it loads. With 20 questions, going from 15 to 16 triggers one.
        if (questionCount % 16 == 0){
            Log.d("jimmy","questionCount is now multiple of 20"+String.valueOf(questionCount));
            //------------------------interstitial Ads
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            mInterstitialAd.setAdListener(new AdListener() {
                @Override public void onAdLoaded() {
                    displayInterstitial();
                }
                });

        }
        Log.d("jimmy",String.valueOf(questionCount)+":"+String.valueOf(qList.size()));
        if (questionCount == qList.size() ) {
            //disabling right button if the question count is end
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.5f);
            // On the last practice question the Submit button is drawn larger in orange to point
            // the user to it.
            if( buttonSource.equals(GlobalVariables.BUTTON_SOURCE.PRACTICE)){
                midButton2.setTextColor(ContextCompat.getColor(this, R.color.Orange_300));
                midButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
                Log.d("jimmy","inside 2");
            }
        }

        currentQIndex = convertIDtoIndex(qList.get(questionCount-1), LandingPage.questionArray);
        Log.d("jimmy",String.valueOf(qList.get(questionCount -1))+"-->"+ currentQIndex);
        fill_with_question(currentQIndex);

    };
    /**
     * Position of the current question's chapter name in GlobalVariables.chapterArray, or -1 when
     * the name is not there. It needs currentQIndex to be set.
     */
    public static int getChapterID(){
        int chapter_index = 0;

        ArrayList<String> myList = new ArrayList<>(Arrays.asList(GlobalVariables.chapterArray));

        chapter_index = myList.indexOf(LandingPage.questionArray[currentQIndex].getChapter());
        return chapter_index;
    }
    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    /**
     * Stops the countdown, re-enables next and moves back one place. The check keeps position 1
     * from going to 0, where qList.get(-1) would throw.
     */
    public void onClickGoPrev(View v){
        timerHandler.removeCallbacks(timerRunnable);
        nextButton.setEnabled(true);
        nextButton.setAlpha(1);
        if (questionCount > 1) {
            questionCount--;

            currentQIndex = convertIDtoIndex(qList.get(questionCount-1), LandingPage.questionArray);

            Log.d("jimmy",String.valueOf(qList.get(questionCount -1))+"-->"+ currentQIndex);
            fill_with_question(currentQIndex);
        }
        if (questionCount == 1 ) {
            //disabling left button if the question count is 1
            prevButton.setEnabled(false);
            prevButton.setAlpha(0.5f);
        }
    };

    /**
     * Merges through a HashSet, so duplicates are dropped and the order is not kept.
     */
    public <T> List<T> union(List<T> list1, List<T> list2) {
        Set<T> set = new HashSet<T>();

        set.addAll(list1);
        set.addAll(list2);

        return new ArrayList<T>(set);
    }

    /**
     * Keeps list1's order and any duplicates in list1. contains is a linear search, so the cost
     * grows with the product of the two sizes.
     */
    public <T> List<T> intersection(List<T> list1, List<T> list2) {
        List<T> list = new ArrayList<T>();

        for (T t : list1) {
            if(list2.contains(t)) {
                list.add(t);
            }
        }

        return list;
    }
    /**
     * removeAll drops every occurrence of any element of l2, leaving l1's order otherwise intact.
     */
    public <T> List<T> disjoint(List<T> l1, List<T> l2){
        List<T> remaining = new ArrayList<T>(l1) ;
        remaining.removeAll(l2);
        return   remaining;
    }

    /**
     * Shows the current question's hint in a popup 80% as wide and 70% as tall as the visible
     * window frame: a 1080 by 1920 frame gives 864 by 1344. Any exception is printed and no popup
     * appears.
     */
    private void initiatePopupWindow() {
        try {


            LayoutInflater inflater = (LayoutInflater) QuestionActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.activity_popup, (ViewGroup) findViewById(R.id.popup_element));

            Rect rectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            int pop_up_width = (int)(rectangle.width()*.80f);
            int pop_up_length = (int) ((rectangle.height()*.70f));

            // The last argument makes the popup focusable, so it takes input focus while it is
            // open.
            pw = new PopupWindow(layout, pop_up_width, pop_up_length, true);
            // display the popup in the center
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            // Dims the screen behind the popup, through AnswerPage.dimBehind.
            AnswerPage.dimBehind(pw);
            TextView tv = (TextView) pw.getContentView().findViewById(R.id.popup_txtView);
            tv.setText(LandingPage.questionArray[currentQIndex].getHint());
            // ----------------- Code for CancelBtn
            btnClosePopup = (Button) layout.findViewById(R.id.btn_close_popup);
            btnClosePopup.setOnClickListener(cancel_button_click_listener);
            // ----------------- End

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the popup that initiatePopupWindow last stored in pw.
     */
    private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
        public void onClick(View v) {
            pw.dismiss();
        }
    };

    /**
     * Holds an Integer list in its own field while also being an ArrayList of Parcelable itself;
     * getParliaments returns that same list, not a copy.
     */
    public class DataWrapper extends ArrayList<Parcelable> implements Serializable {

        private ArrayList<Integer> parliaments;

        public DataWrapper(ArrayList<Integer> parliaments) {
            this.parliaments = parliaments;
        }

        public ArrayList<Integer> getParliaments() {
            return this.parliaments;
        }

    }

    private class QuesView {
        private GlobalVariables.BUTTON_SOURCE source;
        private int chapter_id;
        private int quiz_id;
    }
}
