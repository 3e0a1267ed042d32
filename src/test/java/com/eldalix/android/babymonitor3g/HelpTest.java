/*
 * Drives the real MainActivity and its service against the local servers. It waits for the XMPP
 * connection and pairs with a BabyStationClient, then checks that the downloaded articles are
 * stored. It then walks the help dialogs down to one answer. Each dialog is a child fragment of
 * the dialog before it, so the helpers look up every dialog through its parent's child fragment
 * manager. Every lookup is polled with Launch.await, which keeps stepping the host until the
 * fragment or row appears.
 */
package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldalix.android.babymonitor3g.activity.MainActivity;
import com.eldalix.android.babymonitor3g.communication.XmppConnection;
import com.eldalix.android.babymonitor3g.service.MonitorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.articles.FaqPreferences;
import app.articles.ViewIds;
import app.settings.xmpp.AppSettings;
import app.ui.dialog.HelpFragment;
import app.ui.monitor.HelpMenuListener;

/**
 * Help articles: once connected and paired, the home screen downloads the articles of the help
 * server (data/articles.json); the help menu's Feedback opens the FAQ topics, a topic its questions,
 * a question its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    /**
     * Kept in fields so that stop can tear down whatever the test built, even after a failed
     * assertion.
     */
    private ActivityController<MainActivity> main;
    private BabyStationClient baby;

    /**
     * Tears down in order: the activity first, then the services the host runs, then the baby
     * station's connection.
     */
    @After
    public void stop() throws Exception {
        if (main != null) {
            main.pause().stop().destroy();
        }
        Launch.stopServices();
        if (baby != null) baby.disconnect();
    }

    @Test
    public void downloadedArticlesShowInTheFaqScreens() throws Exception {
        // Both singletons outlive the test's application, so clearing them keeps an earlier test's
        // account or articles from carrying over.
        AppSettings.instance = null;
        FaqPreferences.instance = null;
        baby = new BabyStationClient("Baby room");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // The connection can take up to 60 s to come up; pairing needs it first.
        assertTrue(Launch.await(() -> MonitorService.xmppConnection != null
                && MonitorService.xmppConnection.state == XmppConnection.CONNECTED, 60000));
        baby.pairAsParent(activity);

        // On the home screen, connected and paired: the articles are downloaded and stored.
        FaqPreferences faq = FaqPreferences.getInstance(activity);
        assertTrue("articles stored", Launch.await(() -> !faq.getArticles().isEmpty(), 20000));
        // A missing hash reads as "" and fails the check.
        assertFalse("hash stored", faq.prefs.getString("hash", "").isEmpty());

        // The home menu's Help, then Feedback: the FAQ topics.
        new HelpMenuListener(activity).call(null, 1);
        // The help fragment exists before its view is made, so the wait checks both.
        assertTrue(Launch.await(() -> help(activity) != null && help(activity).getView() != null, 5000));
        HelpFragment help = help(activity);
        BabyStationClient.click(help.getView(), R.id.buttonFeedback);
        View topics = dialogView(help, "fragment_topics_list");
        clickRow(topics, ViewIds.faqTopicsScrollView, "Pairing");

        // Each dialog sits in its parent's child fragment manager under its tag, so the lookup
        // goes through help, then topics, then questions.
        DialogFragment topicsFragment = (DialogFragment) help.getChildFragmentManager().findFragmentByTag("fragment_topics_list");
        View questions = dialogView(topicsFragment, "fragment_questions_list");
        clickRow(questions, ViewIds.faqQuestionsScrollView, "How do I pair two phones?");

        DialogFragment questionsFragment = (DialogFragment) topicsFragment.getChildFragmentManager().findFragmentByTag("fragment_questions_list");
        View answer = dialogView(questionsFragment, "FaqAnswerContentFragment");
        // The answer screen's title must be the question that was clicked.
        assertEquals("How do I pair two phones?", ((TextView) answer.findViewById(ViewIds.articleTitle)).getText().toString());
    }

    /**
     * Returns null while no fragment tagged "help" is shown.
     */
    private static HelpFragment help(MainActivity activity) {
        return (HelpFragment) activity.getSupportFragmentManager().findFragmentByTag("help");
    }
    /** The view of the dialog the parent shows under the tag, once it is there. */
    private static View dialogView(DialogFragment parent, String tag) throws Exception {
        // A fragment can be found before its view exists, so the wait requires both the fragment
        // and its view.
        assertTrue(tag, Launch.await(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null
                && parent.getChildFragmentManager().findFragmentByTag(tag).getView() != null, 5000));
        return parent.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Clicks the list's row whose text is the given one, once it shows (rows come with a frame). */
    private static void clickRow(View root, int listId, String text) throws Exception {
        RecyclerView list = root.findViewById(listId);
        // The row is looked up again after the wait because the lambda does not keep the view it
        // found.
        assertTrue("row " + text, Launch.await(() -> row(list, text) != null, 5000));
        row(list, text).performClick();
    }

    /**
     * Scans only the child views the RecyclerView currently holds, and returns null when none has
     * matching text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(ViewIds.tvText)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
