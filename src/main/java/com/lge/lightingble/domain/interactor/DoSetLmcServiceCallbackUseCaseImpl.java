/*
 * Registers a listener with the gateway repository on the LMC executor and relays every event it
 * gets to the client callback on the post-execution thread. execute stores the callback and hands
 * this instance to lmcThreadExecutor. run registers one repository listener whose eleven methods
 * each post one runnable. Only onSuccess and onError also report to lmcThreadExecutor; the nine UI
 * and server events just carry their arguments to the client. Each posted runnable reads
 * useCaseCallback when it runs, so a later execute redirects events still waiting to be delivered.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.LmcThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.LmcDevice;

import java.util.List;

public class DoSetLmcServiceCallbackUseCaseImpl implements DoSetLmcServiceCallbackUseCase {
  private final GatewayRepository gatewayRepository;
  private final LmcThreadExecutor lmcThreadExecutor;
  private final PostExecutionThread postExecutionThread;

  private Callback useCaseCallback;

  public DoSetLmcServiceCallbackUseCaseImpl(GatewayRepository gatewayRepository,
                                            LmcThreadExecutor lmcThreadExecutor, PostExecutionThread postExecutionThread) {
    if (gatewayRepository == null || lmcThreadExecutor == null || postExecutionThread == null) {
      throw new IllegalArgumentException("");
    }
    this.gatewayRepository = gatewayRepository;
    this.lmcThreadExecutor = lmcThreadExecutor;
    this.postExecutionThread = postExecutionThread;
  }

  @Override
  public void execute(Callback callback) {
    // A null callback is refused before queuing, since each of the eleven posted runnables calls
    // useCaseCallback without a null check.
    if (callback == null) {
      throw new IllegalArgumentException("");
    }
    this.useCaseCallback = callback;
    this.lmcThreadExecutor.execute(this);
  }

  @Override
  public void run() {
    System.out.println("//--------------------------------------------------------------------------------------------//\n");
    System.out.println("// DoSetLmcServiceCallbackUseCaseImpl : run\n");
    System.out.println("//--------------------------------------------------------------------------------------------//\n");
    // Each run passes a new anonymous listener, so two execute calls give the repository two
    // listeners that both read the same useCaseCallback field.
    gatewayRepository.doSetLmcServiceCallback(new GatewayRepository.DoSetLmcServiceCallback() {
      @Override
      public void onSuccess() {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onSuccess();
            // The executor hears of success only after the client's onSuccess has returned.
            lmcThreadExecutor.success();
          }
        });
      }
      @Override
      public void onError(final ErrorBundle errorBundle) {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onError(errorBundle);
            // lmcThreadExecutor.error() takes no argument, so the ErrorBundle reaches only the
            // client callback.
            lmcThreadExecutor.error();
          }
        });
      }
      @Override
      public void onShowToastPopup(final String callbackMessage) {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onShowToastPopup(callbackMessage);
          }
        });
      }
      @Override
      public void onShowProgressDialog(final String callbackMessage) {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onShowProgressDialog(callbackMessage);
          }
        });
      }
      @Override
      public void onHideProgressDialog() {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onHideProgressDialog();
          }
        });
      }
      @Override
      public void onServerStateConnectComplete() {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onServerStateConnectComplete();
          }
        });
      }
      @Override
      public void onServerStateConnectError() {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onServerStateConnectError();
          }
        });
      }
      @Override
      public void onServerRegisterDeviceComplete() {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onServerRegisterDeviceComplete();
          }
        });
      }
      @Override
      public void onServerRegisterDeviceCompleteForAccount() {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onServerRegisterDeviceCompleteForAccount();
          }
        });
      }
      @Override
      public void onServerRegisterDeviceError() {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onServerRegisterDeviceError();
          }
        });
      }
      @Override
      public void onServerRegisteredDeviceList(final List<LmcDevice> lmcDeviceList) {
        postExecutionThread.post(new Runnable() {
          @Override
          public void run() {
            useCaseCallback.onServerRegisteredDeviceList(lmcDeviceList);
          }
        });
      }
    });
  }

}
