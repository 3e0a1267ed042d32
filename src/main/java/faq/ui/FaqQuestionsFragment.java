/*
 * Lists the questions of one FAQ topic in a frameless dialog and offers an email link for
 * feedback. newInstance packs the topic, theme style and FeedbackInfo into the argument Bundle,
 * and onCreate applies the style. onCreateView unpacks the topic and feedback info, then builds
 * the adapter, which reads the topic's articles and sorts them by order. Tapping a row opens the
 * answer dialog through QuestionClickListener, which reaches back into this fragment for the topic
 * and style.
 */
package faq.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.AppUtils;

import app.articles.FeedbackInfo;
import app.articles.ViewIds;
import com.eldalix.android.babymonitor3g.R;
import app.articles.model.Article;
import app.articles.model.ArticleGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FaqQuestionsFragment extends DialogFragment {
    public ViewGroup titleContainer, emailLayout;
    public RecyclerView questionList;
    public QuestionsAdapter adapter;
    public ArticleGroup topic;
    public FeedbackInfo feedbackInfo;

    public int style;

    /**
     * The topic's questions; replaced and sorted by order when the adapter is created.
     */
    public ArrayList<Article> questions = new ArrayList<>();

    /**
     * Convenience method for retrieving an instance of the FAQ question fragment.
     *
     * @return returns a question fragment
     */
    public static FaqQuestionsFragment newInstance(ArticleGroup topic, int style, FeedbackInfo feedbackInfo) {
        FaqQuestionsFragment questionsFragment = new FaqQuestionsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate and onCreateView. A style of 0 is later
        // replaced by the NoActionbar theme.
        args.putSerializable("topics_serialized", topic);
        args.putInt("main_style", style);
        args.putSerializable("user_feedback_info", feedbackInfo);

        questionsFragment.setArguments(args);

        return questionsFragment;
    }

    /**
     * Tints the given drawable in place with the current theme's colorPrimary. SRC_ATOP keeps its
     * shape while replacing its colour.
     */
    public final void tintWithPrimaryColor(Drawable icon){
        //Set Icon colors
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        icon.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Uses the same next-step animation as the answer dialog, set once the dialog window
        // exists.
        lp.windowAnimations = R.style.DialogAnimationNext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero style, as when the argument is absent, falls back to NoActionbar.
        style = getArguments().getInt("main_style");

        if(style == 0)
            style = R.style.NoActionbar;

        getContext().setTheme(style);
        setStyle(STYLE_NO_FRAME, style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The topic must be read before the adapter is created, because the adapter constructor
        // calls topic.getArticles().
        topic = (ArticleGroup) getArguments().getSerializable("topics_serialized");
        feedbackInfo = (FeedbackInfo) getArguments().getSerializable("user_feedback_info");

        View view = inflater.inflate(R.layout.fragment_faq_questions_list, container, false);

        Toolbar mToolbar = view.findViewById(ViewIds.toolbar);
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mToolbar.setTitle(topic.getTitle());

        titleContainer = (ViewGroup) view.findViewById(ViewIds.faq_title_container);
        // Creating the adapter replaces the questions list with the topic's sorted articles, so
        // the emptiness check further down sees the real list.
        adapter = new QuestionsAdapter(getContext());
        questionList = (RecyclerView) view.findViewById(ViewIds.faqQuestionsScrollView);
        questionList.setAdapter(adapter);


        Drawable icEmailDrawable = ((ImageView) view.findViewById(ViewIds.icEmail)).getDrawable();
        tintWithPrimaryColor(icEmailDrawable);

        emailLayout = view.findViewById(ViewIds.llSendEmail);


        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context mContext = getContext();
                String mSubject = feedbackInfo.getSubject();
                String mAppVersionInfo = feedbackInfo.getVersionInfo();
                String mTo = feedbackInfo.getEmailTo();
                String topicTitle = topic.getTitle();

                // ACTION_SEND with the message/rfc822 type targets apps that handle email. The
                // recipient goes in as a one-element array because EXTRA_EMAIL expects a String
                // array.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("message/rfc822");
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mTo});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, mSubject);

                // For example, version info "1.0" and topic "Setup" give the body "1.0\n FAQ
                // Topic: Setup".
                String text = mAppVersionInfo+"\n FAQ Topic: "+topicTitle;

                sendIntent.putExtra(Intent.EXTRA_TEXT, text);

                // If no activity can be started for the chooser, the ActivityNotFoundException is
                // caught and a short toast is shown instead.
                try {
                    mContext.startActivity(Intent.createChooser(sendIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // A topic with no questions shows neither the list nor its title header.
        if (questions.isEmpty()) {
            questionList.setVisibility(View.GONE);
            titleContainer.setVisibility(View.GONE);
        }

        AppUtils.attachScrollListener(view);

        return view;
    }

    /**
     * Adapter used for handling underlying question data.
     */
    public class QuestionsAdapter extends RecyclerView.Adapter {
        // Outer fragment, used by the question click listener
        final FaqQuestionsFragment fragment = FaqQuestionsFragment.this;

        /**
         * Takes the topic's article list and sorts it by ascending order value. Runs before any
         * binding, so row positions follow that order.
         */
        public QuestionsAdapter(Context context) {
            questions = topic.getArticles();
            Collections.sort(questions, new QuestionOrderComparator());
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fitnessServiceRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_topic, parent, false);
            return new QuestionViewHolder(fitnessServiceRow);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, final int i) {
            QuestionViewHolder holder = (QuestionViewHolder) h;
            Article question = questions.get(i);
            holder.title.setText(question.getTitle());
            holder.icon.setImageResource(R.drawable.ic_question);
            FaqQuestionsFragment.this.tintWithPrimaryColor(holder.icon.getDrawable());
            // A new listener carrying the bound question is attached on every bind, so a recycled
            // row opens the question it currently shows.
            holder.itemView.setOnClickListener(new QuestionClickListener(QuestionsAdapter.this , question));

            // The divider is hidden only on the last row; with 3 questions, that is position 2. It
            // is set both ways because recycled holders keep their previous visibility.
            if ((getItemCount() - 1 )== i) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

        }

        public class QuestionViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            public ImageView icon;
            public View divider;

            public QuestionViewHolder(View v) {
                super(v);
                title = (TextView) v.findViewById(ViewIds.tvText);
                icon = (ImageView) v.findViewById(ViewIds.icList);
                divider = v.findViewById(ViewIds.itemDivider);
            }
        }

        /**
         * Orders articles by ascending getOrder value. Since Collections.sort is stable, equal
         * orders keep their original relative position.
         */
        public class QuestionOrderComparator implements Comparator<Article> {

            @Override
            public int compare(Article o1, Article o2) {
                return Integer.valueOf(o1.getOrder()).compareTo(Integer.valueOf(o2.getOrder()));
            }
        }
    }
}
