/*
 * Shows a widget-setup panel where the user picks up to three light groups as rooms and one group
 * for dimming, and reports through a callback whether the button that depends on these picks
 * should be enabled. Two list adapters hold the same group models. Tapping a row toggles a flag on
 * the model and passes the adapter's flagged rows to setSelectItem. That method routes them to
 * selectRoom or selectDim according to the tab last chosen in onClick. Both select methods redraw
 * their slots and recompute the enable state. setSettingWiget must be called before setGroupList
 * or any row tap, because every selection path calls that listener directly.
 */
package com.lge.lightingble.view.component.setting;

import android.content.Context;
import android.graphics.Color;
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
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.model.CommonLightGroupModel;

import java.util.ArrayList;

/**
 * Acts as the listener for both adapters through a single setSelectItem method, so mSelectListType
 * alone decides whether a tap updates the room slots or the dim slot.
 */
public class SettingWidget4x2 extends LinearLayout implements SettingWidgetAdapter.OnclickItem, View.OnClickListener, SettingWidgetDimAdapter.OnclickItem {
    /**
     * Sets the number of room slots. It sizes the three icon arrays, is passed as the room
     * adapter's limit, is shown in mMaxCount, and bounds the loop in selectRoom.
     */
    public final int MAX_COUNT = 3;
    /**
     * Records which list is visible and therefore which adapter a setSelectItem call came from; it
     * starts as Select_Room.
     */
    public enum SelectListType {
        Select_Room,
        Select_Dim
    }

    private View mView;
    private Context mContext = null;
    private SettingWidgetAdapter mSettingWidgetRoomAdapter = null;
    private SettingWidgetDimAdapter mSettingWidgetDimAdapter = null;
    private SelectListType mSelectListType = SelectListType.Select_Room;

    private LinearLayout mDataView = null;
    private RelativeLayout mNoDataView = null;
    private ImageView[] mPlusIcon = new ImageView[MAX_COUNT];
    private LinearLayout[] mCheckedIcon = new LinearLayout[MAX_COUNT];
    private TextView[] mCheckedIconText = new TextView[MAX_COUNT];
    private TextView mSelectCount = null;
    private TextView mMaxCount = null;
    private LinearLayout mRoomBtn = null;
    private TextView mRoomBtnText = null;
    private LinearLayout mDimBtn = null;
    private TextView mDimBtnText = null;

    private ListView mRoomListView = null;
    private ListView mDimListView = null;

    private ImageView mDimPlusIcon;
    private LinearLayout mDimCheckedIcon;
    private TextView mDimCheckedIconText;

    /**
     * Receives the enable state after every selection change, so it must be set before any
     * selection work.
     */
    private SettingWiget mSettingWiget = null;

    /**
     * Holds the room groups currently shown in the slots. selectRoom rebuilds it from scratch, it
     * never exceeds MAX_COUNT entries, and getSelectRoomData returns this same list.
     */
    private ArrayList<CommonLightGroupModel> mSelectGroupDatas = new ArrayList<>();
    /**
     * Holds the group shown in the dim slot, or null when none is picked.
     */
    private CommonLightGroupModel mDimGroupData = null;

