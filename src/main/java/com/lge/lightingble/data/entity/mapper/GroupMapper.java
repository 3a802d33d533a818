/*
 * Builds domain Group objects from three sources: GroupEntity from the gateway with string fields,
 * GroupDao rows with widget flags, and UserGroupDao rows without them. Entity input is parsed into
 * numbers and booleans, and DAO input, which stores member lights as one comma-separated string,
 * is split into an array. All paths write into group.state, and the GroupDao path also into
 * group.widget, so Group must create both objects itself. A null source gives a default Group.
 */
package com.lge.lightingble.data.entity.mapper;

import com.lge.lightingble.data.entity.GroupEntity;
import com.lge.lightingble.data.gateway.ormdb.GroupDao;
import com.lge.lightingble.data.gateway.ormdb.UserGroupDao;
import com.lge.lightingble.domain.type.Group;

import java.util.LinkedList;
import java.util.List;

// Entity 를 Domain Type 으로 Mapping 하는 Class.
public class GroupMapper
{

    /**
     * id and state.level go through Integer.parseInt and throw on null or non-numeric text.
     * state.on uses Boolean.parseBoolean, which yields false for null. A null groupEntity.state
     * throws NullPointerException.
     */
    public Group transform(GroupEntity groupEntity)
    {
        Group       group = new Group();

        if ( groupEntity != null )
        {
            group.id            = Integer.parseInt(groupEntity.id);
            group.name          = groupEntity.name;
            group.light         = groupEntity.lights;
            group.state.on      = Boolean.parseBoolean(groupEntity.state.on);
            group.state.level   = Integer.parseInt(groupEntity.state.level);
            group.state.rgb     = groupEntity.state.rgb;
        }

        return  group;
    }

    public Group transform(GroupDao groupDao)
    {
        Group       group = new Group();

        if ( groupDao != null )
        {
            group.id            = groupDao.gid;
            group.name          = groupDao.name;
            // The stored list is split on commas, e.g. "3,7,12" gives {"3","7","12"}; a null light
            // column throws NullPointerException.
            group.light         = groupDao.light.split(",");
            group.state.on      = groupDao.state_on;
            group.state.level   = groupDao.state_level;
            group.state.rgb     = groupDao.state_rgb;
            group.state.ct      = groupDao.state_ct;
            group.pos           = groupDao.pos;

            // Only GroupDao carries home-screen widget flags; the UserGroupDao path below leaves
            // group.widget at its defaults.
            group.widget.w2x1       = groupDao.widget_2x1;
            group.widget.w4x1       = groupDao.widget_4x1;
            group.widget.w4x2       = groupDao.widget_4x2;
            group.widget.w4x2_dim   = groupDao.widget_4x2_dim;
        }

        return  group;
    }

    /**
     * Same mapping as the GroupDao path without the widget fields; light must be non-null for
     * split to work.
     */
    public Group transform(UserGroupDao userGroupDao)
    {
        Group       group = new Group();

        if ( userGroupDao != null )
        {
            group.id            = userGroupDao.gid;
            group.name          = userGroupDao.name;
            group.light         = userGroupDao.light.split(",");
            group.state.on      = userGroupDao.state_on;
            group.state.level   = userGroupDao.state_level;
            group.state.rgb     = userGroupDao.state_rgb;
            group.state.ct      = userGroupDao.state_ct;
            group.pos           = userGroupDao.pos;
        }

        return  group;
    }

    /**
     * Dispatches in the order GroupEntity, GroupDao, UserGroupDao and keeps input order in a new
     * LinkedList; an empty input gives an empty list.
     */
    public List<Group> transform(List<?> tGroupList)
    {
        List<Group>      groupList  = new LinkedList<Group>();
        Group            group = null;

        for(int n= 0; n < tGroupList.size(); n++)
        {
            if ( tGroupList.get(n) instanceof GroupEntity)
            {
                group = transform( ((GroupEntity)tGroupList.get(n)) );
            }
            else if ( tGroupList.get(n) instanceof GroupDao)
            {
                group = transform( ((GroupDao)tGroupList.get(n)) );
            }
            else if ( tGroupList.get(n) instanceof UserGroupDao )
            {
                group = transform( ((UserGroupDao)tGroupList.get(n)) );
            }

            if ( group != null )
            {
                groupList.add(group);
            }
        }

        return  groupList;
    }


}
