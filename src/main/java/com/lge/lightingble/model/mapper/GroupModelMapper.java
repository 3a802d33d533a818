/*
 * Copies domain Group objects into GroupModel objects, including the light value, the on/level/rgb
 * state and the four widget settings. The list version maps each group in order into a LinkedList.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.domain.type.Group;
import com.lge.lightingble.model.GroupModel;

import java.util.LinkedList;
import java.util.List;

public class GroupModelMapper {

    public GroupModelMapper() {
    }

    public GroupModel transform(Group group) {
        GroupModel model = new GroupModel();
        model.id = group.id;
        model.name = group.name;
        // Takes a clone of group.light rather than sharing the reference with the domain object.
        model.light = group.light.clone();
        model.state.on = group.state.on;
        model.state.level = group.state.level;
        model.state.rgb = group.state.rgb;
        model.pos = group.pos;
        // The widget values are written into the widget object the new model already holds rather
        // than assigning group.widget.
        model.widget.w2x1 = group.widget.w2x1;
        model.widget.w4x1 = group.widget.w4x1;
        model.widget.w4x2 = group.widget.w4x2;
        model.widget.w4x2_dim = group.widget.w4x2_dim;
        return model;
    }

    public List<GroupModel> transform(List<Group> list) {
        List<GroupModel> itemList = new LinkedList<GroupModel>();
        for (Group group : list) {
            GroupModel item = transform(group);
            if (group != null) {
                itemList.add(item);
            }
        }
        return itemList;
    }

}
