/*
 * Inflates the launcher layout under the app theme and checks, by id, that each view MainActivity
 * looks up is there as the class it casts to. It also pins the numeric ids held by ViewIds and
 * StringIds to the generated R values, so renumbered resources fail here.
 */
package com.eldalix.android.babymonitor3g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.articles.StringIds;
import app.articles.ViewIds;

/** Runs on a plain Application: the resources need nothing of the app's own start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    /** The launcher's layout inflates and holds every view MainActivity looks up, as the class it casts to. */
    @Test
    public void mainLayoutHoldsTheViewsMainActivityLooksUp() {
        // Wrapping the Application in R.style.AppTheme gives the layout's views the theme
        // attributes they read while inflating.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.activity_main, null);
        // Each row pairs a view id with the class MainActivity needs; View.class only demands that
        // the id exists.
        Object[][] expected = {
                {R.id.toolbar, Toolbar.class}, {R.id.viewSwitcher, ViewSwitcher.class},
                {R.id.connectionState, TextView.class}, {R.id.progressBar, ProgressBar.class},
                {R.id.progressBarReconnect, ProgressBar.class}, {R.id.reconnectButton, Button.class},
                {R.id.errorBox, LinearLayout.class}, {R.id.boxButtons, ViewGroup.class},
                {R.id.connectionBox, LinearLayout.class}, {R.id.newMessage, ImageButton.class},
                {R.id.boxMain, LinearLayout.class}, {R.id.logo, ImageView.class},
                {R.id.imageViewLove, ImageView.class}, {R.id.tvErrorConnectionDesc, TextView.class},
                {R.id.btn_menu_fake, Button.class}, {R.id.helpButton, View.class},
                {R.id.buttonBabyStation, View.class}, {R.id.buttonParentStation, View.class},
        };
        for (Object[] row : expected) {
            View view = root.findViewById((Integer) row[0]);
            // The entry name turns the numeric id into its resource name, so a failure reads
            // "toolbar is a class ..." rather than a bare number.
            String name = context.getResources().getResourceEntryName((Integer) row[0]);
            // isInstance is false for null, so a missing id fails the same way as a view of the
            // wrong class.
            assertTrue(name + " is a " + row[1], ((Class<?>) row[1]).isInstance(view));
        }
        // ViewSwitcher takes at most two children; this also requires that both are present.
        assertEquals(2, ((ViewSwitcher) root.findViewById(R.id.viewSwitcher)).getChildCount());
    }

    /** The FAQ screens find their views and title by fixed numbers: the resources keep those numbers. */
    @Test
    public void fixedNumericIdsKeepTheirValues() {
        // Each assertion fails as soon as the hard-coded constant and the generated R value drift
        // apart.
        assertEquals(R.id.toolbar, ViewIds.toolbar);
        assertEquals(R.id.faqTopicsScrollView, ViewIds.faqTopicsScrollView);
        assertEquals(R.id.tvText, ViewIds.tvText);
        assertEquals(R.string.contact_us, StringIds.contact_us);
    }
}
