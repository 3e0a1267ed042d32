// Stand-in for Droppy 0.6.0's com.shehabic.droppy.DroppyMenuPopup: a drop-down menu in a
// PopupWindow under its anchor. A click on a clickable row calls the click callback with the
// row's id and closes the menu.
package com.shehabic.droppy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.shehabic.droppy.animations.DroppyAnimation;

import java.util.ArrayList;
import java.util.List;

public class DroppyMenuPopup {

    public interface OnDismissCallback {
        void call();
    }

    protected final Context mContext;
    protected final View anchor;
    protected final List<DroppyMenuItemInterface> menuItems;
    protected final DroppyClickCallbackInterface droppyClickCallbackInterface;
    protected final OnDismissCallback mOnDismissCallback;
    protected int offsetX;
    protected int offsetY;
    protected DroppyAnimation popupAnimation;
    private PopupWindow popupWindow;
    private View mPopupView;

    protected DroppyMenuPopup(Context context, View anchor, List<DroppyMenuItemInterface> menuItems,
                              DroppyClickCallbackInterface callback, boolean addTriggerOnAnchorClick,
                              int popupMenuLayoutResourceId, OnDismissCallback onDismissCallback) {
        this.mContext = context;
        this.anchor = anchor;
        this.menuItems = menuItems;
        this.droppyClickCallbackInterface = callback;
        this.mOnDismissCallback = onDismissCallback;
        if (addTriggerOnAnchorClick) {
            anchor.setOnClickListener(v -> show());
        }
    }

    /** The menu's view while it is shown, else null. */
    public View getMenuView() {
        return mPopupView;
    }

    public void show() {
        if (popupWindow != null) {
            return;
        }
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (DroppyMenuItemInterface item : menuItems) {
            View row = item.render(mContext);
            if (item.isClickable()) {
                final int id = item.getId();
                row.setOnClickListener(v -> {
                    if (droppyClickCallbackInterface != null) {
                        droppyClickCallbackInterface.call(v, id);
                    }
                    dismiss(true);
                });
            }
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mPopupView = list;
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setElevation(8 * mContext.getResources().getDisplayMetrics().density);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            popupWindow = null;
            mPopupView = null;
            if (mOnDismissCallback != null) {
                mOnDismissCallback.call();
            }
        });
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        if (popupAnimation != null) {
            popupAnimation.animateShow(list, anchor);
        }
    }

    /** Closes the menu; itemSelected tells whether a row was chosen. */
    public void dismiss(boolean itemSelected) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static class Builder {
        protected final Context ctx;
        protected final View parentMenuItem;
        protected final List<DroppyMenuItemInterface> menuItems = new ArrayList<>();
        protected DroppyClickCallbackInterface callbackInterface;
        protected boolean triggerOnAnchorClick = true;
        protected OnDismissCallback onDismissCallback;
        protected int offsetX = -20;
        protected int offsetY = 25;
        protected DroppyAnimation droppyAnimation;

        public Builder(Context ctx, View parentMenuItem) {
            this.ctx = ctx;
            this.parentMenuItem = parentMenuItem;
        }

        public Builder addMenuItem(DroppyMenuItemInterface item) {
            menuItems.add(item);
            return this;
        }

        public Builder setOnClick(DroppyClickCallbackInterface callback) {
            callbackInterface = callback;
            return this;
        }

        /** True (the default) makes a click on the anchor open the menu. */
        public Builder triggerOnAnchorClick(boolean trigger) {
            triggerOnAnchorClick = trigger;
            return this;
        }

        public Builder setOnDismissCallback(OnDismissCallback callback) {
            onDismissCallback = callback;
            return this;
        }

        public Builder setPopupAnimation(DroppyAnimation animation) {
            droppyAnimation = animation;
            return this;
        }

        public Builder setXOffset(int offset) {
            offsetX = offset;
            return this;
        }

        public Builder setYOffset(int offset) {
            offsetY = offset;
            return this;
        }

        public DroppyMenuPopup build() {
            DroppyMenuPopup popup = new DroppyMenuPopup(ctx, parentMenuItem, menuItems, callbackInterface,
                    triggerOnAnchorClick, -1, onDismissCallback);
            popup.offsetX = offsetX;
            popup.offsetY = offsetY;
            popup.popupAnimation = droppyAnimation;
            return popup;
        }
    }
}
