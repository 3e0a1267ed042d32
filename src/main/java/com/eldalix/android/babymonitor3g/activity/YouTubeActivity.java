/*
 * Shows a screen with the default action bar hidden. It builds a toolbar with a white back arrow,
 * a title and a back-click handler, then sets that toolbar to GONE, so neither bar is displayed.
 */
package com.eldalix.android.babymonitor3g.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import android.view.View;

import com.eldalix.android.babymonitor3g.R;

import app.ui.monitor.BaseActivity;

public class YouTubeActivity extends BaseActivity  {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_you_tube);

    getSupportActionBar().hide();

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

    Drawable toolbarIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null);
    // SRC_ATOP paints white only over the arrow's opaque pixels, so the icon keeps its shape but
    // changes colour.
    toolbarIcon.setColorFilter(ResourcesCompat.getColor(getResources(), android.R.color.white, null), PorterDuff.Mode.SRC_ATOP);
    toolbar.setNavigationIcon(toolbarIcon);
    toolbar.setTitle("How to add command");
    toolbar.setNavigationOnClickListener(new BackClickListener(this));
    toolbar.setVisibility(View.GONE);
  }
}
