/*
 * A reusable popup dialog on a translucent theme, with a title bar, a content area and a one- or
 * two-button row that callers fill in at run time. setDialogType decides which sections show.
 * setContent inflates a layout into the content area, and setButton labels the buttons and wires
 * them to onClick. onClick reports "left" or "right" to the registered OnClickButton, plus the
 * text of the edit field named through setEditText. clean() resets texts, backgrounds and
 * visibility so one instance can be reused, and setDialogType should come before setTitle and
 * setButton because both check the stored type.
 */
package com.lge.lightingble.view.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;

public class DialogPopup extends Dialog implements View.OnClickListener {

	private String TAG = DialogPopup.class.getSimpleName();

	private OnClickButton mOnClickButton = null;
	private Context mContext = null;

	/**
	 * Null until setDialogType runs, so setTitle, setButton and setRevitalize skip none of their
	 * work and behave as for GENERAL.
	 */
	private DialogType mDialogType = null;
	private RelativeLayout mDialogTitleBar = null;
	private TextView mDialogTitle = null;
	private LinearLayout mDialogContentLayout = null;
	private LinearLayout mDialogContent = null;
	private LinearLayout mDialogButtonLayout = null;
	private Button mDialogButton1 = null;
	private Button mDialogButton2 = null;
	/**
	 * Filled by setEditText; onClick looks this id up inside the content area on every click.
	 */
	private int mEditTextId = 0;
	private boolean isEditDialog = false;
	/**
	 * Both stay true within this class, so onClick's extra checks always pass.
	 */
	private boolean isRevitalizeButton1 = true;
	private boolean isRevitalizeButton2 = true;
	/**
	 * Ids of a ProgressBar and a TextView inside the content layout; 0 means unset, and
	 * setPrograss does nothing until both are nonzero.
	 */
	private int mPrograssBar = 0;
	private int mPrograssBarText = 0;

	public DialogPopup(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;

		// The layout must be set before the findViewById lookups below, which would otherwise find
		// nothing.
		setContentView(R.layout.dialog_popup);

		mDialogTitleBar = (RelativeLayout) findViewById(R.id.dialog_title_bar);
		mDialogTitle = (TextView) findViewById(R.id.dialog_title);
		mDialogContentLayout = (LinearLayout) findViewById(R.id.dialog_content_layout);
		mDialogContent = (LinearLayout) findViewById(R.id.dialog_content);
		mDialogButtonLayout = (LinearLayout) findViewById(R.id.dialog_button_layout);
		mDialogButton1 = (Button) findViewById(R.id.dialog_button1);
		mDialogButton2 = (Button) findViewById(R.id.dialog_button2);
	}

	public interface OnClickButton {
		/**
		 * side is "left" for button 1 and "right" for button 2; text stays null unless setEditText
		 * was called.
		 */
		public abstract void onClickButton(String side, String text);
	}

	public void setOnClickButtonInterface(OnClickButton onClickButton) {
		this.mOnClickButton = onClickButton;
	}

	public void setTitle(String title) {
		if (title != null) {
			// With NO_TITLE the title bar is hidden, so the text is not applied.
			if(DialogType.NO_TITLE != mDialogType) {
				mDialogTitle.setText(title);
			}
		}
	}

	public void setContent(int content) {
		mDialogContent.removeAllViews();
		// The layout resource id is kept as a tag so getContentViewId can return it later.
		mDialogContentLayout.setTag(content);
		mDialogContent.addView(LayoutInflater.from(mContext).inflate(content, null));
	}
	
	public View getContentView(int item) {
		// Searches only the first child, which is the layout added by setContent, so setContent
		// must have been called first.
		return mDialogContent.getChildAt(0).findViewById(item);
	}
	
	public int getContentViewId() {
		// Unboxes the tag stored by setContent, which therefore has to run before this.
		return (Integer) mDialogContentLayout.getTag();
	}
	
	public void setButton(String button1, String button2) {
		// One label hides button 2 and gives button 1 the single-button background. Two labels use
		// the left and right backgrounds. A null first label changes nothing.
		if (button1 != null && button2 == null) {
			if(DialogType.NO_BUTTON != mDialogType) {
				mDialogButton2.setVisibility(View.GONE);
				mDialogButton1.setBackgroundResource(R.drawable.dialog_popup_btn_selector);
				mDialogButton1.setText(button1);
				mDialogButton1.setOnClickListener(this);				
			}
		} else if (button1 != null && button2 != null) {
			if(DialogType.NO_BUTTON != mDialogType) {
				mDialogButton1.setText(button1);
				mDialogButton2.setText(button2);
				mDialogButton1.setBackgroundResource(R.drawable.dialog_popup_btn_left_selector);
				mDialogButton2.setBackgroundResource(R.drawable.dialog_popup_btn_right_selector);				
				mDialogButton1.setOnClickListener(this);
				mDialogButton2.setOnClickListener(this);
			}
		}
	}
	
