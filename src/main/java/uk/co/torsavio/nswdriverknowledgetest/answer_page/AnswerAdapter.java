/*
 * Binds a list of Answers to the answer_row layout for the results screen. onBindViewHolder fills
 * the numbered question, the correct answer and the thumbnail for every row, and adds the red
 * "Your answer" line only for rows whose result is "wrong". Holders are reused by RecyclerView, so
 * binding must set every view each time.
 */
package uk.co.torsavio.nswdriverknowledgetest.answer_page;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import uk.co.torsavio.nswdriverknowledgetest.R;

/**
 * One row per Answers: the question and the correct answer, and for a wrong row the picked one.
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.MyViewHolder> {
    /**
     * Used only to resolve the red text colour.
     */
    private Context mContext;
    /**
     * The caller's list is kept, not copied, so the item count follows later changes to it.
     */
    private List<Answers> answerList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView question, correct, selected;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            question = (TextView) view.findViewById(R.id.answer_row_question);
            correct = (TextView) view.findViewById(R.id.answer_row_correct);
            selected = (TextView) view.findViewById(R.id.answer_row_selected);
            thumbnail = (ImageView) view.findViewById(R.id.answer_row_thumbnail);
        }
    }

    public AnswerAdapter(Context mContext, List<Answers> answerList) {
        this.mContext = mContext;
        this.answerList = answerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Answers answer = answerList.get(position);
        // Numbering is one-based: position 1 shows "2. …", matching the "Question no. 2" popup in
        // the tests.
        holder.question.setText((position + 1) + ". " + answer.getQuestion());
        holder.correct.setText("Answer: " + answer.getCorrectAns());
        holder.thumbnail.setImageResource(answer.getThumbnail());
        // Only the exact string "wrong" counts; an unattempted question also carries it, so it
        // shows a picked-answer line too.
        if (answer.getResult().equals("wrong")) {
            holder.selected.setVisibility(View.VISIBLE);
            holder.selected.setText("Your answer: " + answer.getSelectedAns());
            holder.selected.setTextColor(ContextCompat.getColor(mContext, R.color.Red_700));
        } else {
            // Hiding in this branch is required, since a recycled holder may still show the line
            // from a wrong row.
            holder.selected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return answerList.size();
    }
}
