/*
 * Adapts a list of room or group models, each holding bulb models, to an ExpandableListView,
 * binding group rows and bulb rows and turning taps, dim changes and power switches on those rows
 * into model updates and callbacks on a BulbListUserAction listener. The adapter keeps its own
 * copy of the group list, and the row listeners change the shared child models in place before
 * redrawing. Live group and child row views are cached by position so that a change in one row can
 * update related rows at once. Sets of open dim-layout positions, power-animation flags and a
 * shared animation lock decide how each row is redrawn. The listener and page type should be set
 * before rows are bound, because the click paths call the listener without a null check.
 */
package com.lge.lightingble.view.component.control;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lge.lightingble.R;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.BulbControlChildModel;
import com.lge.lightingble.model.BulbControlGroupModel;
import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.Model;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.presenter.BulbControlPresenterImpl.PageType;
import com.lge.lightingble.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class BulbControlExpandableListAdapter extends BaseExpandableListAdapter {

	private static final String TAG = BulbControlExpandableListAdapter.class.getName();
	private Context mContext = null;
	private Bulb mBulb;
	/**
	 * The adapter's own list; setBulbDataList copies the elements into it, but the group and child
	 * model objects are shared with the caller and are changed in place by the row callbacks.
	 */
	private ArrayList<BulbControlGroupModel> bulbDataList = new ArrayList<BulbControlGroupModel>();

	// Animation
	private boolean mIsLockAnimationAction = false;
	
	// Listener
	private BulbListUserAction mBulbListUserAction = null;
	MainActivity mMainActivity;
	BLEManager mBLEManager;
	DataManager mDataManager;
	// Position
	private HashSet<String> openedGroupPositionMap = new HashSet<String>();
	/**
	 * Keys join the group and child positions as text, so group 2, child 3 is stored as "23".
	 */
	private HashSet<String> openedChildPositionMap = new HashSet<String>();
	/**
	 * Maps a group position to the group row view last bound to it, so that child callbacks can
	 * update that group's seek bar, dim value and power button.
	 */
	private Map<Integer, BulbControlListGroupItem> applyDimmingGroupBulbMap = new HashMap<Integer, BulbControlListGroupItem>();
	/**
	 * Holds an entry only for groups opened through onExtend; getChildView registers child rows
	 * only under such an entry, and onCollapse removes it after the animation delay.
	 */
	private Map<Integer, Map<Integer, BulbControlListChildItem>> applyDimmingChildBulbMap = new HashMap<Integer, Map<Integer, BulbControlListChildItem>>();

	// PageType
	private PageType mPageType;

	// View Holder
	private GroupViewHolder mGroupViewHolder = null;
	/**
	 * Both holders are overwritten on each bind and act only as scratch references; the listeners
	 * work from the row and the positions passed to them.
	 */
	private ChildViewHolder mChildViewHolder = null;

	/**
	 * True for powerOffAniTime milliseconds after allBulbPowerOnOff, during which any open group
	 * or child dim layout is closed with animation on rebind.
	 */
	private boolean isAllPowerOff = false;
	/**
	 * Set while a child callback clicks the group power button itself. It stops the group power
	 * handler from redrawing and from reporting onPowerOnOffGroup, so the listener hears only
	 * about the child.
	 */
	private boolean isGroupPowerOffByChild = false;
	/**
	 * Per group position: true while a group power change is animating, then false after
	 * powerOffAniTime; no entry means the group was never switched.
	 */
	private Map<Integer, Boolean> isGroupPowerOffMap = new HashMap<Integer, Boolean>();
	// Animation Time
	private int powerOffAniTime = 250;
	
	/**
	 * Only stores the context; the listener, activity and page type come later through the
	 * setters.
	 */
	public BulbControlExpandableListAdapter(Context context) {
		mContext = context;
	}

	/**
	 * The activity is cast to MainActivity, so passing any other Activity throws
	 * ClassCastException.
	 */
	public void setListAdapterUserActionListener(BulbListUserAction UserActionListener, Activity mainActivity, BLEManager BLEManager, DataManager dataManager) {
		mBulbListUserAction = UserActionListener;
		mMainActivity = (MainActivity)mainActivity;
		mBLEManager = BLEManager;
		mDataManager = dataManager;
	}

	public void setPageType(PageType type) {
		mPageType = type;
	}

	/**
	 * Replaces the contents rather than the list reference, so getBulbDataList callers keep seeing
	 * the current data, then redraws every row.
	 */
	public synchronized void setBulbDataList(ArrayList<BulbControlGroupModel> bulbDataList, Model model) {

		this.bulbDataList.clear();
		this.bulbDataList.addAll(bulbDataList);

		notifyDataSetChanged();
	}

	/**
	 * Empties the list without calling notifyDataSetChanged, so the view keeps its old rows until
	 * something redraws it.
	 */
	public void clear() {
		if (bulbDataList != null && bulbDataList.size() > 0) {
			bulbDataList.clear();
		}
	}

	@Override
	public int getGroupCount() {
		return (bulbDataList == null ? 0 : bulbDataList.size());
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return (bulbDataList == null ? 0 : bulbDataList.get(groupPosition).getChildList().size());
	}

	@Override
	public BulbControlGroupModel getGroup(int groupPosition) {
		return (bulbDataList == null ? null : bulbDataList.get(groupPosition));
	}

	@Override
	public BulbControlChildModel getChild(int groupPosition, int childPosition) {
		// No null guard here, and out-of-range positions throw IndexOutOfBoundsException from the
		// list.
		return (BulbControlChildModel) bulbDataList.get(groupPosition).getChildList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are the model ids, so the same group keeps its id across list updates,
		// matching hasStableIds below.
		return (bulbDataList == null ? -1 : bulbDataList.get(groupPosition).id);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return (bulbDataList == null ? -1 : bulbDataList.get(groupPosition).getChildList().get(childPosition).id);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

		// Standard view reuse: a new group row is built only when the list has nothing to recycle,
		// and the holder travels with the view as its tag.
		if (convertView == null) {
			convertView = new BulbControlListGroupItem(mContext);
			mGroupViewHolder = new GroupViewHolder();
			mGroupViewHolder.GroupItem = (BulbControlListGroupItem) convertView;
			convertView.setTag(mGroupViewHolder);
		} else {
			mGroupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		// Each group's row is cached by position so child callbacks can update that group's seek
		// bar, dim value and power button without a rebind. Reused views are moved from their old
		// position to their new position.
		applyDimmingGroupBulbMap.values().remove(mGroupViewHolder.GroupItem);
		applyDimmingGroupBulbMap.put(groupPosition, mGroupViewHolder.GroupItem);
		
		if (mGroupViewHolder != null) {
			((ExpandableListView) parent).expandGroup(groupPosition);

			final BulbControlGroupModel bulbGroupData = getGroup(groupPosition);

			if (bulbGroupData != null) {
				// The listener is replaced on every bind, and each callback gets its position from
				// the row, so a recycled view reports its current group.
				mGroupViewHolder.GroupItem.setUserActionListener(new BulbControlListGroupItem.UserActionListener() {

					@Override
					public void onItemClick(int position) {

						// A group tap counts children whose device type is COLOR_DIMMABLE_LIGHT.
						// For example, a room of two plain dimmable bulbs counts 0 and shows the
						// dimmable-only message; otherwise onItemClicked gets childId -1, standing
						// for the whole group.
						long groupId = getGroupId(position);
						long childId = -1;

						// We separate <Rooms> as a viewtype
						if (mPageType == PageType.Rooms && groupId == 0) {
						} else {

							BulbControlGroupModel bulbGroupData = getGroup(position);

							int dimCount = 0;

							for (BulbControlChildModel childModel : bulbGroupData.getChildList()) {
								if (childModel.devicetype == BulbModel.DeviceType.COLOR_DIMMABLE_LIGHT.getValue()) {
									dimCount++;
								}
							}

							if (dimCount == 0) {
								mBulbListUserAction.onShowOnlyDimmableBulbMessage();

							} else {
								mBulbListUserAction.onItemClicked(mPageType, groupId, childId);
							}
						}
					}

					@Override
					public void onExtend(final BulbControlListGroupItem groupItem, final int position) {

						// The lock is set by any row through its LockStatusListener; while it is
						// held, extend, collapse and power actions are ignored.
						if (!mIsLockAnimationAction) {
							groupItem.setDimLayoutVisibleWithAnimation(true);
							openedGroupPositionMap.add(String.valueOf(position));
							// A fresh child map is started, so the child rows bound after this
							// point register under this group for live dim updates.
							applyDimmingChildBulbMap.put(position, new HashMap<Integer, BulbControlListChildItem>());
						}
					}

					@Override
					public void onCollapse(final BulbControlListGroupItem groupItem, final int position) {

						if (!mIsLockAnimationAction) {
							groupItem.setDimLayoutVisibleWithAnimation(false);
							// The open state and child map are dropped only after powerOffAniTime
							// (250 ms), so rows rebound while the closing animation runs still
							// count as open.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									openedGroupPositionMap.remove(String.valueOf(position));
									applyDimmingChildBulbMap.remove(position);
								}
							}, powerOffAniTime);
						}
					}

					@Override
					public void onRedraw() {
						// Skipped while a child callback is switching the group off, so that
						// switch does not trigger a full redraw.
						if(!isGroupPowerOffByChild) {
							notifyDataSetChanged();
						}
					}
					
					@Override
					public void onGroupReachablePopup() {
	                     if (mBulbListUserAction != null) {
	                     }
	                  }

					@Override
					public void onChangedCompleteDimValue(final BulbControlListGroupItem groupItem, final int position, final int completeValue) {
						
					   // Letting go of the slider at 0 clicks the group's power button, which runs
					   // onGroupPowerOnOff, before the final value is reported.
					   if (completeValue == 0) {
	                        groupItem.getPowerBtn().performClick();
	                     }
					   
						BulbControlGroupModel bulbGroupData = getGroup(position);
						if (mBulbListUserAction != null) {
							mBulbListUserAction.onChangedCompleteDimValueGroup(bulbGroupData.id, completeValue);
						}
					}

					@Override
					public void onChangingDimValue(final int position, final int changingValue) {
                 	  
						// The new value is written into every child model first. Then each
						// registered child row of this group is updated at once. When the group
						// was never extended there is no map, the lookup fails inside the try, and
						// only the models change until the next bind.
						for (int i = 0; i < getChildrenCount(position); i++) {
							getChild(position, i).dimValue = changingValue;
						}

						try {
							for (Integer childPos : applyDimmingChildBulbMap.get(position).keySet()) {
								applyDimmingChildBulbMap.get(position).get(childPos).setDimValue(changingValue);
								applyDimmingChildBulbMap.get(position).get(childPos).setSeekBarValue(changingValue);
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onChangingDimPlusValue(final int position, final int currentValue) {

						BulbControlGroupModel bulbGroupData = getGroup(position);
						if (mBulbListUserAction != null) {
							mBulbListUserAction.onChangedDimValuePlusGroup(bulbGroupData.id, currentValue);
						}
					}

					@Override
					public void onChangingDimMinusValue(final BulbControlListGroupItem groupItem, final int position, final int currentValue) {

						// Pressing minus at 1 clicks the power button first, switching the group
						// off along with the step down.
						if (currentValue == 1) {
							groupItem.getPowerBtn().performClick();
						}
						
						BulbControlGroupModel bulbGroupData = getGroup(position);
						if (mBulbListUserAction != null) {
							mBulbListUserAction.onChangedDimValueMinusGroup(bulbGroupData.id, currentValue);
						}
					}

					@Override
					public void onGroupPowerOnOff(final int position, final boolean isOn) {

						// Marks this group as animating and sets every child's power, including
						// unreachable ones, then redraws. After powerOffAniTime it clears the
						// mark, forgets the group's open child dim layouts and redraws again. The
						// listener is told only when the change did not start from a child.
						if (!mIsLockAnimationAction) {
							isGroupPowerOffMap.put(position, true);

							BulbControlGroupModel bulbGroupData = getGroup(position);

							for (int i = 0; i < getChildrenCount(position); i++) {
								getChild(position, i).isPowerOn = isOn;
							}
							
							if(!isGroupPowerOffByChild) {
								notifyDataSetChanged();
							}							
							
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									isGroupPowerOffMap.put(position, false);
									for (int i = 0; i < getChildrenCount(position); i++) {
										openedChildPositionMap.remove(String.valueOf(position) + String.valueOf(i));
									}
									notifyDataSetChanged();
								}
							}, powerOffAniTime);

							if (mBulbListUserAction != null && !isGroupPowerOffByChild) {
								mBulbListUserAction.onPowerOnOffGroup(bulbGroupData.id, isOn);
							}
							
							isGroupPowerOffByChild = false;
						}
					}
				});

				// The cast works because ExpandableListView is a ListView subclass.
				mGroupViewHolder.GroupItem.setListView((ListView) parent);
				mGroupViewHolder.GroupItem.setPosition(groupPosition);
				mGroupViewHolder.GroupItem.setRoomName(bulbGroupData.roomName);
				mGroupViewHolder.GroupItem.setRoomLightCount(getChildrenCount(groupPosition));
				// The seek bar shows the truncated average of the children's dim values. The
				// number is shown only when all children match: for children at 40 and 60 the seek
				// bar is at 50 and the dim value is -1.
				mGroupViewHolder.GroupItem.setSeekBarValue(getGroupLevel(groupPosition));
				mGroupViewHolder.GroupItem.setReachable(getGroupReachable(groupPosition));
				mGroupViewHolder.GroupItem.setPowerOnOff(getGroupOnOff(groupPosition));
				mGroupViewHolder.GroupItem.setDimValue(getGroupAllChildLevelSame(groupPosition)? getGroupLevel(groupPosition) : -1);
				
				boolean power = getGroupOnOff(groupPosition);
				int dim = getGroupAllChildLevelSame(groupPosition)? getGroupLevel(groupPosition) : -1;
				
				// We separate <Rooms> as a viewtype
				if (mPageType == PageType.Rooms) {
					// On the Rooms page the third argument is false only for the group whose id is
					// 0; other pages always pass true.
					mGroupViewHolder.GroupItem.visibleDimPowerBtn(power, dim, (bulbGroupData.id != 0));
				} else {
					mGroupViewHolder.GroupItem.visibleDimPowerBtn(power, dim, true);
				}
				
				// Only when this group's power animation has finished, no lock is held, a full
				// power-off is running and the group is open is the dim layout closed with
				// animation; every other case sets its visibility straight from the open set.
				if(isGroupPowerOffMap.get(groupPosition) != null && (isGroupPowerOffMap.get(groupPosition).booleanValue() == false) && !mIsLockAnimationAction) {
				if (isAllPowerOff) {
					if (openedGroupPositionMap.size() > 0 && openedGroupPositionMap.contains(String.valueOf(groupPosition))) {
							mGroupViewHolder.GroupItem.setDimLayoutVisibleWithAnimation(false);
					} else {
					      mGroupViewHolder.GroupItem.setDimLayoutVisible(openedGroupPositionMap.contains(String.valueOf(groupPosition)));
					}
				} else {
					mGroupViewHolder.GroupItem.setDimLayoutVisible(openedGroupPositionMap.contains(String.valueOf(groupPosition)));
				}
				} else {
				   mGroupViewHolder.GroupItem.setDimLayoutVisible(openedGroupPositionMap.contains(String.valueOf(groupPosition)));
				}
				
				// Every row writes the same adapter-wide lock, so an animation in one row blocks
				// actions in all rows until it is released.
				mGroupViewHolder.GroupItem.setLockStatusListener(new BulbControlListGroupItem.LockStatusListener() {
					@Override
					public void onLock(boolean isLock) {
						mIsLockAnimationAction = isLock;
					}
				});
			}
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {

		// Same reuse pattern as group rows, with a child row view and its own holder.
		if (convertView == null) {
			convertView = new BulbControlListChildItem(mContext);
			mChildViewHolder = new ChildViewHolder();
			mChildViewHolder.ChildItem = (BulbControlListChildItem) convertView;
			convertView.setTag(mChildViewHolder);
		} else {
			mChildViewHolder = (ChildViewHolder) convertView.getTag();
		}

		// Child rows are registered for live dim updates only in groups that have a map from
		// onExtend.
		if (applyDimmingChildBulbMap.get(groupPosition) != null) {
			applyDimmingChildBulbMap.get(groupPosition).put(childPosition, mChildViewHolder.ChildItem);
		}

		if (mChildViewHolder != null) {
			final BulbControlChildModel bulbChildData = getChild(groupPosition, childPosition);

			if (bulbChildData != null) {
				mChildViewHolder.ChildItem.setUserActionListener(new BulbControlListChildItem.UserActionListener() {

					@Override
					public void onItemClick(int groupPosition, int childPosition) {

						long groupId = getGroupId(groupPosition);
						long childId = getChild(groupPosition, childPosition).id;
						BulbControlChildModel childData = getChild(groupPosition, childPosition);

						// Checks run in order: an unreachable bulb shows the disabled message. A
						// device type at or below DIMMABLE_LIGHT's value shows the dimmable-only
						// message. Only then is onItemClicked called with both ids.
						if (childData.reachable == false) {
							mBulbListUserAction.onShowDisabledBulbMessage(childData);
						} else if (childData.devicetype <= BulbModel.DeviceType.DIMMABLE_LIGHT.getValue()) {
							mBulbListUserAction.onShowOnlyDimmableBulbMessage();
						} else {
							mBulbListUserAction.onItemClicked(mPageType, groupId, childId);
						}
					}

					@Override
					public void onExtend(final BulbControlListChildItem childItem, final int groupPosition, final int childPosition) {

						if (!mIsLockAnimationAction) {
							childItem.setDimLayoutVisibleWithAnimation(true);
							openedChildPositionMap.add(String.valueOf(groupPosition) + String.valueOf(childPosition));
						}
					}

					@Override
					public void onCollapse(final BulbControlListChildItem childItem, final int groupPosition, final int childPosition) {

						if (!mIsLockAnimationAction) {
							childItem.setDimLayoutVisibleWithAnimation(false);
							openedChildPositionMap.remove(String.valueOf(groupPosition) + String.valueOf(childPosition));
						}
					}

					@Override
					public void onChangedCompleteDimValue(final BulbControlListChildItem childItem, final int groupPosition, final int childPosition,
							final int completeValue) {

						// The final value is stored in the model. At 0 the bulb is switched off
						// and its dim layout closed and forgotten. If every child in the group is
						// now off, the group power button is clicked with the child flag set, so
						// the group row updates but only the child callback reaches the listener.
						long groupId = getGroupId(groupPosition);
						long childId = getChild(groupPosition, childPosition).id;
						BulbControlChildModel childData = getChild(groupPosition, childPosition);						
						childData.dimValue = completeValue;

						if (childData.dimValue == 0) 
						{
							childData.isPowerOn = false;
							childItem.setPowerOnOff(false);
							childItem.setDimLayoutVisibleWithAnimation(false);
							openedChildPositionMap.remove(String.valueOf(groupPosition) + String.valueOf(childPosition));
						}
					
						boolean isChildAllOff = getGroupAllChildPowerOff(groupPosition);
						if(isChildAllOff && applyDimmingGroupBulbMap.get(groupPosition) != null) {
							isGroupPowerOffByChild = true;
							applyDimmingGroupBulbMap.get(groupPosition).getPowerBtn().performClick();
							isGroupPowerOffByChild = false;
						}

						if (mBulbListUserAction != null) {
							mBulbListUserAction.onChangedCompleteDimValueChild(groupId, childId, completeValue);
						}
					}

					@Override
					public void onChangingDimValue(final int groupPosition, final int childPosition, final int changingValue) {

						// The group row is updated live during a child drag. For children at 30
						// and 50, dragging the first to 70 gives an average of 60, so the group
						// seek bar moves to 60 and the dim value shows -1. Nothing updates if the
						// group row is not cached.
						BulbControlChildModel childData = getChild(groupPosition, childPosition);
						childData.dimValue = changingValue;

						int groupDimValue = getGroupLevel(groupPosition);
						BulbControlGroupModel groupData = getGroup(groupPosition);

						if (applyDimmingGroupBulbMap.get(groupPosition) == null) {
							return;
						}
						applyDimmingGroupBulbMap.get(groupPosition).setSeekBarValue(groupDimValue);

						boolean isAllSame = true;
						for (int i = 0; i < groupData.getChildList().size(); i++) {
							if (groupDimValue != getChild(groupPosition, i).dimValue) {
								isAllSame = false;
							}
						}

						applyDimmingGroupBulbMap.get(groupPosition).setDimValue(isAllSame ? groupDimValue : -1);
					}

					@Override
					public void onLightPowerOnOff(final BulbControlListChildItem childItem, final int groupPosition, final int childPosition, boolean isOn) {

						// An unreachable bulb only shows the disabled message, with no state
						// change. Otherwise the model and row are updated, the group seek bar is
						// refreshed, and turning off the group's last powered bulb also clicks the
						// group power button.
						if (!mIsLockAnimationAction) {
							long groupId = getGroupId(groupPosition);
							long childId = getChild(groupPosition, childPosition).id;
							BulbControlChildModel childData = getChild(groupPosition, childPosition);
							
							if(childData.reachable == false) {
								mBulbListUserAction.onShowDisabledBulbMessage(childData);
							} else {
								childData.isPowerOn = isOn;
								childItem.setPowerOnOff(isOn);

								int groupDimValue = getGroupLevel(groupPosition);
								if (applyDimmingGroupBulbMap.get(groupPosition) != null) {
									applyDimmingGroupBulbMap.get(groupPosition).setSeekBarValue(groupDimValue);
								}
								
								boolean isChildAllOff = getGroupAllChildPowerOff(groupPosition);
								if(isChildAllOff && applyDimmingGroupBulbMap.get(groupPosition) != null) {
									isGroupPowerOffByChild = true;
									applyDimmingGroupBulbMap.get(groupPosition).getPowerBtn().performClick();
								}

								if (mBulbListUserAction != null) {
									mBulbListUserAction.onPowerOnOffChild(groupId, childId, isOn);
								}
							}
						}
					}

					@Override
					public void onChangingDimPlusValue(final BulbControlListChildItem childItem, final int groupPosition, final int childPosition, final int currentValue) {
						
						long groupId = getGroupId(groupPosition);
						long childId = getChild(groupPosition, childPosition).id;
						BulbControlChildModel childData = getChild(groupPosition, childPosition);

						// The step is applied to the model here; a value past 100 is stepped back,
						// so 100 becomes 101 and then 100 again.
						childData.dimValue++;

						if (childData.dimValue == 0) {
							childData.isPowerOn = false;
							childItem.setPowerOnOff(false);
							childItem.setDimLayoutVisibleWithAnimation(false);
							openedChildPositionMap.remove(String.valueOf(groupPosition) + String.valueOf(childPosition));
						} else if (childData.dimValue > 100) {
							childData.dimValue--;
						}
						
						// The all-off check counts every child, reachable or not, and the flag is
						// cleared straight after the click so later group clicks report normally.
						boolean isChildAllOff = getGroupAllChildPowerOff(groupPosition);
						if(isChildAllOff) {
							isGroupPowerOffByChild = true;
							if (applyDimmingGroupBulbMap.get(groupPosition) != null) {
								applyDimmingGroupBulbMap.get(groupPosition).getPowerBtn().performClick();
							}
							isGroupPowerOffByChild = false;
						}

						if (mBulbListUserAction != null) {
							// The listener receives the row's currentValue, not the model's
							// dimValue updated above.
							mBulbListUserAction.onChangedDimValuePlusChild(groupId, childId, currentValue);
						}
					}

					@Override
					public void onChangingDimMinusValue(final BulbControlListChildItem childItem, final int groupPosition, final int childPosition, final int currentValue) {
						
						long groupId = getGroupId(groupPosition);
						long childId = getChild(groupPosition, childPosition).id;
						BulbControlChildModel childData = getChild(groupPosition, childPosition);

						// Stepping down to 0, for example from 1, switches the bulb off, closes
						// its dim layout and forgets its open state.
						childData.dimValue--;

						if (childData.dimValue == 0) {
							childData.isPowerOn = false;
							childItem.setPowerOnOff(false);
							childItem.setDimLayoutVisibleWithAnimation(false);
							openedChildPositionMap.remove(String.valueOf(groupPosition) + String.valueOf(childPosition));
						} else if (childData.dimValue > 100) {
							childData.dimValue--;
						}
						
						boolean isChildAllOff = getGroupAllChildPowerOff(groupPosition);
						if(isChildAllOff) {
							isGroupPowerOffByChild = true;
							if (applyDimmingGroupBulbMap.get(groupPosition) != null) {
								applyDimmingGroupBulbMap.get(groupPosition).getPowerBtn().performClick();
							}
							isGroupPowerOffByChild = false;
						}						

						if (mBulbListUserAction != null) {
							mBulbListUserAction.onChangedDimValueMinusChild(groupId, childId, currentValue);
						}
					}

					
               @Override
               public void onRedraw() {
                  notifyDataSetChanged();
               }
				});

				mChildViewHolder.ChildItem.setListView((ListView) parent);
				mChildViewHolder.ChildItem.setGroupPosition(groupPosition);
				mChildViewHolder.ChildItem.setChildPosition(childPosition);
				// Each bind fully refreshes the row from the model, because recycled views still
				// hold the previous bulb's state.
				mChildViewHolder.ChildItem.setLightType(bulbChildData.type.getIconResource());
				mChildViewHolder.ChildItem.setLightColor(bulbChildData.color);
				mChildViewHolder.ChildItem.setLightName(bulbChildData.lampName);
				mChildViewHolder.ChildItem.setDimValue(bulbChildData.dimValue);
				mChildViewHolder.ChildItem.setSeekBarValue(bulbChildData.dimValue);
				mChildViewHolder.ChildItem.setPowerOnOff(bulbChildData.isPowerOn);
				mChildViewHolder.ChildItem.setReachable(bulbChildData.reachable);

				// During a full power-off or this group's power animation, an open child dim
				// layout is closed with animation; otherwise its visibility comes from the open
				// set.
				if (isAllPowerOff || (isGroupPowerOffMap.get(groupPosition) != null && isGroupPowerOffMap.get(groupPosition).booleanValue())) {
					if (openedChildPositionMap.size() > 0 && openedChildPositionMap.contains(String.valueOf(groupPosition) + String.valueOf(childPosition))) {
							mChildViewHolder.ChildItem.setDimLayoutVisibleWithAnimation(false);
					} else {
					      mChildViewHolder.ChildItem.setDimLayoutVisible(openedChildPositionMap.contains(String.valueOf(groupPosition) + String.valueOf(childPosition)));
					}
				} else {
				   mChildViewHolder.ChildItem.setDimLayoutVisible(openedChildPositionMap.contains(String.valueOf(groupPosition) + String.valueOf(childPosition)));
				}
				
				// Lock animation
				mChildViewHolder.ChildItem.setLockStatusListener(new BulbControlListChildItem.LockStatusListener() {

					@Override
					public void onLock(boolean isLock) {
						mIsLockAnimationAction = isLock;
					}
				});

				// Background
				if (bulbDataList.get(groupPosition).getChildList().size() == 1) {
					mChildViewHolder.ChildItem.setBackgroundImage(R.drawable.bg_roundbox_selector);
				} else if (childPosition == 0) {
					mChildViewHolder.ChildItem.setBackgroundImage(R.drawable.bg_roundbox_top_selector);
				} else if (isLastChild) {
					mChildViewHolder.ChildItem.setBackgroundImage(R.drawable.bg_roundbox_bottom_selector);
				} else {
					mChildViewHolder.ChildItem.setBackgroundImage(R.drawable.bg_roundbox_middle_selector);
				}
				
				// Only the last child of the last group gets the bottom margin.
				if(groupPosition == getGroupCount() -1 && childPosition == getChildrenCount(groupPosition) -1) {
					mChildViewHolder.ChildItem.setBottomMargin(true);
				} else {
					mChildViewHolder.ChildItem.setBottomMargin(false);
				}
			}
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}

	public class GroupViewHolder {
		BulbControlListGroupItem GroupItem = null;
	}

	public class ChildViewHolder {
		BulbControlListChildItem ChildItem = null;
	}

	/**
	 * True as soon as one child is reachable; a group with no children is unreachable.
	 */
	private boolean getGroupReachable(int groupPosition) {
		boolean reachable = false;
		
		BulbControlGroupModel bulbGroupData = getGroup(groupPosition);
		for (int i = 0; i < bulbGroupData.getChildList().size(); i++) {
			if(getChild(groupPosition, i).reachable == true) {
				reachable = true;	
				break;
			}
		}		
		return reachable;
	}

	
	/**
	 * A child counts as on only if it is also reachable, so an unreachable bulb marked on leaves
	 * the group shown as off.
	 */
	private boolean getGroupOnOff(int groupPosition) {
		boolean onoff = false;
		
		BulbControlGroupModel bulbGroupData = getGroup(groupPosition);
		for (int i = 0; i < bulbGroupData.getChildList().size(); i++) {
			if(getChild(groupPosition, i).isPowerOn && getChild(groupPosition, i).reachable) {
				onoff = true;		
				break;
			}
		}
		
		return onoff;
	}

	/**
	 * Integer average, truncated: children at 33, 34 and 34 sum to 101, giving 33.
	 */
	private int getGroupLevel(int groupPosition) {
		int level = 0;
		BulbControlGroupModel bulbGroupData = getGroup(groupPosition);
		for (int i = 0; i < bulbGroupData.getChildList().size(); i++) {
			level += getChild(groupPosition, i).dimValue;
		}
		return (int) (level / bulbGroupData.getChildList().size());
	}
	
	/**
	 * Ignores reachability, so an unreachable bulb still marked on keeps this false; an empty
	 * group gives true.
	 */
	private boolean getGroupAllChildPowerOff(int groupPosition) {
		boolean isAllChildPowerOff = true;
		
		BulbControlGroupModel bulbGroupData = getGroup(groupPosition);
		for (int i = 0; i < bulbGroupData.getChildList().size(); i++) {
			if(getChild(groupPosition, i).isPowerOn) {
				isAllChildPowerOff = false;
			}
		}
		
		return isAllChildPowerOff;
	}
		
	/**
	 * Compares neighbouring pairs, which makes all values equal when every pair matches. The loop
	 * stops one short so i + 1 stays in range, and zero or one child gives true.
	 */
	private boolean getGroupAllChildLevelSame(int groupPosition) {
		boolean isAllChildLevelSame = true;
		
		BulbControlGroupModel bulbGroupData = getGroup(groupPosition);
		for (int i = 0; i < bulbGroupData.getChildList().size() - 1; i++) {
			if(getChild(groupPosition, i).dimValue != getChild(groupPosition, i + 1).dimValue) {
				isAllChildLevelSame = false;
			}
		}
		
		return isAllChildLevelSame;		
	}

	/**
	 * Returns the adapter's own list, so changes made by the caller show up in the rows after the
	 * next redraw.
	 */
	public ArrayList<BulbControlGroupModel> getBulbDataList() {
		return bulbDataList;
	}

	/**
	 * Sets the power of every reachable bulb, then redraws with isAllPowerOff set so open dim
	 * layouts animate closed. After powerOffAniTime all open group and child states are cleared
	 * and the list redraws, for both on and off.
	 */
	public void allBulbPowerOnOff(boolean isOn) {
		
		isAllPowerOff = true;
		
		for (int i = 0; i < bulbDataList.size(); i++) {
			BulbControlGroupModel bulbControlGroupModel = bulbDataList.get(i);
					
		   boolean isReachable = getGroupReachable(i);
		   if(isReachable) {
			   for (final BulbControlChildModel bulbControlChildModel : bulbControlGroupModel.getChildList()) {
					if(bulbControlChildModel.reachable) {
						bulbControlChildModel.isPowerOn = isOn;
					}
				}
		    }
		}
		
		notifyDataSetChanged();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isAllPowerOff = false;
				openedGroupPositionMap.clear();
				openedChildPositionMap.clear();					
				notifyDataSetChanged();
			}
		}, powerOffAniTime);
	}

	/**
	 * True unless some bulb is both on and reachable; the break leaves only the inner loop, and an
	 * empty list gives true.
	 */
	public boolean isAllBulbOff() {
		boolean isAllBulbOff = true;

		for (BulbControlGroupModel bulbControlGroupModel : bulbDataList) {
			for (BulbControlChildModel bulbControlChildModel : bulbControlGroupModel.getChildList()) {
			   if (bulbControlChildModel.isPowerOn && bulbControlChildModel.reachable) {
			      isAllBulbOff = false;
			      break;
			   }
			}
		}
		return isAllBulbOff;
	}
	
	/**
	 * True unless at least one bulb is reachable; an empty list also gives true.
	 */
	public boolean isAllBulbUnreachable() {
      boolean isAllBulbUneachable = true;

      for (BulbControlGroupModel bulbControlGroupModel : bulbDataList) {
         for (BulbControlChildModel bulbControlChildModel : bulbControlGroupModel.getChildList()) {
            if (bulbControlChildModel.reachable) {
               isAllBulbUneachable = false;
               break;
            }
         }
      }
      return isAllBulbUneachable;
   }

	/**
	 * Callbacks carry model ids from getGroupId and the child models. A childId of -1 comes from a
	 * tap on the group row and means the whole group.
	 */
	public interface BulbListUserAction {
		public void onItemClicked(PageType pageType, long groupId, long childId);
		public void onChangedCompleteDimValueGroup(long groupId, int completeValue);
		public void onChangedCompleteDimValueChild(long groupId, long childId, int completeValue);
		public void onChangedDimValuePlusGroup(long groupId, int currentValue);
		public void onChangedDimValueMinusGroup(long groupId, int currentValue);
		public void onChangedDimValuePlusChild(long groupId, long childId, int currentValue);
		public void onChangedDimValueMinusChild(long groupId, long childId, int currentValue);
		public void onPowerOnOffGroup(long groupId, boolean isOn);
		public void onPowerOnOffChild(long groupId, long childId, boolean isOn);
		public void onShowDisabledBulbMessage(BulbControlChildModel childModel);
		public void onShowOnlyDimmableBulbMessage();
	}
}
