/*
 * A full-window dialog fragment with a toolbar whose back arrow dismisses it, and two
 * ButterKnife-bound buttons that hand the fragment to separate recommend and rate click listeners.
 * The static showShareDialog builds an invitation intent and a plain-text send intent, collects
 * the activities that can handle either one, and shows them as a grid bottom sheet whose item ids
 * are their positions in shareTargets. A ShareTargetClickListener receives the fragment and
 * handles the picks. When paused with a "newMessageId" argument, the fragment marks that message
 * as read through the app's message service.
 */
package com.eldalix.android.babymonitor3g.fragment;

import butterknife.ButterKnife;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.eldalix.android.babymonitor3g.MyApp;
import com.eldalix.android.babymonitor3g.R;

import app.settings.prefs.BaseDialogFragment;
import app.settings.prefs.RecommendAppClickListener;
import app.settings.prefs.RateAppClickListener;
import app.settings.prefs.ShareTargetClickListener;

import java.util.ArrayList;
import java.util.List;

public class LoveFunctionFragment extends BaseDialogFragment
{
	/**
	 * Rebuilt on each showShareDialog call; each entry's index equals its place in this list and
	 * is used as its bottom-sheet item id.
	 */
	public List<ShareTarget> shareTargets = new ArrayList<>();
	public Intent inviteIntent;
	public Intent sendIntent;

	@BindView(R.id.buttonRecommendApp)
	public Button mBtnShareByEmail;

	@BindView(R.id.buttonRateApp)
	public Button mBtnRateApp;

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// A window feature must be requested before the dialog's content is set, so this happens
		// here rather than in onCreateView.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= 21) {
			// The constant 21 is Lollipop; from there on the window may draw the system bar
			// backgrounds itself.
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		return dialog;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_love_function, container, false);

		Toolbar toolbar = (Toolbar) view.findViewById(R.id.include);
		Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null);
		// Tints the back arrow with the primary color before it goes on the toolbar.
		upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.baby_station_primary, null), PorterDuff.Mode.SRC_ATOP);
		toolbar.setNavigationIcon(upArrow);
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dismiss();
			}
		});


		// The two button fields stay null until binding runs, so the listeners are attached only
		// after this call.
		ButterKnife.bind(this, view);

		mBtnShareByEmail.setOnClickListener(new RecommendAppClickListener(this));

		mBtnRateApp.setOnClickListener(new RateAppClickListener(this));

		return view;
	}

	/**
	 * Static, but it works on the given fragment's state; the fragment must be attached because
	 * getActivity() and getString() are used throughout.
	 */
	public static void showShareDialog(final LoveFunctionFragment _this)
	{


		_this.inviteIntent = new AppInviteInvitation.IntentBuilder(_this.getString(R.string.action_share))
				.setMessage(_this.getString(R.string.love_function_app_share_text))
				.build();

		_this.sendIntent = new Intent(Intent.ACTION_SEND);
		_this.sendIntent.putExtra(Intent.EXTRA_SUBJECT, _this.getString(R.string.app_name));
		_this.sendIntent.putExtra(Intent.EXTRA_TEXT, _this.getString(R.string.love_function_app_share_text));
		_this.sendIntent.setType("text/plain");


		List<ResolveInfo> resolveInfo = _this.getActivity().getPackageManager().queryIntentActivities(_this.inviteIntent, 0);
		// Combines the handlers of both intents in one list, invitation handlers first; this adds
		// to the list that the first query returned.
		resolveInfo.addAll(_this.getActivity().getPackageManager().queryIntentActivities(_this.sendIntent, 0));

		_this.shareTargets.clear();
		int index = 0;
		for (ResolveInfo ri : resolveInfo) {
			String label = ri.loadLabel(_this.getActivity().getPackageManager()).toString();
			String packageName = ri.activityInfo.packageName;

			//override name of google inviataion
			if(packageName.equals("com.google.android.gms")){
				label = _this.getString(R.string.love_function_app_invite_name);
			}

			// index++ numbers the entries 0, 1, 2 in list order, so a sheet id can point straight
			// back into shareTargets.
			_this.shareTargets.add(_this.new ShareTarget(label, ri.loadIcon(_this.getActivity().getPackageManager()), index++, packageName));
		}

		BottomSheet.Builder builder = new BottomSheet.Builder(_this.getActivity(), R.style.BottomSheet_StyleDialog);
		// Shows the share targets as an icon grid and not as a list.
		builder.grid();
		builder.title(_this.getString(R.string.action_share));
		for (ShareTarget menuItem : _this.shareTargets) {
			int id = menuItem.index;
			Drawable icon = menuItem.icon;
			String title = menuItem.getLabel();
			builder.sheet(id, icon, title);
		}
		builder.listener(new ShareTargetClickListener(_this));

		builder.show();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// This runs on every pause while the argument is present, so the same message can be
		// marked read more than once.
		if (getArguments() != null) {
			String newMessageId = getArguments().getString("newMessageId");
			if (newMessageId != null) {
				MyApp.getMessageService().markRead(newMessageId);
			}
		}
	}

	public class ShareTarget
	{
		public Drawable icon;
		public int index;
		public String packageName;
		public String label;

		public ShareTarget(String label, Drawable icon, int index, String packageName)
		{
			this.label = label;
			this.icon = icon;
			this.index = index;
			this.packageName = packageName;
		}

		public String getLabel()
		{
			return label;
		}

	}

}
