/*
 * Gathers the groups from one or more group query responses into a single list. Responses echo
 * cmd, type, group and id and may carry an error block. Groups are added one at a time with
 * addGroupInfo, or merged in from another entity with addAllGroupEntity. There is no more index,
 * so success is judged only from the error fields.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

import java.util.LinkedList;
import java.util.List;

public class AllGroupEntity {
    private static final String TAG = AllGroupEntity.class.getName();

    @SerializedName("request")
    public Request request = new Request();

    private class Request {
        @SerializedName("cmd")
        public String cmd;
        @SerializedName("type")
        public String type;
        @SerializedName("group")
        public String group;
        @SerializedName("id")
        public String id;

        @Override
        public String toString() {
            final String cmdMessage = "cmd = " + cmd + "\n";
            final String typeMessage = "type = " + type + "\n";
            final String groupMessage = "group = " + group + "\n";
            final String idMessage = "id = " + id + "\n";

            return "// Request /////////////////////////////////////////////////////////////////////////////////////\n"
                    + cmdMessage + typeMessage + groupMessage + idMessage;
        }
    }

    /**
     * Defaults to an empty error, so a response without an error object reads as success.
     */
    @SerializedName("error")
    public Error error = new Error();

    private class Error {
        @SerializedName("code")
        public String code;
        @SerializedName("description")
        public String description;

        @Override
        public String toString() {
            final String codeMessage = "code = " + code + "\n";
            final String descriptionMessage = "description = " + description + "\n";

            return "// Error ///////////////////////////////////////////////////////////////////////////////////////\n"
                    + codeMessage + descriptionMessage;
        }
    }

    /**
     * Has no serialized name of its own and is filled only through the add methods, in insertion
     * order.
     */
    private List<GroupEntity> groupEntityList = new LinkedList<GroupEntity>();

    /**
     * Lists each group followed by a divider, or only the error when isSuccess is false; an empty
     * list prints just the frame.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("// AllGroupEntity\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");

        if (isSuccess()) {
            for (GroupEntity groupEntity : groupEntityList) {
                stringBuilder.append(groupEntity.toString());
                stringBuilder.append("------------------------------------------------------------------------------------------------\n");
            }
        } else {
            stringBuilder.append(error.toString());
        }

        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("\n");

        return stringBuilder.toString();
    }

    /**
     * True only when both the error code and the description are null.
     */
    public boolean isSuccess() {
        boolean ret = false;
        if (error.code == null && error.description == null) {
            ret = true;
        }
        return ret;
    }

    public Exception getException() {
        return ExceptionHandler.getException(error.code, error.description);
    }

    public void addGroupInfo(GroupEntity groupEntity) {
        groupEntityList.add(groupEntity);
    }

    /**
     * Appends the other entity's groups after this one's; nothing else is copied, and duplicate
     * groups are kept.
     */
    public void addAllGroupEntity(AllGroupEntity allGroupEntity) {
        List<GroupEntity> groupEntityList = allGroupEntity.getGroupEntityList();
        for (GroupEntity groupEntity : groupEntityList) {
            this.groupEntityList.add(groupEntity);
        }
    }

    /**
     * Returns the live list, so changes made by the caller alter this entity.
     */
    public List<GroupEntity> getGroupEntityList() {
        return groupEntityList;
    }
}