    public SettingWidget4x2(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SettingWidget4x2(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        init();
    }

    public SettingWidget4x2(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public interface SettingWiget {
        void setEnabledBtn(boolean enabledBtn);
    }

    public void setSettingWiget(SettingWiget mSettingWiget) {
        this.mSettingWiget = mSettingWiget;
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates one of two layouts depending on the app theme and attaches it to this view, so
        // the lookups below resolve against that layout; both layouts must contain every id used
        // here.
        mView = layoutInflater.inflate(AppApplication.getSelectedThemeView(R.layout.layout_setting_widget_4x2, R.layout.layout_setting_widget_4x2_bk), this, true);

        mDataView = (LinearLayout)mView.findViewById(R.id.setting_widget_4x2);
        mNoDataView = (RelativeLayout)mView.findViewById(R.id.setting_widget_no_data);
        mPlusIcon[0] = (ImageView) mView.findViewById(R.id.setting_widget_4x2_first_plus);
        mCheckedIcon[0] = (LinearLayout) mView.findViewById(R.id.setting_widget_4x2_first_checked);
        mCheckedIconText[0] = (TextView) mView.findViewById(R.id.setting_widget_4x2_first_checked_text);
        mPlusIcon[1] = (ImageView) mView.findViewById(R.id.setting_widget_4x2_second_plus);
        mCheckedIcon[1] = (LinearLayout) mView.findViewById(R.id.setting_widget_4x2_second_checked);
        mCheckedIconText[1] = (TextView) mView.findViewById(R.id.setting_widget_4x2_second_checked_text);
        mPlusIcon[2] = (ImageView) mView.findViewById(R.id.setting_widget_4x2_third_plus);
        mCheckedIcon[2] = (LinearLayout) mView.findViewById(R.id.setting_widget_4x2_third_checked);
        mCheckedIconText[2] = (TextView) mView.findViewById(R.id.setting_widget_4x2_third_checked_text);
        mDimPlusIcon = (ImageView)mView.findViewById(R.id.setting_widget_4x2_dim_plus);
        mDimCheckedIcon = (LinearLayout) mView.findViewById(R.id.setting_widget_4x2_dim_checked);
        mDimCheckedIconText = (TextView)mView.findViewById(R.id.setting_widget_4x2_dim_checked_text);
        mSelectCount = (TextView)mView.findViewById(R.id.setting_widget_4x2_select_count);
        mMaxCount = (TextView)mView.findViewById(R.id.setting_widget_4x2_max_count);
        mRoomBtn = (LinearLayout)mView.findViewById(R.id.setting_widget_room_btn);
        mDimBtn = (LinearLayout)mView.findViewById(R.id.setting_widget_dim_btn);
        mRoomBtnText = (TextView)mView.findViewById(R.id.setting_widget_room_btn_text);
        mDimBtnText = (TextView)mView.findViewById(R.id.setting_widget_dim_btn_text);
        mRoomListView = (ListView)mView.findViewById(R.id.setting_widget_room_list);
        mDimListView = (ListView)mView.findViewById(R.id.setting_widget_dim_list);

        // Displays the slot limit, for example "3".
        mMaxCount.setText(String.valueOf(MAX_COUNT));

        mRoomBtn.setOnClickListener(this);
        mDimBtn.setOnClickListener(this);
    }

    public ArrayList<CommonLightGroupModel> getSelectRoomData() { return mSelectGroupDatas; }
    public CommonLightGroupModel getSelectDimData() {return mDimGroupData;}

    /**
     * A null list is ignored. The first call creates both adapters and attaches them to their
     * lists, and later calls only refresh them, so the click listeners stay bound to the same
     * adapter instances.
     */
    public void setGroupList(ArrayList<CommonLightGroupModel> groupList) {
        if (groupList != null) {
            if (mSettingWidgetRoomAdapter != null) {
                mSettingWidgetRoomAdapter.refresh(groupList);
            } else {
                mSettingWidgetRoomAdapter = new SettingWidgetAdapter(mContext, MAX_COUNT, groupList);
                mSettingWidgetRoomAdapter.setOnclickItem(this);
                mRoomListView.setAdapter(mSettingWidgetRoomAdapter);
            }

            if (mSettingWidgetDimAdapter != null) {
                mSettingWidgetDimAdapter.refresh(groupList);
            } else {
                // The dim adapter gets a limit of 1, so taps can leave at most one group carrying
                // the dim flag.
                mSettingWidgetDimAdapter = new SettingWidgetDimAdapter(mContext, 1, groupList);
                mSettingWidgetDimAdapter.setOnclickItem(this);
                mDimListView.setAdapter(mSettingWidgetDimAdapter);
            }

            // An empty list shows the no-data view instead of the slots.
            set4x2MainView(groupList.size() != 0);
            // Redraws the slots from flags already set on the models, so groups flagged earlier
            // appear as picked. This runs before selectDim, so its own enable check still sees the
            // previous dim pick; the call two lines below sets the final state.
            selectRoom(mSettingWidgetRoomAdapter.getTrueList());
            selectDim(mSettingWidgetDimAdapter.getTrueList());
            // After a list load, the button is enabled only when all three room slots are filled
            // and a dim group exists. For example, two rooms plus a dim group leaves it disabled
            // here, while selectRoom and selectDim need only one room.
            mSettingWiget.setEnabledBtn(mSelectGroupDatas.size() == MAX_COUNT && mDimGroupData != null);
        }
    }

    /**
     * Switches between the slot area and the empty-state view so that exactly one of them is
     * visible.
     */
    private void set4x2MainView(boolean existData) {
        if (existData) {
            mDataView.setVisibility(VISIBLE);
            mNoDataView.setVisibility(GONE);
        } else {
            mDataView.setVisibility(GONE);
            mNoDataView.setVisibility(VISIBLE);
        }
    }

    /**
     * Fills the slots in list order: slot i shows the name of the i-th group, and any unused slot
     * shows the plus icon. The count text uses the full list size, so four flagged groups display
     * "4" while only the first three are stored and shown.
     */
    private void selectRoom(ArrayList<CommonLightGroupModel> selectList) {
        mSelectCount.setText(String.valueOf(selectList.size()));
        // Clearing first keeps the stored picks equal to the slots drawn below.
        mSelectGroupDatas.clear();
        for (int i = 0; i < MAX_COUNT; i ++) {
            if (selectList.size() > i) {
                mPlusIcon[i].setVisibility(GONE);
                mCheckedIcon[i].setVisibility(VISIBLE);
                mCheckedIconText[i].setVisibility(VISIBLE);
                mCheckedIconText[i].setText(selectList.get(i).groupName);
                mSelectGroupDatas.add(selectList.get(i));
            } else {
                mPlusIcon[i].setVisibility(VISIBLE);
                mCheckedIcon[i].setVisibility(GONE);
                mCheckedIconText[i].setVisibility(GONE);
            }
        }
        // Enabled when at least one room and a dim group exist; for example, one room plus a dim
        // group enables it.
        mSettingWiget.setEnabledBtn(mSelectGroupDatas.size() != 0 && mDimGroupData != null);
    }

    /**
     * Uses only the first flagged group. An empty list clears the pick and brings back the plus
     * icon.
     */
    private void selectDim(ArrayList<CommonLightGroupModel> selectList) {
        if (selectList.size() > 0) {
            mDimGroupData = selectList.get(0);
            mDimPlusIcon.setVisibility(GONE);
            mDimCheckedIcon.setVisibility(VISIBLE);
            mDimCheckedIconText.setVisibility(VISIBLE);
            mDimCheckedIconText.setText(mDimGroupData.groupName);
        } else {
            mDimGroupData = null;
            mDimPlusIcon.setVisibility(VISIBLE);
            mDimCheckedIcon.setVisibility(GONE);
            mDimCheckedIconText.setVisibility(GONE);
        }
        // Applies the same rule as selectRoom, so whichever selection changed last decides the
        // button state.
        mSettingWiget.setEnabledBtn(mSelectGroupDatas.size() != 0 && mDimGroupData != null);
    }

    /**
     * Switches tabs. It sets mSelectListType first so later row taps go to the matching select
     * method, then swaps the tab backgrounds, list visibility and text colours. Clicks from any
     * other view are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting_widget_room_btn) {
            mSelectListType = SelectListType.Select_Room;
            mRoomBtn.setBackground(mContext.getResources().getDrawable(R.drawable.tab_bg_widget_on));
            mDimBtn.setBackground(mContext.getResources().getDrawable(R.drawable.tab_bg_widget_off));
            mRoomListView.setVisibility(VISIBLE);
            mDimListView.setVisibility(GONE);
            // The inactive tab's text colour depends on the theme, while the active tab uses the
            // same colour in both themes.
            if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
                mRoomBtnText.setTextColor(Color.parseColor("#ffffff"));
                mDimBtnText.setTextColor(Color.parseColor("#afafaf"));
            } else {
                mRoomBtnText.setTextColor(Color.parseColor("#ffffff"));
                mDimBtnText.setTextColor(Color.parseColor("#606163"));
            }
        } else if (view.getId() == R.id.setting_widget_dim_btn) {
            mSelectListType = SelectListType.Select_Dim;
            mRoomBtn.setBackground(mContext.getResources().getDrawable(R.drawable.tab_bg_widget_off));
            mDimBtn.setBackground(mContext.getResources().getDrawable(R.drawable.tab_bg_widget_on));
            mRoomListView.setVisibility(GONE);
            mDimListView.setVisibility(VISIBLE);
            if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
                mRoomBtnText.setTextColor(Color.parseColor("#afafaf"));
                mDimBtnText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                mRoomBtnText.setTextColor(Color.parseColor("#606163"));
                mDimBtnText.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Called by whichever adapter's row was tapped. Only the visible list can be tapped, so the
     * current tab identifies which adapter made the call.
     */
    @Override
    public void setSelectItem(ArrayList<CommonLightGroupModel> selectList) {
        if (mSelectListType == SelectListType.Select_Room) {
            selectRoom(selectList);
        } else if (mSelectListType == SelectListType.Select_Dim) {
            selectDim(selectList);
        }
    }
}
