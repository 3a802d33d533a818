/*
 * Holds the app's shared in-memory lists of bulbs, bulb control groups, modes and schedules behind
 * one lazily created instance, so every caller reads and writes the same state. Most setters
 * replace a list reference. The mode and schedule setters instead copy into the list they already
 * hold, so references obtained earlier from their getters stay current. Setting the modes also
 * empties the smart-mode and custom-mode lists. Lookups run linearly over the schedule lists, and
 * new schedule ids are derived from the largest sid present.
 */
package com.lge.lightingble.model.data;

import com.lge.lightingble.model.BulbControlGroupModel;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.ModeSmartModel;
import com.lge.lightingble.model.ScheduleModel;
import com.lge.lightingble.model.ScheduleTimerModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UserManager {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static UserManager instance = null;

    private ArrayList<Bulb> mBulbList = new ArrayList<>();
    private List<BulbControlGroupModel> bulbControlModelList = new ArrayList<>();
    private List<BulbControlGroupModel> userBulbControlModelList = new ArrayList<>();
	private List<ModeModel> modeModelList = new LinkedList<ModeModel>();
    private List<ModeSmartModel> modeSmartModelList = new ArrayList<>();
    private List<ModeCustomModel> modeCustomModelList = new ArrayList<>();
    private List<ScheduleModel> scheduleModelList = new ArrayList<ScheduleModel>();
    private List<ScheduleTimerModel> scheduleTimerModelList = new ArrayList<>();

    /**
     * Builds the instance on first use and then hands back that same object on every call.
     */
    public static UserManager getInstance(){
        if(instance == null){
            instance = new UserManager();
        }
        return instance;
    }
    
    private UserManager(){
    	
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up here, and
     * lists fetched earlier from getBulbList no longer reflect the manager.
     */
    public void setBulbList(ArrayList<Bulb> bulbList) {
        this.mBulbList = bulbList;
    }

    public ArrayList<Bulb> getBulbList() {
        return mBulbList;
    }

    public List<BulbControlGroupModel> getBulbControlModelList() {
        return bulbControlModelList;
    }

    public void setBulbControlModelList(List<BulbControlGroupModel> bulbControlModelList) {
        this.bulbControlModelList = bulbControlModelList;
    }

    public List<BulbControlGroupModel> getUserBulbControlModelList() {
        return userBulbControlModelList;
    }

    public void setUserBulbControlModelList(List<BulbControlGroupModel> userBulbControlModelList) {
        this.userBulbControlModelList = userBulbControlModelList;
    }
    
    public List<ModeModel> getModeModelList() {
		return modeModelList;
	}

	/**
	 * Copies the entries into the existing list rather than swapping the reference, then empties
	 * the smart and custom lists that are kept beside it.
	 */
	public void setModeModelList(List<ModeModel> modeList) {
        this.modeModelList.clear();
        this.modeModelList.addAll(modeList);

        updateModeSmartModelList();
        updateModeCustomModelList();
	}

    /**
     * Only empties the list, so after setModeModelList the smart-mode list stays empty until
     * setModeSmartModelList supplies one.
     */
    private void updateModeSmartModelList() {
        modeSmartModelList.clear();
    }

    private void updateModeCustomModelList() {
        modeCustomModelList.clear();
    }

    public List<ModeSmartModel> getModeSmartModelList() {
        return modeSmartModelList;
    }

    /**
     * Replaces the reference, so a list taken earlier from getModeSmartModelList is no longer the
     * one held here.
     */
    public void setModeSmartModelList(List<ModeSmartModel> modeSmartModelList) {
        this.modeSmartModelList = modeSmartModelList;
    }

    public List<ModeCustomModel> getModeCustomModelList() {
        return modeCustomModelList;
    }

    public void setModeCustomModelList(List<ModeCustomModel> modeCustomModelList) {
        this.modeCustomModelList = modeCustomModelList;
    }

    public List<ScheduleModel> getScheduleModelList() {
		return scheduleModelList;
	}

	/**
	 * Copies the entries into the existing list rather than replacing it.
	 */
	public void setScheduleModelList(List<ScheduleModel> scheduleModelList) {
		// Callers that fetched the list earlier hold this same object, so they see the new entries
		// after the copy.
		this.scheduleModelList.clear();
		this.scheduleModelList.addAll(scheduleModelList);
	}

    public List<ScheduleTimerModel> getScheduleTimerModelList() {
        return scheduleTimerModelList;
    }

    public void setScheduleTimerModelList(List<ScheduleTimerModel> scheduleTimerModelList) {
        this.scheduleTimerModelList = scheduleTimerModelList;
    }

    /**
     * Scans in list order and returns the first timer whose id matches, or null when none does or
     * the list is empty.
     */
    public ScheduleTimerModel getScheduleTimerModel(int id) {
        for (ScheduleTimerModel _model : scheduleTimerModelList) {
            if (_model.id == id) {
                return _model;
            }
        }
        return null;
    }


    /**
     * Returns one more than the largest sid, or 1 for an empty list: sids 3, 7 and 5 give 8. A
     * list whose sids are all zero or below also gives 1, because the running maximum starts at 0.
     */
    public int getScheduleNextId() {
        int _next = 1;
        if (scheduleModelList.size() == 0) {
            _next = 1;
        } else {
            int _maxId = 0;
            for (ScheduleModel _model : scheduleModelList) {
                if (_maxId < _model.sid) {
                    _maxId = _model.sid;
                }
            }
            _next = _maxId + 1;
        }
        return _next;
    }
}
