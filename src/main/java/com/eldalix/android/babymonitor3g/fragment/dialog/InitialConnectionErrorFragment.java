/*
 * Shows a connection-error screen, full-screen on phones and as a dialog on tablets, while a
 * network check runs in the background. onCreateView binds the views and hides both buttons and
 * the how-to-solve text. After a 300 ms delay it starts a ConnectionCheckTask on a new thread,
 * reporting to connectionListener, and animates the magnifier. The contact button opens an FAQ
 * dialog built from cached articles when the shared ArticleLoader has matches, and otherwise falls
 * back to a feedback e-mail carrying errorCode. onDismiss forwards to an optional dismissListener.
 */
package com.eldalix.android.babymonitor3g.fragment.dialog;

import butterknife.ButterKnife;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

import app.articles.ArticleLoader;
import app.articles.FaqPreferences;
import app.articles.FeedbackInfo;
import app.articles.model.Article;
import app.articles.model.ArticleGroup;
import faq.ui.FaqQuestionsFragment;
import app.connection.diagnostics.ConnectionCheckTask;
import app.connection.diagnostics.ConnectionChecker;
import app.icons.AppUtils;
import app.settings.prefs.BaseDialogFragment;
import app.ui.dialog.ConnectionErrorAnimationListener;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitialConnectionErrorFragment extends BaseDialogFragment {

    /**
     * Read only through the static getSearchKeyword accessor.
     */
    public String searchKeyword;
    public String supportSubject;
    public String additionalInfo;
    /**
     * Stays -1 unless a caller sets it; passed to sendFeedbackEmail on each e-mail fallback path.
     */
    public int errorCode = -1;
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Assigned by ButterKnife.bind in onCreateView and set back to null when the binding is
     * unbound.
     */
    @BindView(R.id.main_illustration)
    public ImageView mainIllustration;
    @BindView(R.id.secondary_illustration)
    public ImageView magnifier;
    @BindView(R.id.buttonContactUs)
    public Button mContactUseButton;
    @BindView(R.id.gotItButton)
    public Button mGotItButton;

    @BindView(R.id.connectionErrorTitle)
    public TextView tvConnectionErrorTitle;
    @BindView(R.id.connectionErrorDesc)
    public TextView tvConnectionErrorDesc;

    @BindView(R.id.connectionErrorMarksContainer)
    public LinearLayout connectionErrorMarksContainer;
    @BindView(R.id.connectionErrorHowToSolve)
    public TextView connectionErrorHowToSolve;

    /**
     * Created in onCreate from the activity and handed to each ConnectionCheckTask.
     */
    public ConnectionChecker networkChecker;
    /**
     * Both are reset to false and 0 in the delayed runnable just before a check thread starts.
     */
    public boolean checking;
    public long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        networkChecker = new ConnectionChecker(getActivity());

        // Phones get a frameless full-screen theme; tablets keep the normal dialog presentation.
        if (!AppUtils.isTablet(getActivity())) {
            setStyle(BaseDialogFragment.STYLE_NO_FRAME, R.style.Theme_Mainactivitytheme_NoActionBar);
        } else {
            setShowsDialog(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_initial_connection_error, container, false);
        ButterKnife.bind(this, view);

        // INVISIBLE rather than GONE, so the layout keeps space for these views.
        mGotItButton.setVisibility(View.INVISIBLE);
        mContactUseButton.setVisibility(View.INVISIBLE);
        connectionErrorHowToSolve.setVisibility(View.INVISIBLE);

        mGotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mContactUseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A match leads to the FAQ dialog, which can still fall back to e-mail if no
                // cached article fits; with no match the e-mail is sent directly.
                if (MyApp.sArticleLoader.hasMatchingArticles()) {
                    FragmentActivity activity = getActivity();
                    String subject = getString(R.string.feedback_email_title);
                    FeedbackInfo info = new FeedbackInfo();
                    info.setEmailTo("support@company.example");
                    info.setSubject(subject);
                    info.setVersionInfo(AppUtils.buildDiagnosticsText(activity, -111));

                    showFaqDialog(InitialConnectionErrorFragment.this, info);
                } else {
                    AppUtils.sendFeedbackEmail(getActivity(),
                        getString(R.string.feedback_email_title),
                        errorCode);
                }
            }
        });

        final Handler handler = new Handler();
        // The 300 ms delay means the fragment may be detached before this runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returning here avoids a null activity in loadAnimation and a check started for a
                // screen that is gone.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                startTime = 0;
                checking = false;

                // The check runs off the main thread; results reach connectionListener rather than
                // this runnable.
                new Thread(new ConnectionCheckTask(networkChecker, connectionListener)).start();

                // animate the magnifier while the connection check runs
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.magnifier_translate);
                animation.setAnimationListener(new ConnectionErrorAnimationListener(InitialConnectionErrorFragment.this, animation));
                magnifier.startAnimation(animation);
            }
        }, 300);

        return view;
    }

    /**
     * Field initializers run when the fragment is constructed, so this is set before onCreateView
     * uses it despite being declared later.
     */
    public ConnectionChecker.ResultCallback2 connectionListener = new ErrorFragmentCallback();

    /** The checker's callback; ConnectionResultTask applies each result to outer. */
    public class ErrorFragmentCallback implements ConnectionChecker.ResultCallback2 {
        /**
         * Gives code that holds the callback a reference to the fragment it reports on.
         */
        public final InitialConnectionErrorFragment outer = InitialConnectionErrorFragment.this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Called after the base dismiss handling; the listener is optional and skipped when null.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }

    }

    /**
     * Does nothing if a child dialog with the tag already exists, so repeated taps don't stack FAQ
     * dialogs.
     */
    public static void showFaqDialog(InitialConnectionErrorFragment faqFragment, FeedbackInfo feedbackInfo) {

        FragmentManager fm = faqFragment.getChildFragmentManager();
        FaqQuestionsFragment f = (FaqQuestionsFragment) fm.findFragmentByTag("faq_no_connection_fragment");

        if (f == null) {
            ArticleLoader loader = MyApp.sArticleLoader;
            ArticleGroup g = null;

            try {
                String json = FaqPreferences.getInstance(loader.context).getArticles();
                JSONArray articles = new JSONArray(json);
                // Only the loader's first group is used; it is cleared and refilled from the
                // cached JSON each time.
                Iterator<ArticleGroup> iterator = loader.articles.iterator();
                if (iterator.hasNext()) {
                    ArticleGroup group = iterator.next();
                    group.clearArticles();
                    for (int i = 0; i < articles.length(); i++) {
                        JSONObject article = (JSONObject) articles.get(i);
                        for (String keyword : group.getKeywords()) {
                            // The test ignores the loop's keyword and only checks the article's
                            // lower-cased keywords, e.g. "Android-Connection,wifi" matches; break
                            // ends the keyword loop so a match is added once, and a group with no
                            // keywords adds nothing.
                            if (article.getString("keywords").toLowerCase().contains("android-connection".toLowerCase())) {
                                group.addArticle(new Article(article.getString("title"), article.getString("content"),
                                        article.getInt("rorder")));
                                g = group;
                                break;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse failure midway keeps the articles added so far; g is non-null only if
                // one matched before the failure.
                e.printStackTrace();
            }

            // No group matched, or the loader had no groups, so the fragment's errorCode goes out
            // by e-mail instead.
            if (g == null) {
                AppUtils.sendFeedbackEmail(faqFragment.getActivity(),
                    faqFragment.getString(R.string.feedback_email_title),
                    faqFragment.errorCode);
            } else {
                FaqQuestionsFragment fragment = FaqQuestionsFragment.newInstance(g, R.style.Theme_Babystationtheme_NoActionBar, feedbackInfo);

                // A new instance is never added yet; showing it under the tag lets the lookup
                // above find it next time.
                if (!fragment.isAdded()) {
                    fragment.show(fm, "faq_no_connection_fragment");
                }
            }
        }
    }

    public static String getSearchKeyword(InitialConnectionErrorFragment faqFragment) {
        return faqFragment.searchKeyword;
    }

    public int faqCount;

    public ArrayList<FaqItem> faqItems;

    /**
     * An FAQ entry with a title and an optional intent; the one-argument constructor leaves intent
     * null.
     */
    public class FaqItem {
        public String title;
        public Intent intent;

        public FaqItem(String title) {
            this.title = title;
        }

        public FaqItem(String title, Intent intent) {
            this.title = title;
            this.intent = intent;
        }
    }


}
