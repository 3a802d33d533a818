/*
 * Looks up the title bar's buttons and two title views under a given root view and turns button
 * clicks into Callback calls. The narrow and wide action 1 buttons both call
 * onTitleBarAction1Clicked, and both action 2 buttons call onTitleBarAction2Clicked, so the
 * callback cannot tell which variant was pressed. The show methods only make a view visible and
 * set its background. Apart from setTitle hiding the other title view, only resetAllUi hides
 * anything. To switch the bar from one setup to another, resetAllUi has to run before the new show
 * calls.
 */
package com.lge.lightingble.view.fragment.helper;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

/**
 * titleBar handler
 */
public class TitleBarHelper {

    private static final String TAG = TitleBarHelper.class.getName();
    private Button actionBarMenuBt;
    private Button actionBarAct1Bt;
    private Button actionBarAct2Bt;
    private Button actionBarAct1WideBt;
    private Button actionBarAct2WideBt;
    private TextView actionBarTitleTv;
    private TextView actionBarTitleAlignCenterTv;

    /**
     * Chooses the menu button's drawable; both values also make the button visible.
     */
    public enum Menu {
        TYPE_MENU,
        TYPE_PREV
    }

    /**
     * TYPE_WIDE_TEXT uses the wide action 1 button; every other value uses the narrow one.
     */
    public enum Action1 {
        TYPE_EDIT,
        TYPE_ADD,
        TYPE_REFRESH,
        TYPE_WIDE_TEXT,
        TYPE_RESET
    }

    /**
     * showAction1Text uses the constant names exactly as they are written as button text, so Apply
     * appears as "Apply" and renaming a constant changes the label users see.
     */
    public enum Action1Text {
        Apply,
        Save
    }

    /**
     * TYPE_WIDE_ADD uses the wide action 2 button; TYPE_MOVE and TYPE_DEL use the narrow one.
     */
    public enum Action2 {
        TYPE_MOVE,
        TYPE_DEL,
        TYPE_WIDE_ADD
    }

    /**
     * Chooses which of the two title views setTitle shows.
     */
    public enum Gravity {
        TITLE_ALIGN_CENTER,
        TITLE_ALIGN_LEFT
    }

