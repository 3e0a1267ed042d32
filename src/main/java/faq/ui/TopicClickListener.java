/*
 * Opens the questions dialog for one topic as a child of the topics fragment. That fragment's
 * style and feedback info go through FaqQuestionsFragment.newInstance.
 */
package faq.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.articles.model.ArticleGroup;

public class TopicClickListener implements View.OnClickListener {
    public final FaqTopicsFragment.TopicsAdapter adapter;
    public final ArticleGroup topic;

    public TopicClickListener(FaqTopicsFragment.TopicsAdapter adapter, ArticleGroup topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        FaqTopicsFragment.TopicsAdapter adapter = this.adapter;
        ArticleGroup topic = this.topic;

        FragmentManager fm = adapter.fragment.getChildFragmentManager();

        // A fragment already registered under this tag is reused, and show is skipped while it is
        // added, so repeated taps do not stack question dialogs.
        FaqQuestionsFragment questionsDialogFragment = (FaqQuestionsFragment) fm.findFragmentByTag("fragment_questions_list");
        if (questionsDialogFragment == null) {
            FaqTopicsFragment faqTopicsFragment = adapter.fragment;
            questionsDialogFragment = FaqQuestionsFragment.newInstance(topic,faqTopicsFragment.style, faqTopicsFragment.feedbackInfo);
        }

        if (!questionsDialogFragment.isAdded()) {
            questionsDialogFragment.show(fm, "fragment_questions_list");
        }

    }
}
