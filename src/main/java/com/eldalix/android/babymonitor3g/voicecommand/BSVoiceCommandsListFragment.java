/*
 * Shows the saved voice commands in a RecyclerView, with an empty-state layout when there are none
 * and a button that opens the add/edit dialog. Dragging a row swaps the stored order of two
 * commands, and swiping a row deletes it. Both gestures end in clearView, which stops playback and
 * reloads the adapter. A delete posts a list-change event with id -1. onEventMainThread,
 * registered only between onResume and onPause, then reloads the list and redoes the visibility
 * check; for any other id it opens the editor for that command.
 */
package com.eldalix.android.babymonitor3g.voicecommand;

import butterknife.ButterKnife;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Collections;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldalix.android.babymonitor3g.R;
import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;

import app.EventBusHolder;
import app.model.VoiceCommandItem;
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
     * Bound by ButterKnife in onCreateView and set back to null by the unbinder in onDestroyView,
     * so these are only usable while the view exists.
     */
    @BindView(R.id.voiceCommandsScrollView) public RecyclerView recyclerView;
    @BindView(R.id.layout_empty) public LinearLayout layoutEmpty;
    @BindView(R.id.addVoiceCommand) public FloatingActionButton addVoiceCommand;

    public VoiceCommandAdapter adapter;

    private Unbinder unbinder;

    /**
     * Optional card looked up by id. hasCommandContainer records whether the inflated layout has
     * it, so every visibility change skips it when it is absent.
     */
    public View commandContainer;
    public boolean hasCommandContainer = false;

    //OnSwipeCallback for recycler view
    public ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(3, 12) {
        // Runs when either gesture ends, a drag or a swipe, so playback stops and the list is
        // reloaded after both moving and deleting. The constructor flags allow dragging in
        // directions 3 (up and down) and swiping in 12 (left and right).
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            adapter.onPlaybackStopped();
            adapter.reloadCommands();
        }

        /**
         * Dragging swaps the stored order of the two commands. clearView then reloads the list in
         * that order.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            draggedItem = adapter.commands.get(from);
            selectedItem = adapter.commands.get(to);
            // Example: dragging the row at position 2 (order 7) onto position 1 (order 4) gives
            // the dragged item order 4 and the target order 7. Both are saved before the in-memory
            // list is swapped, so the reload in clearView sees the same order.
            int order = draggedItem.commandUserOrder;
            draggedItem.commandUserOrder = selectedItem.commandUserOrder;
            selectedItem.commandUserOrder = order;
            draggedItem.save();
            selectedItem.save();
            Collections.swap(adapter.commands, from, to);
            adapter.notifyItemMoved(from, to);
            return true;
        }

        /**
         * A swiped command is deleted, and the list change is posted as after saving one.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The item is taken from the adapter's current list before deletion. The row itself
            // goes away when clearView reloads the list.
            selectedItem = adapter.commands.get(viewHolder.getAdapterPosition());
            selectedItem.delete();
            // Id -1 tells the list-change handler to reload the list instead of opening the
            // editor.
            EventBusHolder.EventBus.post(new BusEvents.VoiceCommandListChange(-1L));
        }

        // Set on every gesture: onMove sets both items, and a swipe sets selectedItem to the
        // deleted item. They are not read anywhere else in this class.
        public VoiceCommandItem draggedItem;
        public VoiceCommandItem selectedItem;
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bs_voice_commands_list,container, false);
        ViewStyler.apply(getActivity(), rootView);

        unbinder = ButterKnife.bind(this, rootView);

        commandContainer = rootView.findViewById(R.id.bsCommandContainerCardview);
        if(commandContainer != null){
            hasCommandContainer = true;
        }

        adapter = new VoiceCommandAdapter(getActivity());

        // Empty state: with no commands only layoutEmpty is shown; otherwise the list and, if
        // present, the card are shown. onEventMainThread repeats this check after each reload.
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

        // Playback is stopped before the dialog opens. The id -1 asks for a new command rather
        // than editing an existing one.
        addVoiceCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onPlaybackStopped();
                showAddVoiceCommandDialog(-1);
            }
        });

        // Attach the swipe callback to the list.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(this.recyclerView);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only while the fragment is resumed, so list-change events that arrive
        // while it is paused are not handled here.
        EventBusHolder.bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops when leaving the screen, before the fragment unregisters from the bus.
        adapter.onPlaybackStopped();
        EventBusHolder.bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard keeps unbind from running a second time, because the binding's unbind throws
        // if it is called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    /*
    *   Show add voice command dialog
    *
    *   @param commandId which will be edited or if is value `-1` it wil be add new command
     */
    public final void showAddVoiceCommandDialog(long commandId) {
       FragmentManager fragmentManager = getFragmentManager();
        // An existing dialog is looked up by tag so repeated taps reuse it. commandId is a static
        // field, shared by every instance of the dialog class.
        BSVoiceCommandAddNewFragment dialog = (BSVoiceCommandAddNewFragment) fragmentManager.findFragmentByTag("voice_command_add_new_fragment");

        if (dialog == null) {
            dialog = new BSVoiceCommandAddNewFragment();
                BSVoiceCommandAddNewFragment.commandId = commandId;
        }

        // The id is replaced only when the dialog is not already shown, so an open dialog keeps
        // the command it was opened for.
        if (!dialog.isAdded()) {
            BSVoiceCommandAddNewFragment.commandId = commandId;
            dialog.show(fragmentManager, "voice_command_add_new_fragment");
        }
    }

    public void onEventMainThread(BusEvents.VoiceCommandListChange event){
        // Any id other than -1 opens the editor for that command. The id -1, sent after a delete
        // or save, reloads the list and redoes the empty-state check.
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
