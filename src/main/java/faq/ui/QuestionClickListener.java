/*
 * Opens the answer dialog for one question as a child of the questions fragment, reached through
 * the adapter. It takes the topic title and theme style from that fragment. It builds a
 * FaqAnswerFragment with the argument keys that fragment reads and shows it under a fixed tag.
 */
package faq.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.articles.model.Article;

public class QuestionClickListener implements View.OnClickListener {
    public final FaqQuestionsFragment.QuestionsAdapter adapter;
    public final Article article;

    public QuestionClickListener(FaqQuestionsFragment.QuestionsAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        FaqQuestionsFragment faqQuestionsFragment = adapter.fragment;
        Article article = this.article;
        String article_group = faqQuestionsFragment.topic.getTitle();

        FragmentManager fm = faqQuestionsFragment.getChildFragmentManager();

        // The dialog is looked up by tag first, and show is skipped while it is added. A second
        // tap while an answer is open therefore reuses that dialog instead of stacking another.
        FaqAnswerFragment questionDialogFragment = (FaqAnswerFragment) fm.findFragmentByTag("FaqAnswerContentFragment");
        if (questionDialogFragment == null) {
            int style = adapter.fragment.style;
            questionDialogFragment = new FaqAnswerFragment();
            Bundle args = new Bundle();
            args.putSerializable("article_serialized", article);
            args.putSerializable("topic_title", article_group);
            args.putInt("main_style", style);
            questionDialogFragment.setArguments(args);
        }

        if (!questionDialogFragment.isAdded()) {
            questionDialogFragment.show(fm, "FaqAnswerContentFragment");
        }
    }
}