	public void setRevitalize(boolean button) {
		if(DialogType.NO_BUTTON != mDialogType) {
			mDialogButton1.setEnabled( button );
		}
	}
	
	public void setRevitalize(boolean button1, boolean button2) {
		if(DialogType.NO_BUTTON != mDialogType) {
			mDialogButton1.setEnabled( button1 );
			mDialogButton2.setEnabled( button2 );
		}
	}

	/**
	 * Only the id is kept, so the view must belong to the layout given to setContent, where
	 * onClick finds it again.
	 */
	public void setEditText(View view) {
		isEditDialog = true;
		mEditTextId = view.getId();
	}
	
	public void setPrograssView(int prograssBar, int prograssText) {
		mPrograssBar = prograssBar;
		mPrograssBarText = prograssText;
	}
	
	/**
	 * The same number drives the bar and is shown as plain digits, e.g. 42 becomes "42".
	 */
	public void setPrograss(int percent) {
		if(mPrograssBar != 0 && mPrograssBarText != 0) {
			((ProgressBar)mDialogContent.findViewById(mPrograssBar)).setProgress(percent);
			((TextView)mDialogContent.findViewById(mPrograssBarText)).setText( String.valueOf(percent) );
		}
	}

	/**
	 * Leaves the title bar, button row and content hidden, so setDialogType must be called again
	 * to show them. The type, listener, progress ids and content tag are left as they were.
	 */
	public void clean() {
		mDialogContent.removeAllViews();
		isEditDialog = false;
		mEditTextId = 0;
		mDialogTitle.setText("");
		mDialogButton1.setText("");
		mDialogButton2.setText("");
		
		mDialogContentLayout.setBackgroundResource(R.drawable.bg_popup_contents_bg_1);
		mDialogButton1.setBackgroundResource(R.drawable.dialog_popup_btn_left_selector);
		mDialogButton2.setBackgroundResource(R.drawable.dialog_popup_btn_right_selector);
		
		mDialogButton1.setVisibility(View.VISIBLE);
		mDialogButton2.setVisibility(View.VISIBLE);
		mDialogTitleBar.setVisibility(View.GONE);
		mDialogButtonLayout.setVisibility(View.GONE);
		mDialogContent.setVisibility(View.GONE);
	}
	
	/**
	 * GENERAL does not touch the content background, so it keeps whatever clean() or an earlier
	 * type set.
	 */
	public void setDialogType(DialogType dialogType) {
		mDialogType = dialogType;
		if(DialogType.NO_TITLE == mDialogType) {
			mDialogTitleBar.setVisibility(View.GONE);
			mDialogContent.setVisibility(View.VISIBLE);
			mDialogButtonLayout.setVisibility(View.VISIBLE);
			mDialogContentLayout.setBackgroundResource(R.drawable.bg_popup_top_2);
		} else if(DialogType.NO_BUTTON == mDialogType) {
			mDialogButtonLayout.setVisibility(View.GONE);
			mDialogTitleBar.setVisibility(View.VISIBLE);
			mDialogContent.setVisibility(View.VISIBLE);
			mDialogContentLayout.setBackgroundResource(R.drawable.bg_popup_contents_bg_2);
		} else if(DialogType.GENERAL == mDialogType) {
			mDialogTitleBar.setVisibility(View.VISIBLE);
			mDialogContent.setVisibility(View.VISIBLE);
			mDialogButtonLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public static enum DialogType {
		NO_TITLE, NO_BUTTON, GENERAL
	}
	
	@Override
	public void onClick(View v) {
		String text = null;
		
		// The text is read at click time, so it holds what the user typed up to the tap.
		if(isEditDialog) {
			text = ((EditText)mDialogContent.findViewById(mEditTextId)).getText().toString();
		}
		// mOnClickButton must be registered before a button can be clicked.
		if (v == mDialogButton1 && isRevitalizeButton1) {
			this.mOnClickButton.onClickButton("left", text);
		} else if (v == mDialogButton2 && isRevitalizeButton2) {
			this.mOnClickButton.onClickButton("right", text);
		}
	}
}
