/*
 * Presenter for the light selection screen. It reads the grouped bulb list from the shared model
 * and hands it to the view. The String overload first checks each light whose id appears in a
 * comma-separated saved string. setView must be called before either method, and both cast the
 * model's result to ArrayList.
 */
package com.lge.lightingble.presenter;

import android.content.Context;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.view.fragment.CommonSelectLightView;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class CommonSelectLightPresenterImpl extends BasePresenter implements CommonSelectLightPresenter {
    private static final String TAG = CommonSelectLightPresenterImpl.class.getName();

    @Inject public GatewayUseCaseFactory gatewayUseCaseFactory;

    private CommonSelectLightView view;

    public CommonSelectLightPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void setView(CommonSelectLightView view) {
        this.view = view;
    }

    @Override
    public void getAllBulbList() {
        view.setAllBulbList((ArrayList<CommonLightGroupModel>) model.getCommonSelectLightGroupModelList());
    }

    @Override
    public void getAllBulbList(String saveLight) {
        ArrayList<CommonLightGroupModel> bulbList = (ArrayList<CommonLightGroupModel>) model.getCommonSelectLightGroupModelList();

        // A null or empty string skips marking. Spaces are stripped before splitting, so " 3, 5"
        // gives ["3","5"], and lights with id 3 or 5 are checked. Other lights keep whatever
        // isCheck they already had.
        if (saveLight != null && !saveLight.equals("")) {
            String[] lightValue = saveLight.trim().replace(" ","").split(",");

            for (CommonLightGroupModel commonLightModels : bulbList) {
                for (CommonLightChildModel commonLightChildModel : commonLightModels.commonSelectLightChildList) {
                    // Matching compares decimal strings, so a saved "03" does not match id 3.
                    if (Arrays.asList(lightValue).contains(String.valueOf(commonLightChildModel.id))) {
                        commonLightChildModel.isCheck = true;
                    }
                }
            }
        }

        view.setAllBulbList(bulbList);
    }
}
