/*
 * Panel of four selectable light-type items that reports the user's pick to a listener and
 * highlights at most one item. init inflates the layout, then gives each item its name string,
 * selector image, the shared click listener, and an Integer tag equal to its index in
 * itemResource. A click passes that tag and the item's name to the listener, then calls setSelect,
 * which clears all four items and highlights the one at the tag's index. resetData clears all four
 * without selecting any.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lge.lightingble.R;

public class RegistrationLightEditTypeContent extends LinearLayout {

	/*
	 * Constructor
	 * 
	 */
	public RegistrationLightEditTypeContent(Context context) {
		super(context);
		init(context);
	}

	public RegistrationLightEditTypeContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegistrationLightEditTypeContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/*
	 * Member variable
	 */

	// listener
	private UserActionListener mUserActionListener = null;
	
	// etc
	private final int TYPE_LG_LIGHT = 0;
	private final int TYPE_CEILING_LAMP = 1;
	private final int TYPE_TABLE_LAMP = 2;
	private final int TYPE_FLOOR_LAMP = 3;
	
	/**
	 * The order must match the TYPE_ constants. Each constant is stored as a view's tag and later
	 * used as an index here, so setSelect(TYPE_TABLE_LAMP) highlights the table lamp layout.
	 */
	private int itemResource[] = { R.id.registration_light_edit_type_lg_light_layout,
			R.id.registration_light_edit_type_ceiling_lamp_layout, R.id.registration_light_edit_type_table_lamp_layout,
			R.id.registration_light_edit_type_floor_lamp_layout };

	

	/*
	 * In/Out Instance.
	 */

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.layout_registration_light_edit_type_content_layout, this, true);

		RegistrationLightTypeItem typeItem1 = (RegistrationLightTypeItem) v
				.findViewById(R.id.registration_light_edit_type_lg_light_layout);
		typeItem1.setLightName(getResources().getString(R.string.registration_light_type_1));
		typeItem1.setLightImage(R.drawable.registration_light_type_1_selector);
		// The int constant is autoboxed to Integer. onClick casts the tag back to Integer, so the
		// tag must stay an integer value.
		typeItem1.setTag(TYPE_LG_LIGHT);
		typeItem1.setOnClickListener(mOnClickListener);

		RegistrationLightTypeItem typeItem2 = (RegistrationLightTypeItem) v
				.findViewById(R.id.registration_light_edit_type_ceiling_lamp_layout);
		typeItem2.setLightName(getResources().getString(R.string.registration_light_type_2));
		typeItem2.setLightImage(R.drawable.registration_light_type_2_selector);
		typeItem2.setTag(TYPE_CEILING_LAMP);
		typeItem2.setOnClickListener(mOnClickListener);

		RegistrationLightTypeItem typeItem3 = (RegistrationLightTypeItem) v.findViewById(R.id.registration_light_edit_type_table_lamp_layout);
		typeItem3.setLightName(getResources().getString(R.string.registration_light_type_3));
		typeItem3.setLightImage(R.drawable.registration_light_type_3_selector);
		typeItem3.setTag(TYPE_TABLE_LAMP);
		typeItem3.setOnClickListener(mOnClickListener);

		RegistrationLightTypeItem typeItem4 = (RegistrationLightTypeItem) v.findViewById(R.id.registration_light_edit_type_floor_lamp_layout);
		typeItem4.setLightName(getResources().getString(R.string.registration_light_type_4));
		typeItem4.setLightImage(R.drawable.registration_light_type_4_selector);
		typeItem4.setTag(TYPE_FLOOR_LAMP);
		typeItem4.setOnClickListener(mOnClickListener);

	}

	/**
	 * Set listener instance
	 * @param listener
	 */
	public void setUserActionListener(UserActionListener listener) {
		mUserActionListener = listener;
	}

	/**
	 * Set by the user to select the Lighting Type
	 * @param position [0~3]
	 */
	public void setSelect(int position) {
		// The position must be 0 to 3. Any other value throws ArrayIndexOutOfBoundsException, but
		// only after every item has already been cleared.
		for (int i = 0; i < itemResource.length; i++) {
			((RegistrationLightTypeItem) findViewById(itemResource[i])).setSelect(false);
		}
		((RegistrationLightTypeItem) findViewById(itemResource[position])).setSelect(true);

	}

	/**
	 * reset all data to default
	 */
	public void resetData() {
		for (int i = 0; i < itemResource.length; i++) {
			((RegistrationLightTypeItem) findViewById(itemResource[i])).setSelect(false);
		}
	}

	/**********************************************************************************************
	 * UI Interaction
	 **********************************************************************************************/

	private OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Without a listener the click is dropped entirely, so the highlight does not change
			// either.
			if (mUserActionListener != null && v instanceof RegistrationLightTypeItem) {
				RegistrationLightTypeItem item = (RegistrationLightTypeItem) v;
				// Example: tapping the ceiling lamp item (tag 1) calls select(1, its name). Then
				// setSelect(1) clears all four items and highlights that one.
				int itemPos = (Integer) item.getTag();
				mUserActionListener.select(itemPos, item.getLightName());
				setSelect(itemPos);
			}
		}
	};

	/**
	 * Receives the tapped item's tag index, 0 to 3, and the name that init set on it.
	 */
	public interface UserActionListener {
		/**
		 * User action events that have been selected at a particular place.
		 * @param position The position of the User Selection (0~3)
		 * @param lightTypeName Selected the name of the light type 
		 */
		public void select(int position, String lightTypeName);
	}
}
