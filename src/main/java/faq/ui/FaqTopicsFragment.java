/*
 * Shows the top-level list of FAQ topics in a frameless dialog titled with the contact-us string.
 * onCreateView reads the topics, folder id and FeedbackInfo from the arguments and then builds the
 * adapter. The adapter creates an ArticleLoader from those values, reads the saved articles blob
 * from FaqPreferences, and passes the blob and the loader's list to matchArticles. That list then
 * replaces topics. Tapping a topic opens the questions dialog through TopicClickListener, which
 * takes the style and feedback info from this fragment.
 */
package faq.ui;

import android.app.Dialog;
import android.content.Context;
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.icons.AppUtils;

import app.articles.ArticleLoader;
import app.articles.FaqPreferences;
import app.articles.FeedbackInfo;
import app.articles.StringIds;
import app.articles.ViewIds;
import com.eldalix.android.babymonitor3g.R;
import app.articles.model.ArticleGroup;

import java.util.ArrayList;

public class FaqTopicsFragment extends DialogFragment {
    public RecyclerView topicList;
    public TopicsAdapter adapter;
    public FeedbackInfo feedbackInfo;
    /**
     * Topics passed in the arguments; replaced by the loader's list
     * when the adapter is created.
     */
    public ArrayList<ArticleGroup> topics = new ArrayList<>();

    /**
     * Folder id handed to the article loader.
     */
    public int apiFolderId;
    public int style;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Uses the opening animation style, while the question and answer dialogs use the
        // next-step one.
        lp.windowAnimations = R.style.DialogAnimationOpen;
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
        // All three values must be read before the adapter is built, because its constructor hands
        // topics and apiFolderId to the loader.
        topics = (ArrayList<ArticleGroup>) getArguments().getSerializable("topics_serialized");
        // The folder id comes back as a Serializable and is unboxed through the int cast. A
        // missing key yields null, and the unboxing throws NullPointerException.
        apiFolderId = (int) getArguments().getSerializable("api_folder_id_serialized");
        feedbackInfo = (FeedbackInfo) getArguments().getSerializable("user_feedback_info");

        View view = inflater.inflate(R.layout.fragment_faq_topics_list, container, false);

        Toolbar mToolbar = view.findViewById(ViewIds.toolbar);
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mToolbar.setTitle(getString(StringIds.contact_us));

        adapter = new TopicsAdapter(getContext());
        topicList = (RecyclerView) view.findViewById(ViewIds.faqTopicsScrollView);
        topicList.setAdapter(adapter);

        AppUtils.attachScrollListener(view);

        return view;
    }

    /**
     * Adapter that handles FAQ topic data.
     */
    public class TopicsAdapter extends RecyclerView.Adapter {
        // Outer fragment, used by the topic click listener
        final FaqTopicsFragment fragment = FaqTopicsFragment.this;

        public Context context;

        /**
         * The list shown is the loader's own list, not the one from the arguments. The argument
         * topics reach only the loader's constructor. matchArticles then receives the stored blob
         * together with the loader's list, and that list replaces topics.
         */
        public TopicsAdapter(Context context) {
            this.context = context;

            ArticleLoader articleLoader = new ArticleLoader(this.context,topics, apiFolderId);
            String articles_blob = FaqPreferences.getInstance(articleLoader.context).getArticles();
            ArrayList<ArticleGroup> loadedTopics = articleLoader.articles;
            articleLoader.matchArticles(articles_blob, loadedTopics);
            topics = loadedTopics;
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fitnessServiceRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_topic, parent, false);
            return new TopicViewHolder(fitnessServiceRow);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, final int i) {
            TopicViewHolder holder = (TopicViewHolder) h;
            ArticleGroup topic = topics.get(i);

            Drawable icon = holder.icon.getDrawable();

            TypedValue typedValue = new TypedValue();
            // The primary colour is resolved again on every bind from the fragment's theme, and
            // the row's icon drawable is tinted in place.
            FaqTopicsFragment.this.getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            icon.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP );

            holder.title.setText(topic.getTitle());
            // A fresh listener carrying the bound topic is attached on each bind, so a recycled
            // row opens the topic it currently shows.
            holder.root.setOnClickListener(new TopicClickListener(TopicsAdapter.this , topic));

            // The divider is hidden only on the last row and set both ways, because recycled
            // holders keep their previous visibility.
            if ((getItemCount() - 1) == i) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

        }

        public class TopicViewHolder extends RecyclerView.ViewHolder {
            public View root;
            public TextView title;
            public ImageView icon;
            public View divider;

            public TopicViewHolder(View v) {
                super(v);
                root = v;
                title = v.findViewById(ViewIds.tvText);
                icon = v.findViewById(ViewIds.icList);
                divider = v.findViewById(ViewIds.itemDivider);
            }
        }
    }
}
