/*
 * Queues an update of a timer schedule and relays the result from the gateway repository. execute
 * rejects a null callback and copies the thirteen request values and the callback into fields. It
 * then gives this object to the JobThreadExecutor. run reads the fields, prints each one to
 * standard output, and passes them unchanged, in the same order, to
 * GatewayRepository.doUpdateScheduleTimerUseCase. The repository's success or error is wrapped in
 * a Runnable and posted through PostExecutionThread, which informs the caller's Callback first and
 * the executor after it. Because the fields carry the request from execute to run, an instance
 * holds one request at a time.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.ArrayList;

public class DoUpdateScheduleTimerUseCaseImpl implements DoUpdateScheduleTimerUseCase {

	private final GatewayRepository gatewayRepository;
	
	private final JobThreadExecutor jobThreadExecutor;
	private final PostExecutionThread postExecutionThread;
	
	private int id;
	private String name;
	/**
	 * Holds the caller's own list, not a copy. Any change the caller makes to it before run reads
	 * it is what gets printed and sent to the repository.
	 */
	private ArrayList<String> ids;
	private boolean random;
	private String sdate;
	private String edate;
	private String ontime;
	private String offtime;
	private int level;
	private String rgb;
	private int trtime;
	private int dayofweek;
	private int ct;
	private Callback callback;
	
	/**
	 * Every collaborator is mandatory. Any null throws an IllegalArgumentException with an empty
	 * message before any field is set.
	 */
	public DoUpdateScheduleTimerUseCaseImpl(GatewayRepository gatewayRepository,
	        JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
		
		if (gatewayRepository == null || jobThreadExecutor == null
		        || postExecutionThread == null) {
			throw new IllegalArgumentException("");
		}
		
		this.gatewayRepository = gatewayRepository;
		this.jobThreadExecutor = jobThreadExecutor;
		this.postExecutionThread = postExecutionThread;
	}
	
    @Override
    public void execute(int id, String name, ArrayList<String> ids, boolean random,
            String sdate, String edate, String ontime, String offtime, int level, String rgb,
            int trtime, int dayofweek, int ct, Callback callback) {
        // Only the callback is validated. Null strings, a null list, or any int value, such as a
        // negative level or zero trtime, pass through unchecked to the repository.
        if(callback == null){
            throw new IllegalArgumentException("");
        }
        
        this.id = id;
        this.name = name;
        this.ids = ids;
        this.random = random;
        this.sdate = sdate;
        this.edate = edate;
        this.ontime = ontime;
        this.offtime = offtime;
        this.level = level;
        this.rgb = rgb;
        this.trtime = trtime;
        this.dayofweek = dayofweek;
        this.ct = ct;
        
        this.callback = callback;
        
        // Dispatch happens only after all thirteen values and the callback are stored, because run
        // and the posted Runnables read them from this instance. A second execute before run reads
        // them would replace every value for that run.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : run\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : id : " + id + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : name : " + name + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : ids : " + ids + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : random : " + random + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : sdate : " + sdate + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : edate : " + edate + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : ontime : " + ontime + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : offtime : " + offtime + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : level : " + level + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : rgb : " + rgb + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : trtime : " + trtime + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : dayofweek : " + dayofweek + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : ct : " + ct + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        
        // Arguments go out by position, so this order must match the repository signature.
        // Swapping sdate with edate, or ontime with offtime, would still compile because they are
        // all Strings, and the same holds for the int values level, trtime, dayofweek and ct.
        gatewayRepository.doUpdateScheduleTimerUseCase(id, name, ids, random, sdate, edate, ontime,
                offtime, level, rgb, trtime, dayofweek, ct, new GatewayRepository.UpdateScheduleTimerUseCaseCallback() {

            @Override
            public void onSuccess() {
                DoUpdateScheduleTimerUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoUpdateScheduleTimerUseCaseImpl.this.callback.onSuccess();
                        DoUpdateScheduleTimerUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoUpdateScheduleTimerUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoUpdateScheduleTimerUseCaseImpl.this.callback.onError(errorBundle);
                        // The executor receives the bundle's exception only after the caller's
                        // onError returns. If onError throws, error is not reached.
                        DoUpdateScheduleTimerUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
