/*
 * Builds the header view of the party mode screen: an animated image, an effect section that
 * animates between two heights and holds a wheel for picking the party effect, and a button
 * showing the selected light count. ModePartyListHeader() must run first, because it inflates the
 * view and fills the fields the other methods use. User actions go out through OnClickBtn: the
 * select-light button calls onClickSelectBtn(). When the effect wheel stops scrolling, the chosen
 * PartyType is written to the label and then passed to selectEffect().
 */
package com.lge.lightingble.view.component.mode;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.ModeSmartPartyModel;
import com.lge.lightingble.view.common.AnimationLayout;
import com.lge.lightingble.view.widget.spinnerwheel.AbstractWheel;
import com.lge.lightingble.view.widget.spinnerwheel.ArrayWheelAdapter;
import com.lge.lightingble.view.widget.spinnerwheel.OnWheelChangedListener;
import com.lge.lightingble.view.widget.spinnerwheel.OnWheelClickedListener;
import com.lge.lightingble.view.widget.spinnerwheel.OnWheelScrollListener;

public class ModePartyListHeader {

    @SuppressWarnings("unused")
    private final String TAG = ModePartyListHeader.class.getSimpleName();

    private Context mContext = null;
    private ImageView mModePartyAni = null;
    private AnimationLayout mModePartyEffectBtn = null;
    private TextView mModePartyEffectType = null;
    private RelativeLayout mModePartySelectLightBtn = null;
    private TextView mModePartySelectLightCount = null;
    private OnClickBtn mOnClickBtn = null;

    boolean effectWheelScrolled = false;
    boolean effectWheelChanged = false;
    private AbstractWheel effect;

    public ModePartyListHeader(Context context) {
        mContext = context;
    }

    public void setOnClickBtn(OnClickBtn onClickBtn) {
        mOnClickBtn = onClickBtn;
    }

    /**
     * Inflates one of two layouts chosen by AppApplication's theme, binds the child views and
     * attaches the listeners. Each call inflates a new view and rebinds every field to it, so the
     * setters act on the most recently returned view.
     */
    public View ModePartyListHeader() {
    	View ContentView = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_mode_party_header, R.layout.layout_mode_party_header_bk), null);


        mModePartyAni = (ImageView) ContentView.findViewById(R.id.mode_party_ani);
        mModePartyEffectBtn = (AnimationLayout) ContentView.findViewById(R.id.mode_party_effect_btn);
        mModePartyEffectType = (TextView) ContentView.findViewById(R.id.mode_party_effrct_type);
        mModePartySelectLightBtn = (RelativeLayout) ContentView.findViewById(R.id.mode_party_select_light_btn);
        mModePartySelectLightCount = (TextView) ContentView.findViewById(R.id.mode_party_select_light_text);

        // The effect section is given a minimum and a maximum height from dimension resources.
        // Each click flips the boolean animation type and then starts the animation, so successive
        // clicks alternate between the two types.
        mModePartyEffectBtn
                .setAnimationSize((int) mContext.getResources().getDimension(R.dimen.mode_party_btn_list_min_height),
                        (int) mContext.getResources().getDimension(R.dimen.mode_party_btn_list_max_height));
        mModePartyEffectBtn.setDuration(AnimationLayout.ANIMATION_TIME);

        mModePartySelectLightBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The callback is called without a null check, so setOnClickBtn() must be called
                // before this button can be tapped.
                mOnClickBtn.onClickSelectBtn();
            }
        });

        mModePartyEffectBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mModePartyEffectBtn.setAnimationType(!mModePartyEffectBtn.getAnimationType());
                mModePartyEffectBtn.StartAnimation();
            }
        });

        effect = (AbstractWheel) ContentView.findViewById(R.id.mode_party_effect_animation_content);

        // The wheel offers a single entry, the type string of Brightness, at index 0.
        ArrayWheelAdapter<String> effectAdapter =
                new ArrayWheelAdapter<String>(mContext, new String[] {
                	ModeSmartPartyModel.PartyType.Brightness.getType()
                });
        effectAdapter.setItemResource(R.layout.layout_mode_party_wheel_text);
        effectAdapter.setItemTextResource(R.id.mode_party_effect_animation_text);
        effectAdapter.setItemCenterTextResource(R.id.mode_party_effect_animation_center_text);
        effect.setViewAdapter(effectAdapter);

        OnWheelScrollListener effectScrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                effectWheelScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                effectWheelScrolled = false;
                effectWheelChanged = true;

                // A wheel index is turned into a PartyType by ordinal, so the wheel's items must
                // be in the enum's declaration order. setModePartyEffrctType() does the reverse
                // mapping. The label is updated before the callback, and the callback must already
                // be set when scrolling ends.
                setModePartyEffrctType(ModeSmartPartyModel.PartyType.values()[wheel.getCurrentItem()]);
                mOnClickBtn.selectEffect(ModeSmartPartyModel.PartyType.values()[wheel.getCurrentItem()]);
                effectWheelChanged = false;
            }
        };

        OnWheelChangedListener effectWheelListener = new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                // Rebuilds the wheel's item layouts on every index change so the centred item is
                // drawn again.
                wheel.invalidateItemsLayout(true);
            }
        };

        OnWheelClickedListener effectClickListener = new OnWheelClickedListener() {
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                // Tapping an item scrolls the wheel to it with animation, instead of jumping
                // there.
                wheel.setCurrentItem(itemIndex, true);
            }
        };

        effect.addScrollingListener(effectScrollListener);
        effect.addChangingListener(effectWheelListener);
        effect.addClickingListener(effectClickListener);

        return ContentView;
    }

    /**
     * Shows the type's string in the label and moves the wheel to the type's ordinal, the reverse
     * of the index-to-type mapping used when scrolling ends.
     */
    public void setModePartyEffrctType(ModeSmartPartyModel.PartyType effectType) {
        mModePartyEffectType.setText(effectType.getType());
        effect.setCurrentItem(effectType.ordinal());
    }

    /**
     * Returns the wheel index, which under the ordinal mapping is the ordinal of the effect shown.
     */
    public int getModePartyEffectTypeOrdinal() {
        return effect.getCurrentItem();
    }

    public void setModePartySelectLightCount(int selectLightCount) {
        mModePartySelectLightCount.setText(String.valueOf(selectLightCount));
    }

    /**
     * Implemented by the owner of the header to receive the select-light tap and the chosen
     * effect.
     */
    public interface OnClickBtn {
        void onClickSelectBtn();
        void selectEffect(ModeSmartPartyModel.PartyType partyType);
    }

    /**
     * The background of the image must be an AnimationDrawable; any other drawable makes this cast
     * throw ClassCastException.
     */
    public void startAnimation() {
        AnimationDrawable rocketAnimation = (AnimationDrawable) mModePartyAni.getBackground();
        rocketAnimation.start();
    }

}