    /**
     * v must contain every id looked up here, because the buttons get listeners right away and all
     * seven views are used later without null checks. The listeners keep callback for as long as
     * the views exist.
     */
    public TitleBarHelper(View v, final Callback callback) {

        actionBarMenuBt = (Button) ButterKnife.findById(v, R.id.action_bar_menu_bt);
        actionBarAct1Bt = (Button) ButterKnife.findById(v, R.id.action_bar_act1_bt);
        actionBarAct2Bt = (Button) ButterKnife.findById(v, R.id.action_bar_act2_bt);
        actionBarAct1WideBt = (Button) ButterKnife.findById(v, R.id.action_bar_act1_wide_bt);
        actionBarAct2WideBt = (Button) ButterKnife.findById(v, R.id.action_bar_act2_wide_bt);

        actionBarMenuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onTitleBarMenuClicked();
            }
        });

        actionBarAct1Bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onTitleBarAction1Clicked();
            }
        });

        actionBarAct2Bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onTitleBarAction2Clicked();
            }
        });

        actionBarAct1WideBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onTitleBarAction1Clicked();
            }
        });

        actionBarAct2WideBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onTitleBarAction2Clicked();
            }
        });

        actionBarTitleTv = (TextView) ButterKnife.findById(v, R.id.action_bar_title_tv);
        actionBarTitleAlignCenterTv = (TextView) ButterKnife.findById(v, R.id.action_bar_title_align_center_tv);

    }

    /**
     * Makes the menu button visible; it stays visible until resetAllUi runs.
     */
    public void showMenu(Menu type) {
        switch (type) {
            case TYPE_MENU:
                actionBarMenuBt.setVisibility(View.VISIBLE);
                actionBarMenuBt.setBackgroundResource(R.drawable.common_menu_icon_menu_selector);
                break;
            case TYPE_PREV:
                actionBarMenuBt.setVisibility(View.VISIBLE);
                actionBarMenuBt.setBackgroundResource(R.drawable.common_menu_icon_prev_selector);
                break;
        }
    }

    /**
     * Shows one button and hides no other, so calling TYPE_EDIT after TYPE_WIDE_TEXT leaves both
     * the narrow and the wide action 1 buttons visible unless resetAllUi ran in between.
     */
    public void showAction1(Action1 type) {
        switch (type) {
            case TYPE_EDIT:
                actionBarAct1Bt.setVisibility(View.VISIBLE);
                actionBarAct1Bt.setBackgroundResource(R.drawable.common_action_icon_edit_selector);
                break;
            case TYPE_ADD:
                actionBarAct1Bt.setVisibility(View.VISIBLE);
                actionBarAct1Bt.setBackgroundResource(R.drawable.common_action_icon_add_selector);
                break;
            case TYPE_REFRESH:
                //refresh button
                actionBarAct1Bt.setBackgroundResource(R.drawable.common_action_icon_refresh_selector);
                actionBarAct1Bt.setVisibility(View.VISIBLE);
                break;
            case TYPE_RESET:
                actionBarAct1Bt.setBackgroundResource(R.drawable.icon_reset_selector);
                actionBarAct1Bt.setVisibility(View.VISIBLE);
                break;
            case TYPE_WIDE_TEXT:
                actionBarAct1WideBt.setBackgroundResource(R.drawable.common_action_text_wide_selector);
                actionBarAct1WideBt.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showAction1Text(Action1Text action1Text) {
        // Sets the text only; the wide button becomes visible only through
        // showAction1(TYPE_WIDE_TEXT).
        actionBarAct1WideBt.setText(action1Text.toString());
    }

    /**
     * Works the same way as showAction1: it shows the chosen button and leaves the other action 2
     * button as it was.
     */
    public void showAction2(Action2 type) {
        switch (type) {
            case TYPE_MOVE:
                actionBarAct2Bt.setBackgroundResource(R.drawable.common_action_icon_move_selector);
                actionBarAct2Bt.setVisibility(View.VISIBLE);
                break;
            case TYPE_DEL:
                actionBarAct2Bt.setBackgroundResource(R.drawable.common_action_icon_del_selector);
                actionBarAct2Bt.setVisibility(View.VISIBLE);
                break;
            case TYPE_WIDE_ADD:
                actionBarAct2WideBt.setBackgroundResource(R.drawable.common_action_icon_add_wide_selector);
                actionBarAct2WideBt.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows one title view and hides the other, so changing the alignment never leaves two titles
     * on screen; the hidden view keeps its old text.
     */
    public void setTitle(String title, Gravity gravity) {
        switch (gravity) {
            case TITLE_ALIGN_CENTER:
                actionBarTitleTv.setVisibility(View.GONE);
                actionBarTitleAlignCenterTv.setVisibility(View.VISIBLE);
                actionBarTitleAlignCenterTv.setText(title);
                break;
            case TITLE_ALIGN_LEFT:
                actionBarTitleAlignCenterTv.setVisibility(View.GONE);
                actionBarTitleTv.setVisibility(View.VISIBLE);
                actionBarTitleTv.setText(title);
                break;
        }
    }

    /**
     * Hides all seven views, empties their text and removes the four action buttons' backgrounds.
     * The menu button keeps its background, which the next showMenu replaces.
     */
    public void resetAllUi() {
        actionBarMenuBt.setVisibility(View.GONE);
        actionBarTitleTv.setVisibility(View.GONE);
        actionBarTitleAlignCenterTv.setVisibility(View.GONE);
        actionBarAct1Bt.setVisibility(View.GONE);
        actionBarAct2Bt.setVisibility(View.GONE);
        actionBarAct1WideBt.setVisibility(View.GONE);
        actionBarAct2WideBt.setVisibility(View.GONE);

        actionBarTitleTv.setText("");
        actionBarTitleAlignCenterTv.setText("");
        actionBarAct1Bt.setText("");
        actionBarAct2Bt.setText("");
        actionBarAct1WideBt.setText("");
        actionBarAct2WideBt.setText("");

        actionBarAct1Bt.setBackground(null);
        actionBarAct2Bt.setBackground(null);
        actionBarAct1WideBt.setBackground(null);
        actionBarAct2WideBt.setBackground(null);
    }

    public interface Callback {
        void onTitleBarMenuClicked();

        void onTitleBarAction1Clicked();

        void onTitleBarAction2Clicked();
    }
}
