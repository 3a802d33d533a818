/*
 * Presenter contract typed to GatewaySelectFragment itself; the view supplies the gateway list and
 * chosen position, then requests connecting, searching, registration checks, deletion, step moves
 * and stopping use cases.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.GatewayModel;
import com.lge.lightingble.view.fragment.GatewaySelectFragment;

import java.util.List;

public interface GatewaySelectPresenter extends Presenter<GatewaySelectFragment> {
    void setGatewayList(List<GatewayModel> gatewayList);
    void setSelectGatewayPos(int position);

    void connectGateway();
    void searchGateway(int from);
    void moveNextStep(String nextStep);
    void checkGatewayRegistered();
    void deleteGateway();
    void stopAllUseCase();
}
