/*
 * Collects the bulbs returned by a paged bulb query. Each response page carries a request echo, an
 * optional error block and a more index. Pages are merged into one entity with addAllBulbEntity,
 * which appends the other page's bulbs and takes over its more index. isMore reads that index to
 * tell whether another page is expected; it returns false only when the index is 255.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

import java.util.LinkedList;
import java.util.List;

/**
 * parsing json allbulb
 */
public class AllBulbEntity {
    private static final String TAG = AllBulbEntity.class.getName();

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
     * Has no serialized name of its own and is filled through addBulbInfo and addAllBulbEntity;
     * the LinkedList keeps insertion order, so bulbs appear in the order pages were merged.
     */
    private List<BulbEntity> bulbEntityList = new LinkedList<BulbEntity>();

    @SerializedName("more")
    public String more;

    /**
     * Prints each bulb followed by a divider and then the more index, or only the error when
     * isSuccess is false.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("// AllBulbEntity\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");

        if (isSuccess()) {
            for (BulbEntity bulbEntity : bulbEntityList) {
                stringBuilder.append(bulbEntity.toString());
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
     * Success depends only on more having been set, not on the error block, so a response with no
     * more value counts as failure even if no error was given.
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

    public void addBulbInfo(BulbEntity bulbEntity) {
        bulbEntityList.add(bulbEntity);
    }

    /**
     * Appends the other entity's bulbs and replaces this more index with its own, so after merging
     * page 1 and then page 2 the index is the one from page 2.
     */
    public void addAllBulbEntity(AllBulbEntity allBulbEntity) {
        List<BulbEntity> bulbEntityList = allBulbEntity.getBulbEntityList();
        for (BulbEntity bulbEntity : bulbEntityList) {
            this.bulbEntityList.add(bulbEntity);
        }
        more = allBulbEntity.getMoreIndex();
    }

    /**
     * Returns the live list, so changes made by the caller alter this entity.
     */
    public List<BulbEntity> getBulbEntityList() {
        return bulbEntityList;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getMoreIndex() {
        return more;
    }

    /**
     * Parses more as a decimal integer: "255" gives false and "3" gives true; a null or
     * non-numeric value throws NumberFormatException.
     */
    public boolean isMore() {
        return Integer.parseInt(more) == 255 ? false : true;
    }
}
