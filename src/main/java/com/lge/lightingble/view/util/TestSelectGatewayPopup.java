/*
 * A DialogFragment that shows gateway names as a single-choice list with a Connect button. The
 * arguments bundle must carry a parcelable GatewayModel list under DATA and a preselected index
 * under SELECTED. Tapping a row stores its index, and Connect hands that index and the whole list
 * to SelectionListener. The dialog cannot be cancelled.
 */
package com.lge.lightingble.view.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.lge.lightingble.R;
import com.lge.lightingble.model.GatewayModel;

import java.util.ArrayList;
import java.util.List;

public class TestSelectGatewayPopup extends DialogFragment {
	
	private SelectionListener listener;
	
 	private List<GatewayModel> gatewayModellist = new ArrayList<GatewayModel>();
 	/**
 	 * -1 means no row is chosen, in which case Connect does not call the listener.
 	 */
 	private int position = -1;
	 
	DialogInterface.OnClickListener selectItemListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			Log.i("SERVER_TEST", "CLICK 2 : " +which);
			position = which;
		}
	};
	 
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		gatewayModellist .clear();
		getActivity().getResources();
		Bundle args = getArguments();
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.SelectGatewayTheme);
		dialog.setTitle("Select Gateway");
		dialog.setPositiveButton("Connect", new PositiveButtonClickListener());
		
		gatewayModellist  = args.getParcelableArrayList(DATA);
		// Bundle.getInt yields 0 when the key is missing, which preselects the first row; passing
		// -1 leaves every row unchecked.
		position = args.getInt(SELECTED);
		
		ArrayList<String> gatewayList = new ArrayList<String>();
		
		for (GatewayModel gatewayModel : gatewayModellist ) {
			// Names are added in list order, so a row index is also an index into
			// gatewayModellist.
			gatewayList.add(gatewayModel.name);
		}
		
		CharSequence[] items = gatewayList .toArray(new CharSequence[gatewayList .size()]);

		dialog.setSingleChoiceItems(items, position, selectItemListener);
		// Back presses and outside touches do not close this dialog.
		setCancelable(false);
		return dialog.create();
	}
	 
	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}
	 
	class PositiveButtonClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			Log.i("SERVER_TEST", "CLICK 1 : " +which);
			if (position != -1) {
				// The listener must be set through setListener before the user taps Connect.
				listener.selectItem(position, gatewayModellist );
				dialog.dismiss();
			}
		}
	}
	 
	public static final String SELECTED = "selected";
	public static final String DATA = "items";
	public interface SelectionListener {
		public void selectItem(int position, List<GatewayModel> gatewayModellist);
	}
}
