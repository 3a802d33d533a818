/*
 * Custom LinearLayout that lets the user pick one light group. It inflates its own layout in init
 * and shows either a data panel holding a list or a no-data panel. setGroupList feeds the groups
 * to a SettingWidgetAdapter built with a maximum of one, and the adapter reports the current picks
 * back through setSelectItem. setSelectItem keeps the first pick, swaps the plus icon for a
 * checked icon with its groupName, and tells the registered SettingWiget whether to enable its
 * button. setSettingWiget must be called before setGroupList, because both paths call
 * mSettingWiget without a null check.
 */
package com.lge.lightingble.view.component.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.CommonLightGroupModel;

import java.util.ArrayList;

public class SettingWidget2x1 extends LinearLayout implements SettingWidgetAdapter.OnclickItem{
    /**
     * Passed to the adapter and shown in mMaxCount as the allowed number of picks.
     */
    private final int MAX_COUNT = 1;
    private Context mContext = null;
    private SettingWidgetAdapter mSettingWidgetAdapter = null;

    private View mView = null;
    
    private LinearLayout mDataView = null;
    private RelativeLayout mNoDataView = null;
    
    private ImageView mPlusIcon = null;
    private LinearLayout mCheckedIcon = null;
    private TextView mCheckedIconText = null;
    private TextView mSelectCount = null;
    private TextView mMaxCount = null;
    private ListView mGroupListView = null;

    private SettingWiget mSettingWiget = null;

    /**
     * The single picked group, or null when nothing is picked; getSelectData returns it.
     */
    private CommonLightGroupModel mSelectGroupData = null;

    public SettingWidget2x1(Context context) {
        super(context);
        mContext = context;
        init();
    }
    public SettingWidget2x1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    public SettingWidget2x1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Host callback, called with true only while a group is picked.
     */
    public interface SettingWiget {
        public void setEnabledBtn(boolean enabled);
    } 

    public void setSettingWiget(SettingWiget settingWiget) {
        this.mSettingWiget = settingWiget;
    }

    /**  
     * Widget View init 
     */  
    private void init(){ 
        // Layout xml inflate  
        LayoutInflater inflater = (LayoutInflater)mContext. getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's contents become children of this widget, and
        // inflate returns this view as mView.
        mView = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.layout_setting_widget_2x1, R.layout.layout_setting_widget_2x1_bk), this, true);
        mDataView = (LinearLayout)mView.findViewById(R.id.setting_widget_2x1);
        mNoDataView = (RelativeLayout)mView.findViewById(R.id.setting_widget_no_data);

        mPlusIcon = (ImageView) mView.findViewById(R.id.setting_widget_2x1_plus);
        mCheckedIcon = (LinearLayout) mView.findViewById(R.id.setting_widget_2x1_checked);
        mCheckedIconText = (TextView) mView.findViewById(R.id.setting_widget_2x1_checked_text);
        
        mSelectCount = (TextView)mView.findViewById(R.id.setting_widget_2x1_select_count);
        mMaxCount = (TextView)mView.findViewById(R.id.setting_widget_2x1_max_count);
        mGroupListView = (ListView)mView.findViewById(R.id.setting_widget_group_list);

        mMaxCount.setText(String.valueOf(MAX_COUNT));

    }

    public CommonLightGroupModel getSelectData() {
        return mSelectGroupData;
    }

    /**
     * Set Item List 
     * 
     * @param list Item List 
     */
    public void setGroupList(ArrayList<CommonLightGroupModel> list){
        // A null list is ignored entirely. An empty list still reaches set2x1MainView, which shows
        // the no-data panel.
        if (list != null) {
            // The adapter is created, hooked to this widget and set on the ListView only once;
            // later calls just refresh its data.
            if (mSettingWidgetAdapter != null) {
                mSettingWidgetAdapter.refresh(list);
            } else {
                mSettingWidgetAdapter = new SettingWidgetAdapter(mContext, MAX_COUNT, list);
                mSettingWidgetAdapter.setOnclickItem(this);
                mGroupListView.setAdapter(mSettingWidgetAdapter);
            }
            
            set2x1MainView(list.size() != 0);
            // Syncs the header with the adapter's current picks right away instead of waiting for
            // a click.
            setSelectItem(mSettingWidgetAdapter.getTrueList());
            mSettingWiget.setEnabledBtn(mSelectGroupData == null ? false : true);
            
        }
    }

    private void set2x1MainView(boolean isData) {
        if (isData) {
            mDataView.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.GONE);
        }else {
            mDataView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setSelectItem(ArrayList<CommonLightGroupModel> selectList) {
        // The count shows the full size of selectList, even though only its first entry is kept
        // below.
        mSelectCount.setText(String.valueOf(selectList.size()));

        if (selectList.size() > 0 ) {
            mSelectGroupData = selectList.get(0);
            mPlusIcon.setVisibility(View.GONE);
            mCheckedIcon.setVisibility(View.VISIBLE);
            mCheckedIconText.setText(mSelectGroupData.groupName);
        }else {
            mSelectGroupData = null;
            mPlusIcon.setVisibility(View.VISIBLE);
            mCheckedIcon.setVisibility(View.GONE);
        }
        mSettingWiget.setEnabledBtn(mSelectGroupData == null ? false : true);
        

    }


}
