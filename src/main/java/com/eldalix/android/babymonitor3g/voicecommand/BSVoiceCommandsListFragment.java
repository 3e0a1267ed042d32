package com.eldalix.android.babymonitor3g.voicecommand;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import b.i.l.c_2;
import b.l.a.h_2;
import b.t.a_2;
import b.t.d.n_2;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;

import app.EventBusHolder;
import app.main.core.shared.data.VoiceCommandEntry;
import app.text.util.ViewStyler;
import app.voicecommand.ui.VoiceCommandAdapter;

/**
 * Fragment with for list of voice commands
 *
 * Also manage add new of edit voice commands
 *
 */
public class BSVoiceCommandsListFragment extends Fragment {

    /**
     * These three views are bound by ButterKnife.bind in onCreateView. They are null before that
     * call and again after unbind.
     */
    @BindView(R.id.voiceCommandsScrollView) public RecyclerView recyclerView;
    @BindView(R.id.layout_empty) public LinearLayout layoutEmpty;
    @BindView(R.id.addVoiceCommand) public FloatingActionButton addVoiceCommand;

    public VoiceCommandAdapter adapter;

    /**
     * This view is looked up by hand because not every layout variant has it. hasCommandContainer
     * records whether it exists, so the container is only touched when present.
     */
    public View commandContainer;
    public boolean hasCommandContainer = false;

    //OnSwipeCallback for recycler view
    public n_2.g_2 swipeCallback = new n_2.g_2(3, 12) {
        @Override
        public void a(RecyclerView recyclerView, RecyclerView.c0 viewHolder) {
            super.a(recyclerView, viewHolder);
            adapter.onPlaybackStopped();
            adapter.reloadCommands();
        }

        public VoiceCommandEntry draggedItem;
        public VoiceCommandEntry selectedItem;
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bs_voice_commands_list,container, false);
        ViewStyler.apply(getActivity(), rootView);

        // Binding must happen before the empty-state checks below, which use the bound views.
        new BSVoiceCommandsListFragment_ViewBinding(this, rootView);

        commandContainer = rootView.findViewById(R.id.bsCommandContainerCardview);
        if(commandContainer != null){
            hasCommandContainer = true;
        }

        // The adapter is created fresh on every onCreateView, so the counts below reflect its
        // state at creation.
        adapter = new VoiceCommandAdapter(getActivity());

        // With no commands, only the empty layout shows. Otherwise the list and, if present, the
        // container show. onEventMainThread repeats this toggle, so keep the two in sync.
        if(adapter.getItemCount() < 1){
            layoutEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            if(hasCommandContainer) {
                commandContainer.setVisibility(View.GONE);
            }
        } else {
            layoutEmpty.setVisibility(View.GONE);

            if(hasCommandContainer){
                commandContainer.setVisibility(View.VISIBLE);
            }

            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.setAdapter(adapter);

        addVoiceCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before the dialog opens. An id of -1 asks for a new command
                // rather than an edit.
                adapter.onPlaybackStopped();
                showAddVoiceCommandDialog(-1);
            }
        });

        // Attach the swipe callback to the list.
        n_2 itemTouchHelper = new n_2(swipeCallback);
        RecyclerView targetView = this.recyclerView;
        RecyclerView attachedView = itemTouchHelper.r_2;
        // The helper is only rewired when it is not already on this list. It first removes its
        // decoration and its touch and attach listeners from any previous list, so that list stops
        // feeding it events.
        if (attachedView != targetView) {
            if (attachedView != null) {
                attachedView.removeItemDecoration(itemTouchHelper);
                itemTouchHelper.r_2.removeOnItemTouchListener(itemTouchHelper.B);
                itemTouchHelper.r_2.removeOnChildAttachStateChangeListener(itemTouchHelper);
                for (int index = itemTouchHelper.p.size() - 1; index >= 0; index--) {
                    n_2.f_2 animation = itemTouchHelper.p.get(0);
                    itemTouchHelper.m.a(itemTouchHelper.r_2, animation.g);
                }
                itemTouchHelper.p.clear();
                itemTouchHelper.x = null;
                itemTouchHelper.y = -1;
                itemTouchHelper.a();
                n_2.e_2 listener = itemTouchHelper.A;
                if (listener != null) {
                    listener.c = false;
                    itemTouchHelper.A = null;
                }
                if (itemTouchHelper.z != null) {
                    itemTouchHelper.z = null;
                }
            }
            // The swipe thresholds and touch slop are read from the new list's resources and
            // context, so they follow that display's density.
            itemTouchHelper.r_2 = targetView;
            if (targetView != null) {
                Resources resources = targetView.getResources();
                itemTouchHelper.f = resources.getDimension(a_2.item_touch_helper_swipe_escape_velocity);
                itemTouchHelper.g = resources.getDimension(a_2.item_touch_helper_swipe_escape_max_velocity);
                itemTouchHelper.q = ViewConfiguration.get(itemTouchHelper.r_2.getContext()).getScaledTouchSlop();
                itemTouchHelper.r_2.addItemDecoration(itemTouchHelper);
                itemTouchHelper.r_2.addOnItemTouchListener(itemTouchHelper.B);
                itemTouchHelper.r_2.addOnChildAttachStateChangeListener(itemTouchHelper);
                itemTouchHelper.A = itemTouchHelper.new e_2();
                itemTouchHelper.z = new c_2(itemTouchHelper.r_2.getContext(), itemTouchHelper.A);
            }
        }

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The fragment receives bus events only between onResume and onPause.
        EventBusHolder.bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped before unregistering, so nothing keeps playing while the fragment is
        // off screen.
        adapter.onPlaybackStopped();
        EventBusHolder.bus.unregister(this);
    }


    /*
    *   Show add voice command dialog
    *
    *   @param commandId which will be edited or if is value `-1` it wil be add new command
     */
    public final void showAddVoiceCommandDialog(long commandId) {
       h_2 fragmentManager = getFragmentManager();
        // The dialog is looked up by tag, so repeated requests reuse one instance instead of
        // stacking dialogs.
        BSVoiceCommandAddNewFragment dialog = (BSVoiceCommandAddNewFragment) fragmentManager.a("voice_command_add_new_fragment");

        if (dialog == null) {
            dialog = new BSVoiceCommandAddNewFragment();
                // commandId is a static field, shared by every BSVoiceCommandAddNewFragment, so it
                // must be set before show.
                BSVoiceCommandAddNewFragment.commandId = commandId;
        }

        // If the dialog is already showing, commandId is left alone and the open dialog keeps the
        // command it was opened with.
        if (!dialog.isAdded()) {
            BSVoiceCommandAddNewFragment.commandId = commandId;
            dialog.show(fragmentManager, "voice_command_add_new_fragment");
        }
    }

    public void onEventMainThread(BusEvents.VoiceCommandListChange event){
        // An id other than -1 opens the editor for that command. An id of -1 means the list
        // changed, so reload and redo the empty-state toggle.
        if(event.getCommandId() != -1L){
            showAddVoiceCommandDialog(event.getCommandId());
        } else {
            adapter.reloadCommands();

            if(adapter.getItemCount() < 1){
                layoutEmpty.setVisibility(View.VISIBLE);

                if(hasCommandContainer){
                    commandContainer.setVisibility(View.GONE);
                }

                recyclerView.setVisibility(View.GONE);
            } else {
                layoutEmpty.setVisibility(View.GONE);

                if(hasCommandContainer){
                    commandContainer.setVisibility(View.VISIBLE);
                }

                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }
}
