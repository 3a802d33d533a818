/*
 * Runs authentication through the event bus inherited from BaseService. Each start with a non-null
 * intent posts a request for the authentication use case. After that it listens through Otto for
 * use-case results and handles only two types; any other type is ignored. A retry-authentication
 * result either announces success and keeps the service alive, or shows an error and stops. A
 * start-notify-receiver result resumes the job executor only when the bundle reports success, and
 * stops the service in every case.
 */
package com.lge.lightingble.view.service;

import android.content.Intent;
import android.os.Bundle;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BaseService;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.ServiceEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.squareup.otto.Subscribe;

public class AuthService extends BaseService {

    public static final String TAG = AuthService.class.getName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent posts no request, but the call still reaches the base class, which
        // supplies the return value.
        if (intent != null) {
            bus.post(new UseCaseEvent("DO_AUTHENTICATION_USER_USECASE"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent useCaseResultEvent) {
        // The initial request posts a different type name, so only the retry result is routed to
        // the authentication handler.
        switch (useCaseResultEvent.getType()) {
            case "DO_RETRY_AUTHENTICATION_USER_USECASE":
                doAuthenticationUserUseCase(useCaseResultEvent.getResult(), useCaseResultEvent.getBundle());
                break;
            case "DO_START_NOTIFY_RECEIVER_USECASE":
                doStartNotifyReceiverUseCase(useCaseResultEvent.getResult(), useCaseResultEvent.getBundle());
                break;
            default:
                break;
        }
    }

    /**
     * On success the service keeps running and waits for later results; on failure it shows the
     * error dialog, drops the refused command so the next one asks for authentication again, and
     * stops.
     */
    private void doAuthenticationUserUseCase(boolean result, Bundle bundle) {
        if (result == true) {
            bus.post(new ServiceEvent("service_auth_success"));
        } else {
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_authentication_error, "Confirm", "OK", null, true, false));
            bus.post(new UseCaseEvent("DO_CANCEL_ALL_JOB_EXECUTOR_USECASE"));
            stopSelf();
        }
    }

    private void doStartNotifyReceiverUseCase(boolean result, Bundle bundle) {
        // notifyReceiver 시작이 성공한 경우에만 jobExecutor를 resume 한다.
        if (result == true) {
            // A missing key, or any value other than the exact success string, skips the resume.
            if (bundle.get("KEY_START_NOTIFY_RECEIVER_RESULT") != null) {
                if (bundle.get("KEY_START_NOTIFY_RECEIVER_RESULT").equals("VALUE_START_NOTIFY_RECEIVER_RESULT_SUCCESS")) {

                    bus.post(new UseCaseEvent("DO_RESUME_JOB_EXECUTOR_USECASE"));
                }
            }
        }

        // This runs whatever the result, so even a failed or unrecognised start ends the service.
        stopSelf();
    }

}
