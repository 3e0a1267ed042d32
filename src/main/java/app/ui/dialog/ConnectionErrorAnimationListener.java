/*
 * Loops the magnifier animation on the initial connection error screen and, once checking is done,
 * replaces it with the list of suggested solutions. Each time the animation ends and the stop
 * condition does not hold, the animation is restarted with a 400 ms start offset and the
 * fragment's startTime counter goes up by one. When the condition holds, the listener detaches
 * itself and shows the buttons and heading. It then inflates one row per FaqItem into
 * connectionErrorMarksContainer, turning the bracketed part of each title into a
 * SolutionClickableSpan.
 */
package app.ui.dialog;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.fragment.dialog.InitialConnectionErrorFragment;

import java.util.ArrayList;

public class ConnectionErrorAnimationListener implements Animation.AnimationListener {

	public final InitialConnectionErrorFragment fragment;
	public final Animation animation;

	public ConnectionErrorAnimationListener(InitialConnectionErrorFragment fragment, Animation animation) {
		this.fragment = fragment;
		this.animation = animation;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Stopping needs both the fragment's checking flag and a startTime of at least 3; while
		// checking stays false the animation keeps looping.
		if (fragment.checking && fragment.startTime >= 3)
		{
			fragment.magnifier.clearAnimation();
			this.animation.cancel();
			// Detaching the listener stops any later end callback of this animation from running
			// this method again.
			this.animation.setAnimationListener(null);

			fragment.mGotItButton.setVisibility(View.VISIBLE);
			fragment.mContactUseButton.setVisibility(View.VISIBLE);
			fragment.connectionErrorHowToSolve.setVisibility(View.VISIBLE);
			// More than one item picks the plural heading; a single item or a null list picks the
			// singular one.
			if (fragment.faqItems!=null && fragment.faqItems.size()>1)
			{
				fragment.connectionErrorHowToSolve.setText(fragment.getString(R.string.init_connection_error_solutions_title));
			}
			else {
				fragment.connectionErrorHowToSolve.setText(fragment.getString(R.string.init_connection_error_solution_title));
			}

			fragment.magnifier.setVisibility(View.GONE);
			fragment.tvConnectionErrorTitle.setText(fragment.supportSubject);
			fragment.tvConnectionErrorDesc.setText(fragment.searchKeyword);
			fragment.mainIllustration.setImageResource(fragment.faqCount);
			ArrayList<InitialConnectionErrorFragment.FaqItem> solutions = fragment.faqItems;

			// An empty list hides only the heading; the two buttons stay visible.
			if (solutions.size() >= 1) {
				for (int i = 0; i < solutions.size(); i++) {
					View markView = View.inflate(fragment.getActivity(), R.layout.initial_connection_error_mark, null);
					TextView markText = (TextView) markView.findViewById(R.id.markText);
					String text = solutions.get(i).title.trim();

					SolutionClickableSpan solutionClickableSpan = new SolutionClickableSpan(fragment, solutions, i);

					if (text != null && text.length() >= 1) {
						// the part between [ and ] becomes the clickable link
						if (text.contains("[") && text.contains("]")) {
							// Example: "Open [settings] now" gives startPos 5 and lastIndexOf("]")
							// 14. Removing "[" shifts the closing bracket left by one, so endPos
							// 13 is the exclusive end of "settings" in "Open settings now".
							int startPos = text.indexOf("[");
							int endPos = text.lastIndexOf("]") - 1;
							String newText = text.replace("[", "").replace("]", "");

							SpannableString spanString = new SpannableString(newText);

							// If the indexes fall outside the stripped text, no text is set and
							// the row is added empty.
							if (startPos >= 0 && endPos > 0 && endPos <= spanString.length()) {
								spanString.setSpan(solutionClickableSpan, startPos, endPos, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

								markText.setText(spanString);
								markText.setMovementMethod(LinkMovementMethod.getInstance());
							}
						} else {
							markText.setText(text);
						}
					}
					fragment.connectionErrorMarksContainer.addView(markView);
				}
			} else {
				fragment.connectionErrorHowToSolve.setVisibility(View.INVISIBLE);
			}

		} else {
			// The 400 ms offset leaves a pause between runs, and startTime counts the finished
			// runs.
			this.animation.setStartOffset(400);
			fragment.magnifier.startAnimation(this.animation);
			fragment.startTime++;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
