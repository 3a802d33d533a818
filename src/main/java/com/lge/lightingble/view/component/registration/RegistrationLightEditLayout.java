/*
 * Builds the light-editing panel: a name editor, a space picker and a type picker stacked in a
 * scroll view, with their events passed to one UserActionListener set by the owner. The two
 * pickers behave like an accordion. Extending one collapses the other, and choosing a space closes
 * the space picker and opens the type picker. Both pickers report their animation state through
 * lock listeners into one shared flag. Extend and collapse requests are ignored while that flag is
 * set or while no lights are selected, so setNameData must run before the pickers respond.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lge.lightingble.R;
import com.lge.lightingble.model.RegistrationLightRegisterLightModel;
import com.lge.lightingble.model.RegistrationLightRegisterSpaceModel;

import java.util.ArrayList;
import java.util.List;

public class RegistrationLightEditLayout extends LinearLayout  implements RegistrationLightEditNameLayout.CompleteSettingName {

    private RegistrationLightEditNameLayout mLightNameLayout = null;
    private RegistrationLightEditSpaceLayout mLightSpaceLayout = null;
    private RegistrationLightEditTypeLayout mLightTypeLayout = null;
    /**
     * Lights being edited. setNameData sets this, resetData clears it, and the pickers' extend and
     * collapse handlers use it as a gate.
     */
    private ArrayList<RegistrationLightRegisterLightModel> mSelectedDataList = null;
    /**
     * Owned copy of the space list that is shown in the space picker; setSpaceListData refills it
     * in place after the first call, and cancelItem removes its head.
     */
    private ArrayList<RegistrationLightRegisterSpaceModel> mSpaceDataList = null;

    /**
     * Outer scroll view. It is scrolled to the bottom after either picker finishes animating, and
     * handed to the space picker so the grid can keep touches from it.
     */
    public ScrollView registrationEditSv;

    private UserActionListener mUserActionListener = null;

    /**
     * Written by both pickers' lock listeners, so whichever reported last wins; a true from one
     * followed by a false from the other leaves it false.
     */
    private boolean mAnimationLock = false;

    public RegistrationLightEditLayout(Context context) {
        super(context);
        init(context);
    }

    public RegistrationLightEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegistrationLightEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The name editor's cancel callback reads mLightSpaceLayout only when it fires, which is why
     * it can be registered before that field is assigned below.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater
                .inflate(R.layout.layout_registration_light_edit_layout,
                        this, true);

        registrationEditSv = (ScrollView) view.findViewById(R.id.registration_light_register_edit_layout_sv_wrapper);

        mLightNameLayout = (RegistrationLightEditNameLayout) view
                .findViewById(R.id.registration_light_register_edit_name_layout);
        mLightNameLayout.setCompleteSettingName(this);
        mLightNameLayout.setOnCancelAddingSpaceListener(new RegistrationLightEditNameLayout.OnCancelAddingSpaceListener() {
            @Override
            public void onCancelAddingSpaceListener() {
                mLightSpaceLayout.cancelAddingSpace();
            }
        });

        mLightSpaceLayout = (RegistrationLightEditSpaceLayout) view
                .findViewById(R.id.registration_light_register_edit_space_layout);
        mLightSpaceLayout.setUserActionListener(mSpaceLayoutListener);
        mLightSpaceLayout.setLockStatusListener(mLockStatusSpaceListener);

        mLightTypeLayout = (RegistrationLightEditTypeLayout) view
                .findViewById(R.id.registration_light_register_edit_type_layout);
        mLightTypeLayout.setUserActionListener(mTypeLayoutListener);
        mLightTypeLayout.setLockStatusListener(mLockStatusTypeListener);

    }

    /**
     * Reached when the name editor's done action has non-blank text; there is no null check here,
     * so setUserActionListener must be called before the user can edit the name.
     */
    @Override
    public void completeSettingName(String lightName) {
        mUserActionListener.changeLightName(lightName);
    }

    public void cancelAddingSpace() {
        mLightSpaceLayout.cancelAddingSpace();
    }

    private RegistrationLightEditSpaceLayout.UserActionListener mSpaceLayoutListener = new RegistrationLightEditSpaceLayout.UserActionListener() {

        @Override
        public void onExtend() {
            // A picker that is mid-animation, or an empty selection, leaves both pickers as they
            // are.
            if (mAnimationLock) {
                return;
            }
            if (getSelectedDataList() == null || getSelectedDataList().size() == 0) {
                return;
            }
            // Opening the space list closes the type list, so only one list is expanded at a time.
            mLightSpaceLayout.setMoreVisibleWithAnimation(true);
            mLightTypeLayout.setMoreVisibleWithAnimation(false);
        }

        @Override
        public void onCollapse() {
            if (mAnimationLock) {
                return;
            }
            if (getSelectedDataList() == null || getSelectedDataList().size() == 0) {
                return;
            }
            mLightSpaceLayout.setMoreVisibleWithAnimation(false);
        }

        // Without a listener nothing moves; with one, the owner is told first, then the space list
        // closes and the type list opens as the next step.
        @Override
        public void select(int position, String spaceName) {
            if (mUserActionListener != null) {
                mUserActionListener.onSelectedSpace(position, spaceName);
                mLightSpaceLayout.setMoreVisibleWithAnimation(false);
                mLightTypeLayout.setMoreVisibleWithAnimation(true);
            }
        }

        @Override
        public void makeItem() {
            if (mUserActionListener != null) {
                mUserActionListener.onAddSpace();
            }
        }

        @Override
        public void setMakeItemName(String makeName) {
            if (mUserActionListener != null) {
                mUserActionListener.setMakeSpaceItemName(makeName);
            }
        }

        @Override
        public void onSpaceAniEnded() {
           // Posting defers the scroll until after the pending layout pass, so fullScroll measures
           // the picker at its final size.
           registrationEditSv.post(new Runnable()
            {
                @Override
                public void run()
                {
                    registrationEditSv.fullScroll(View.FOCUS_DOWN);
                }
            });
        }

        // Drops the first entry of the owned space list, so setSpaceListData must have supplied a
        // non-empty list. The popup is requested only when the grid reports a name clash and a
        // listener is set.
        @Override
        public void cancelItem(boolean groupAlreadyExists) {
            mSpaceDataList.remove(0);

            if (groupAlreadyExists && mUserActionListener != null) {
                mUserActionListener.onPopupGroupAlreayExists();
            }
        }

    };

    private RegistrationLightEditTypeLayout.UserActionListener mTypeLayoutListener = new RegistrationLightEditTypeLayout.UserActionListener() {

        // Mirrors the space picker's handler: opening the type list closes the space list.
        @Override
        public void onExtend() {
            if (mAnimationLock) {
                return;
            }
            if (getSelectedDataList() == null || getSelectedDataList().size() == 0) {
                return;
            }
            mLightTypeLayout.setMoreVisibleWithAnimation(true);
            mLightSpaceLayout.setMoreVisibleWithAnimation(false);
        }

        @Override
        public void onCollapse() {
            if (mAnimationLock) {
                return;
            }
            if (getSelectedDataList() == null || getSelectedDataList().size() == 0) {
                return;
            }
            mLightTypeLayout.setMoreVisibleWithAnimation(false);
        }

        // Unlike a space selection, choosing a type only closes the type list; no other picker
        // opens.
        @Override
        public void select(int position, String lightTypeName) {
            if (mUserActionListener != null) {
                mUserActionListener.onSelectedType(position, lightTypeName);
                mLightTypeLayout.setMoreVisibleWithAnimation(false);
            }
        }

        @Override
        public void onTypeAniEnded() {
           registrationEditSv.post(new Runnable()
           {
               @Override
               public void run() {
                   registrationEditSv.fullScroll(View.FOCUS_DOWN);
               }
           });
        }

    };

    /**
     * Copies the space picker's animation state into the shared lock that gates extend and
     * collapse.
     */
    private RegistrationLightEditSpaceLayout.LockStatusListener mLockStatusSpaceListener = new RegistrationLightEditSpaceLayout.LockStatusListener() {

        @Override
        public void onLock(boolean lock) {
            mAnimationLock = lock;
        }

    };

    private RegistrationLightEditTypeLayout.LockStatusListener mLockStatusTypeListener = new RegistrationLightEditTypeLayout.LockStatusListener() {
        @Override
        public void onLock(boolean lock) {
            mAnimationLock = lock;
        }
    };

    public void setUserActionListener(UserActionListener UserActionListener) {
        this.mUserActionListener = UserActionListener;
    }

    /**
     * The filter is changed before the text is set because TextView applies input filters to
     * setText. Several lights therefore show their full joined name in a disabled field, while one
     * light is held to the 16-byte limit and stays editable. For example, lights "A" and "B" give
     * "A, B". A null list is ignored and keeps the previous selection.
     */
    public void setNameData(ArrayList<RegistrationLightRegisterLightModel> dataList) {
        if (dataList != null) {

            mSelectedDataList = dataList;

            if (mSelectedDataList.size() > 1) {
                mLightNameLayout.setFilterEnable(false);
            } else {
                mLightNameLayout.setFilterEnable(true);
            }

            StringBuffer sbNames = new StringBuffer();
            for (int i = 0 ; i < mSelectedDataList.size() ; i++) {
                sbNames.append(mSelectedDataList.get(i).name);

                if (i != mSelectedDataList.size() - 1) {
                    sbNames.append(", ");
                }
            }

            setLightName(sbNames.toString());

            setLightNameFocusable(mSelectedDataList.size() > 1 ? false : true);
        }
    }

    public String getNameData() {
        return mLightNameLayout.getNameData();
    }

    /**
     * Both lists are collapsed before the children reset. The space list data is kept, but the
     * selection is dropped, so the pickers ignore extend requests until setNameData runs again.
     */
    public void resetData() {
        mLightSpaceLayout.setMoreVisibleWithAnimation(false);
        mLightTypeLayout.setMoreVisibleWithAnimation(false);
        mLightNameLayout.resetData();
        mLightSpaceLayout.resetData();
        mLightTypeLayout.resetData();

        mSelectedDataList = null;
    }

    /**
     * Copies into the owned list rather than keeping the caller's list, so cancelItem's removal
     * never changes the caller's data. The same owned list object is handed to the space picker
     * each time. A null argument leaves everything unchanged.
     */
    public void setSpaceListData(List<RegistrationLightRegisterSpaceModel> dataList) {
        if (dataList != null) {
            if (mSpaceDataList == null) {
                mSpaceDataList = new ArrayList<RegistrationLightRegisterSpaceModel>();
            } else {
                mSpaceDataList.clear();
            }
            mSpaceDataList.addAll(dataList);
            setLightSpace(mSpaceDataList);

            // Passed again on every call so the grid's touch handler and adapter refer to the
            // current scroll view.
            mLightSpaceLayout.setScrollView(registrationEditSv);
        }
    }

    public ArrayList<RegistrationLightRegisterLightModel> getSelectedDataList() {
        return mSelectedDataList;
    }

    public ArrayList<RegistrationLightRegisterSpaceModel> getSpaceListData() {
        return mSpaceDataList;
    }

    public void setLightName(String lightName) {
        mLightNameLayout.setLightName(lightName);
    }

    public void setLightNameFocusable(boolean focusable) {
        mLightNameLayout.setFocusable(focusable);
    }

    public void setLightSpaceName(String spaceName) {
        mLightSpaceLayout.setHeaderData(spaceName);
    }

    public void setLightSpace(List<RegistrationLightRegisterSpaceModel> spaceDataList) {
        mLightSpaceLayout.setContentData(spaceDataList);
    }

    public void setLightType(String lightTypeName) {
        mLightTypeLayout.setTypeHeaderData(lightTypeName);
    }

    public void selectSpaceFirstItem() {
        mLightSpaceLayout.selectFirstItem();
    }

    /**
     * Owner callbacks. Every call made from this file is null-checked except changeLightName.
     */
    public interface UserActionListener {
        void onSelectedSpace(int position, String spaceName);

        void onSelectedType(int position, String lightTypeName);

        void onAddSpace();

        void setMakeSpaceItemName(String name);

        void onPopupGroupAlreayExists();

        void changeLightName(String changedLightName);
    }

}
