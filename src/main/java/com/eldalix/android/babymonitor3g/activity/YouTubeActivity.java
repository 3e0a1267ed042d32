package com.eldalix.android.babymonitor3g.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.eldalix.android.babymonitor3g.R;

public class YouTubeActivity extends BaseActivity  {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_you_tube);

    // Hides the theme's action bar; the layout's toolbar below gets a white back icon and a title
    // but is then set GONE, so no bar shows.
    getSupportActionBar().hide();

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

    Drawable toolbarIcon = android.support.v4.content.a.f.b(getResources(), R.drawable.abc_ic_ab_back_material, null);
    toolbarIcon.setColorFilter(android.support.v4.content.a.f.b(getResources(), android.R.color.white), PorterDuff.Mode.SRC_ATOP);
    toolbar.setNavigationIcon(toolbarIcon);
    toolbar.setTitle("How to add command");
    toolbar.setNavigationOnClickListener(new BackClickListener(this));
    toolbar.setVisibility(View.GONE);
  }
}
