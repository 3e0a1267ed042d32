/*
 * Help page built on the shared help and feedback base, pointed at the help address for the
 * current language and with the bottom bar turned on. Its click handler serves two bottom-bar
 * buttons. Feedback opens an in-app FAQ topics dialog when MyApp.billingClient reports matching
 * articles, and otherwise falls back to a feedback email. Rate-us opens the store page.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.AppConstants;
import app.articles.ArticleLoader;
import app.articles.FeedbackInfo;
import app.articles.model.ArticleGroup;
import faq.ui.FaqTopicsFragment;
import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

import java.util.ArrayList;

public class HelpFragment extends HelpFeedbackFragment {

    public static final String TAG_PREFIX = AppConstants.HELP_URL_PREFIX;

    public HelpFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These inherited fields are assigned before delegating, so any use of them inside the
        // base onCreateView sees these values.
        url = TAG_PREFIX + langCode;
        title = getString(R.string.action_help);
        showBottomBar = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonFeedback:

                // The press is logged before either path is taken.
                AppUtils.logUiAction(getActivity(), "menu_press", "faq_topics_fragment");
                // nahrat Faq Topics
                if (MyApp.billingClient.hasMatchingArticles())
                {

                    ArticleLoader articleLoader = MyApp.billingClient;

                    // The article groups and the rowLimit value are passed on as they are;
                    // rowLimit goes under the folder id key.
                    ArrayList<ArticleGroup> topics = articleLoader.articles;
                    int folderId = articleLoader.rowLimit;

                    // priprava feedback info
                    FragmentActivity activity = getActivity();
                    String subject = getString(R.string.feedback_email_title);
                    FeedbackInfo feedbackInfo = new FeedbackInfo();
                    feedbackInfo.setEmailTo("support@vendor.example");
                    feedbackInfo.setSubject(subject);
                    // The address, subject and diagnostics text are bundled into one FeedbackInfo,
                    // which the topics dialog receives under "user_feedback_info".
                    feedbackInfo.setVersionInfo(AppUtils.buildDiagnosticsText(activity, -111));

                    FragmentManager fm = getChildFragmentManager();
                    String tag = "fragment_topics_list";
                    // Looking up by tag reuses a topics dialog that is already in the child
                    // fragment manager; arguments are built only for a new instance.
                    FaqTopicsFragment fragment = (FaqTopicsFragment) fm.findFragmentByTag(tag);
                    int mainStyle = R.style.Theme_Babystationtheme_NoActionBar;

                    if (fragment == null)
                    {
                        fragment = new FaqTopicsFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("topics_serialized", topics);
                        args.putInt("main_style", mainStyle);
                        args.putSerializable("api_folder_id_serialized", folderId);
                        args.putSerializable("user_feedback_info", feedbackInfo);
                        fragment.setArguments(args);
                    }
                    // The isAdded check keeps a second tap from showing the same dialog twice.
                    if (!fragment.isAdded())
                    {
                        fragment.show(fm, tag);
                    }
                }
                else {
                    // Without matching articles the user goes straight to an email draft with the
                    // same subject.
                    AppUtils.sendFeedbackEmail(getActivity(), getString(R.string.feedback_email_title), -111);
                }
                break;
            case R.id.buttonRateUs:
                AppUtils.openStoreLink(getActivity());
                break;
        }
    }
}
