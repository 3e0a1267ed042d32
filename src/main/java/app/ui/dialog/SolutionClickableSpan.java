/*
 * Clickable link for one suggested solution in the connection error list, drawn underlined in the
 * initial connection button color. It keeps the shared list and an index rather than the item, so
 * the item's intent is read at click time. On a click the intent's action is logged to analytics
 * and the intent is started from the fragment; items without an intent do nothing.
 */
package app.ui.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.icons.AppUtils;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.dialog.InitialConnectionErrorFragment;

import java.util.ArrayList;

public class SolutionClickableSpan extends ClickableSpan {
    public final InitialConnectionErrorFragment fragment;
    public final ArrayList<InitialConnectionErrorFragment.FaqItem> solutions;
    public final int index;

    public SolutionClickableSpan(InitialConnectionErrorFragment fragment, ArrayList<InitialConnectionErrorFragment.FaqItem> solutions, int index) {
        super();
        this.fragment = fragment;
        this.solutions = solutions;
        this.index = index;
    }

    @Override
    public void onClick(View widget) {
        if (solutions.get(index).intent!= null) {
            String text = "Solution text: " + solutions.get(index).intent.getAction();
            fragment.getActivity();
            AppUtils.sendAnalyticsEvent("init_connection_error", "button_press", solutions.get(index).intent.getAction(), null);
            fragment.startActivity(solutions.get(index).intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is resolved through the fragment's activity, so drawing needs the fragment
        // attached.
        ds.setColor(ContextCompat.getColor(fragment.getActivity(), R.color.initial_connection_buttons));
        ds.setUnderlineText(true);
    }
}
