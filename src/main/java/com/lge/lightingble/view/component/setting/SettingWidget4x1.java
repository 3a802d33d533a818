/*
 * Custom LinearLayout for picking up to three light groups. It is laid out like the one-pick
 * widget but has three slots, each showing a plus icon when empty or a checked icon with a group
 * name when filled. setGroupList hands the groups to a SettingWidgetAdapter created with
 * MAX_COUNT, and the adapter reports picks back through setSelectItem. setSelectItem fills the
 * slots in order and mirrors the picks in mSelectGroupDatas. The host's button state goes through
 * the registered SettingWiget, which must be set before setGroupList because it is called without
 * a null check.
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

public class SettingWidget4x1 extends LinearLayout implements SettingWidgetAdapter.OnclickItem{
    /**
     * Must stay equal to the literal 3 that sizes the slot arrays and bounds the loop in
     * setSelectItem. It is also shown in mMaxCount and passed to the adapter.
     */
    public final int MAX_COUNT = 3;
    private Context mContext = null;
    private SettingWidgetAdapter mSettingWidgetAdapter = null;

    private View mView = null;
    
    private LinearLayout mDataView = null;
    private RelativeLayout mNoDataView = null;
    
    /**
     * Indexes 0, 1 and 2 are the first, second and third slots, filled in init. In each slot,
     * setSelectItem shows either the plus view or the checked views, never both.
     */
    private ImageView[] mPlusIcon = new ImageView[3];
    private LinearLayout[] mCheckedIcon = new LinearLayout[3];
    private TextView[] mCheckedIconText = new TextView[3];
    private TextView mSelectCount = null;
    private TextView mMaxCount = null;
    private ListView mGroupListView = null;

    private SettingWiget mSettingWiget = null;
    /**
     * Cleared and refilled on every setSelectItem. getSelectData returns this same list, so a
     * caller's reference changes with later picks.
     */
    private ArrayList<CommonLightGroupModel> mSelectGroupDatas = new ArrayList<CommonLightGroupModel>();

    public SettingWidget4x1(Context context) {
        super(context);
        mContext = context;
        init();
    }
    public SettingWidget4x1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }
    public SettingWidget4x1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
    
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
        mView = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.layout_setting_widget_4x1, R.layout.layout_setting_widget_4x1_bk), this, true);
        mDataView = (LinearLayout)mView.findViewById(R.id.setting_widget_4x1);
        mNoDataView = (RelativeLayout)mView.findViewById(R.id.setting_widget_no_data);
        
        mPlusIcon[0] = (ImageView) mView.findViewById(R.id.setting_widget_4x1_first_plus);
        mCheckedIcon[0] = (LinearLayout) mView.findViewById(R.id.setting_widget_4x1_first_checked);
        mCheckedIconText[0] = (TextView) mView.findViewById(R.id.setting_widget_4x1_first_checked_text);
        
        mPlusIcon[1] = (ImageView) mView.findViewById(R.id.setting_widget_4x1_second_plus);
        mCheckedIcon[1] = (LinearLayout) mView.findViewById(R.id.setting_widget_4x1_second_checked);
        mCheckedIconText[1] = (TextView) mView.findViewById(R.id.setting_widget_4x1_second_checked_text);
        
        mPlusIcon[2] = (ImageView) mView.findViewById(R.id.setting_widget_4x1_third_plus);
        mCheckedIcon[2] = (LinearLayout) mView.findViewById(R.id.setting_widget_4x1_third_checked);
        mCheckedIconText[2] = (TextView) mView.findViewById(R.id.setting_widget_4x1_third_checked_text);
        
        mSelectCount = (TextView)mView.findViewById(R.id.setting_widget_4x1_select_count);
        mMaxCount = (TextView)mView.findViewById(R.id.setting_widget_4x1_max_count);
        mGroupListView = (ListView)mView.findViewById(R.id.setting_widget_group_list);
        mMaxCount.setText(String.valueOf(MAX_COUNT));
        
    }
    
    public ArrayList<CommonLightGroupModel> getSelectData() {
        return mSelectGroupDatas;
    }

    /**
     * Set Item List 
     * 
     * @param list Item List 
     */
    public void setGroupList(ArrayList<CommonLightGroupModel> list){
        // A null list is ignored. An empty list still reaches set4x1MainView, which shows the
        // no-data panel.
        if (list != null) {
            // The adapter is built and attached once; later calls only refresh its data.
            if (mSettingWidgetAdapter != null) {
                mSettingWidgetAdapter.refresh(list);
            } else {
                mSettingWidgetAdapter = new SettingWidgetAdapter(mContext, MAX_COUNT, list);
                mSettingWidgetAdapter.setOnclickItem(this);
                mGroupListView.setAdapter(mSettingWidgetAdapter);
            }
            
            set4x1MainView(list.size() != 0);
            setSelectItem(mSettingWidgetAdapter.getTrueList());
            // This overrides the state set by setSelectItem just above. After setGroupList the
            // button is enabled only when exactly three groups are held, while later adapter
            // callbacks enable it for any non-zero count.
            mSettingWiget.setEnabledBtn(mSelectGroupDatas.size() != MAX_COUNT ? false : true);
        }
    }

    private void set4x1MainView(boolean isData) {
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
        mSelectCount.setText(String.valueOf(selectList.size()));
        mSelectGroupDatas.clear();

        // Entries beyond the third in selectList are shown in the count but are not kept in
        // mSelectGroupDatas.
        for ( int i = 0 ; i < 3 ; i++) {
            // With two picks, slots 0 and 1 show their groupName, slot 2 shows its plus icon, and
            // mSelectGroupDatas ends with two entries.
            if (selectList.size() > i) {
                mPlusIcon[i].setVisibility(View.GONE);
                
                mCheckedIcon[i].setVisibility(View.VISIBLE);
                mCheckedIconText[i].setVisibility(View.VISIBLE);
                mCheckedIconText[i].setText(selectList.get(i).groupName);
                
                mSelectGroupDatas.add(selectList.get(i));
            }else {
                mPlusIcon[i].setVisibility(View.VISIBLE);
                
                mCheckedIcon[i].setVisibility(View.GONE);
                mCheckedIconText[i].setVisibility(View.GONE);
            }
        }
        // Enables the host button whenever at least one group is held.
        mSettingWiget.setEnabledBtn(mSelectGroupDatas.size() != 0 );
    }

    
}
