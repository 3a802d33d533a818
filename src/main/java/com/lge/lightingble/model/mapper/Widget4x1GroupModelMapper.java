/*
 * Builds CommonLightGroupModel entries for the 4x1 widget from GroupModel groups, setting isWidget
 * from the group's 4x1 widget flag. The list overload leaves out groups whose id is 0.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.GroupModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Widget4x1GroupModelMapper {
	public Widget4x1GroupModelMapper() {
	}

	public CommonLightGroupModel transform(GroupModel group) {


		CommonLightGroupModel result = new CommonLightGroupModel();
		// group.widget must be non-null, or reading w4x1 throws NullPointerException.
		result.isWidget = group.widget.w4x1;
		result.groupId = group.id;

		result.groupName = group.name;

		return result;
	}

	public List<CommonLightGroupModel> transform(List<GroupModel> groups) {

		List<CommonLightGroupModel> resultList = new ArrayList<>();

		Iterator i = groups.iterator();
		while (i.hasNext()) {
			GroupModel temp = (GroupModel) i.next();

			// Unlike the 2x1 mapper, groups with no lights are kept here. Only an id of 0 excludes
			// a group.
			if(temp.id != 0) {

				CommonLightGroupModel result = this.transform(temp);
				if (result != null) {
					resultList.add(result);
				}
			}
		}
		return resultList;
	}
}
