/*
 * Runs a timed bulb search. searchLight resets the per-run count and posts a count use case with a
 * search time of 30. Results report a running count, a network-setup phase, or completion;
 * completion adds the run to the total and posts a use case that adds new bulbs to the DB. The
 * view always shows lightSearchCount plus lightTotalSearchCount, so lights from earlier runs stay
 * counted until resetSearchCount. Light-sync results pass single bulbs to the view.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.RegistrationSearchingLightView;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class RegistrationSearchingLightPresenterImpl extends BasePresenter implements RegistrationSearchingLightPresenter {
    private static final String TAG = RegistrationSearchingLightPresenterImpl.class.getName();
    @Inject GatewayUseCaseFactory gatewayUseCaseFactory;
    private Context context;
    private RegistrationSearchingLightView view;
    /**
     * Count reported during the current run; searchLight sets it back to 0.
     */
    private int lightSearchCount;
    /**
     * Sum of the counts from finished runs; only resetSearchCount sets it back to 0.
     */
    private int lightTotalSearchCount;

    public RegistrationSearchingLightPresenterImpl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setView(RegistrationSearchingLightView view) {
        this.view = view;
    }

    @Override
    public void searchLight() {
        // Example: if an earlier run ended with a total of 4, the view shows 4 at the start of the
        // new run, and a report of 2 then shows 6.
        lightSearchCount = 0;
        view.updateSearchedLightContent(lightSearchCount + lightTotalSearchCount);
        view.showSearchingLightProgress();
        view.changeProgressBarTextSearch();
        view.disableRegistrationButton();
        view.changeSearchActionStopMode();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_SEARCHED_LIGHT_COUNT_SEARCH_TIME", 30);
        bus.post(new UseCaseEvent("DO_SEARCHED_LIGHT_COUNT_USECASE", bundle));
    }

    @Override
    public void searchLightStop() {
        // Cancels the running jobs, then re-posts the count use case with a search time of 0.
        bus.post(new UseCaseEvent("DO_CANCEL_ALL_JOB_EXECUTOR_USECASE"));
        view.disableSearchAgainButton();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_SEARCHED_LIGHT_COUNT_SEARCH_TIME", 0);
        bus.post(new UseCaseEvent("DO_SEARCHED_LIGHT_COUNT_USECASE", bundle));
    }

    @Override
    public void stopAllUseCase() {
    }

    @Override
    public void moveBulbControl() {
        view.disableSearchAgainButton();
        view.disableRegistrationButton();
    }

    @Override
    public void updateBulb(Bulb bulb) {
    }

    @Override
    public void resetSearchCount() {
        lightSearchCount = 0;
        lightTotalSearchCount = 0;
        view.updateSearchedLightContent(lightSearchCount + lightTotalSearchCount);
    }

    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent event) {
        // Only the listed result types are handled; any other type is ignored.
        switch(event.getType()) {
            case "DO_CANCEL_ALL_JOB_EXECUTOR_USECASE" :
                doCancelAllJobExecutorUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_SEARCHED_LIGHT_COUNT_USECASE" :
                doSearchedLightCountUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_ADD_NEW_BULB_TO_DB_USECASE" :
                doAddNewBulbToDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_LIGHT_SYNC_USECASE" :
                doSearchBulb(event.getResult(), event.getBundle());
                break;
        }
    }

    private void doSearchBulb(boolean result, Bundle bundle) {
        if(result) {
            // The light-sync result carries its bulb under the key "bulb".
            Bulb bulb = bundle.getParcelable("bulb");
            view.updateBulb(bulb);
        }
    }

    private void doCancelAllJobExecutorUseCase(boolean result, Bundle bundle) {
    }

    private void doSearchedLightCountUseCase(boolean result, Bundle bundle) {
        if(result) {
            if("VALUE_SEARCHED_LIGHT_COUNT_RESULT_SEARCH".equals(bundle.getString("KEY_SEARCHED_LIGHT_COUNT_RESULT"))) {
                // Each report replaces the run's count rather than adding to it.
                lightSearchCount = bundle.getInt("KEY_SEARCHED_LIGHT_COUNT_NUMBER");

                view.updateSearchedLightContent(lightSearchCount + lightTotalSearchCount);
            } else if("VALUE_SEARCHED_LIGHT_COUNT_RESULT_NETWORK_SETUP".equals(bundle.getString("KEY_SEARCHED_LIGHT_COUNT_RESULT"))) {
                view.disableSearchAgainButton();
                view.changeProgressBarTextNetworkSetupUp();
            } else {
                // Any other result string, including a missing one, is treated as completion.
                // Example: a total of 4 plus a run of 2 gives a total of 6, and the result bundle
                // becomes the add-bulb request.
                lightTotalSearchCount = lightTotalSearchCount + lightSearchCount;

                bus.post(new UseCaseEvent("DO_ADD_NEW_BULB_TO_DB_USECASE", bundle));
            }
        } else {
            // A failed count ends the search without adding bulbs or enabling registration.
            view.hideSearchingLightProgress();
            view.changeSearchActionSearchAgainMode();
            view.enableSearchAgainButton();
        }
    }

    private void doAddNewBulbToDbUseCase(boolean result, Bundle bundle) {
        if(result) {
            // Only a successful DB add enables the registration button; both outcomes return the
            // screen to search-again mode.
            view.enableRegistrationButton();
            view.hideSearchingLightProgress();
            view.changeSearchActionSearchAgainMode();
            view.enableSearchAgainButton();
        } else {
            view.hideSearchingLightProgress();
            view.changeSearchActionSearchAgainMode();
            view.enableSearchAgainButton();
        }
    }
}
