/*
 * Collects the schedules returned by a paged schedule query. Each response page carries a request
 * echo (cmd, type, group, index), an optional error block and a more index. Pages are combined
 * with addAllScheduleEntity, which appends the other page's schedules and takes over its more
 * index. isMore uses that index to decide whether another page is expected, and returns false only
 * for 255.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

import java.util.LinkedList;
import java.util.List;

public class AllScheduleEntity {
    private static final String TAG = AllScheduleEntity.class.getName();

    @SerializedName("request")
    public Request request = new Request();

    private class Request {
        @SerializedName("cmd")
        public String cmd;
        @SerializedName("type")
        public String type;
        @SerializedName("group")
        public String group;
        @SerializedName("index")
        public String index;

        @Override
        public String toString() {
            final String cmdMessage = "cmd = " + cmd + "\n";
            final String typeMessage = "type = " + type + "\n";
            final String groupMessage = "group = " + group + "\n";
            final String indexMessage = "index = " + index + "\n";

            return "// Request /////////////////////////////////////////////////////////////////////////////////////\n"
                    + cmdMessage + typeMessage + groupMessage + indexMessage;
        }
    }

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
     * Has no serialized name of its own and is filled through addScheduleInfo and
     * addAllScheduleEntity; insertion order follows the order in which pages were merged.
     */
    private List<ScheduleEntity> scheduleEntityList = new LinkedList<ScheduleEntity>();

    @SerializedName("more")
    public String more;

    /**
     * Prints each schedule followed by a divider and then the more index, or only the error when
     * isSuccess is false.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("// AllScheduleEntity\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");

        if (isSuccess()) {
            for (ScheduleEntity scheduleEntity : scheduleEntityList) {
                stringBuilder.append(scheduleEntity.toString());
                stringBuilder.append("------------------------------------------------------------------------------------------------\n");
            }
            stringBuilder.append("more = " + more + "\n");
        } else {
            stringBuilder.append(error.toString());
        }

        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("\n");

        return stringBuilder.toString();
    }

    /**
     * Success depends only on more being present, not on the error fields, so a response without
     * more counts as failure even when no error was returned.
     */
    public boolean isSuccess() {
        boolean ret = false;
        if (more != null) {
            ret = true;
        }
        return ret;
    }

    public Exception getException() {
        return ExceptionHandler.getException(error.code, error.description);
    }

    /**
     * Appends a single schedule without any duplicate check.
     */
    public void addScheduleInfo(ScheduleEntity ScheduleEntity) {
        scheduleEntityList.add(ScheduleEntity);
    }

    /**
     * Appends the other entity's schedules and overwrites this more index with the other's;
     * merging pages 1 and then 2 leaves page 2's index.
     */
    public void addAllScheduleEntity(AllScheduleEntity allScheduleEntity) {
        List<ScheduleEntity> scheduleEntityList = allScheduleEntity.getScheduleEntityList();
        for (ScheduleEntity scheduleEntity : scheduleEntityList) {
            this.scheduleEntityList.add(scheduleEntity);
        }
        more = allScheduleEntity.getMoreIndex();
    }

    /**
     * Returns the live list, so changes made by the caller alter this entity.
     */
    public List<ScheduleEntity> getScheduleEntityList() {
        return scheduleEntityList;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getMoreIndex() {
        return more;
    }

    /**
     * Parses more as a decimal integer: "255" gives false and "4" gives true; a null or
     * non-numeric value throws NumberFormatException.
     */
    public boolean isMore() {
        return Integer.parseInt(more) == 255 ? false : true;
    }
}
