/*
 * Shows the results of a light search as a horizontal list plus two labels: how many lights were
 * found and how many are not yet registered. The constructors inflate one of two theme layouts
 * into this view, look up the child views, and set up the list. setBulbListData hands a list to
 * the adapter and sets the two labels from it. Tapping an unregistered light flips its selected
 * flag, redraws the list, and reports to the optional UserActionListener twice: first the tapped
 * model, then the current selection with the unregistered count.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.RegistrationLightRegisterLightModel;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

public class RegistrationLightSearchResultLayout extends LinearLayout {

    /**
     * Created only in initListView, and only when the inflated layout contains the list view;
     * until then it is null.
     */
    private LightSearchResultListAdapter mAdapter = null;
    private HListView horizontal_light_search_result_list_view = null;
    private TextView mRegistration_light_register_find_result_tv = null;
    private TextView mRegistration_light_register_remaining_tv = null;

    public RegistrationLightSearchResultLayout(Context context) {
        super(context);
        init(context);
    }

    public RegistrationLightSearchResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegistrationLightSearchResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getSelectedThemeView chooses between the two layout ids. With attachToRoot true the
        // inflated views become children of this layout and the call returns this, so the lookups
        // below search that content.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.layout_registration_light_search_result_layout, R.layout.layout_registration_light_search_result_layout_bk), this,
                true);
        horizontal_light_search_result_list_view = (HListView) view.findViewById(R.id.horizontal_light_search_result_list_view);
        mRegistration_light_register_find_result_tv = (TextView) view.findViewById(R.id.registration_light_register_find_result_tv);
        mRegistration_light_register_remaining_tv = (TextView) view.findViewById(R.id.registration_light_register_remaining_tv);
        // Must run after the lookups above, because it checks the list view field that they fill.
        initListView();
    }

    private void initListView() {
        if (horizontal_light_search_result_list_view != null) {
            mAdapter = new LightSearchResultListAdapter(getContext());
            // The selection that gets registered is kept in each model's selected flag, which the
            // click handler toggles, not in the list's own checked position.
            horizontal_light_search_result_list_view.setChoiceMode(HListView.CHOICE_MODE_SINGLE);
            horizontal_light_search_result_list_view.setAdapter(mAdapter);
            horizontal_light_search_result_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
                    RegistrationLightRegisterLightModel model = ((LightSearchResultListAdapter) adapterview.getAdapter()).getItem(position);
                    // Only lights that are not yet registered can be toggled
                    if (model.registered == false) {
                        // Toggling lets a second tap on the same light deselect it.
                        model.selected = !model.selected;
                        // onClickLight receives the model with its selected flag already flipped.
                        if (listener != null) {
                            listener.onClickLight(model);
                        }
                        ((LightSearchResultListAdapter) adapterview.getAdapter()).notifyDataSetChanged();
                        if (listener != null) {
                            // The selected list and the unregistered count both come from the
                            // adapter, which is the same one as mAdapter.
                            listener.onSelectedLights(((LightSearchResultListAdapter) adapterview.getAdapter()).getSelectedData(), mAdapter.getUnRegistedCount());
                        }
                    }
                }
            });
        }
    }

    /**
     * Optional. When it is null, a tap still toggles the flag and redraws the list but reports
     * nothing.
     */
    public UserActionListener listener = null;

    public void setUserActionlistener(UserActionListener l) {
        listener = l;
    }

    public interface UserActionListener {
        public void onClickLight(RegistrationLightRegisterLightModel model);

        public void onSelectedLights(ArrayList<RegistrationLightRegisterLightModel> selectedLights, int unregisteredCount);
    }

    public void setBulbListData(List<RegistrationLightRegisterLightModel> data) {
        // For example, 5 lights with 2 already registered give a remaining count of 3 and a found
        // count of 5. data must not be null, because size() is called on it.
        int remainCount = 0;
        for (int index = 0; index < data.size(); index++) {
            if (data.get(index).registered == false) {
                remainCount++;
            }
        }
        setRemainLightCount(remainCount);
        setFindLightCount(data.size());
        // The labels are set before the adapter receives the list.
        mAdapter.setData(data);
    }

    public void setFindLightCount(int findingCount) {
        // The count is inserted as the format argument of the string resource.
        mRegistration_light_register_find_result_tv.setText(getResources().getString(R.string.registration_light_register_find_result_title, findingCount));
    }

    public void setRemainLightCount(int remainLightCount) {
        mRegistration_light_register_remaining_tv.setText(getResources().getString(R.string.registration_light_register_find_result_remaining_title, remainLightCount));
    }

}
