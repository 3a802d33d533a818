/*
 * Holds the parsed reply to a search status query: the request echo, an error block, and three
 * status strings for count, searching and networksetup. The constructor creates the request and
 * error objects so that isSuccess can read error fields at once. isSuccess chooses whether
 * toString prints the status values or the error. The status strings are exposed both raw, through
 * getters, and as booleans, through isSearching and isNetworkSetup.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class SearchNewEntity {
    
    private static final String TAG = SearchNewEntity.class.getName();

    @SerializedName("request") public Request request;
    @SerializedName("error") public Error error;
    /**
     * Kept as a string; nothing here converts it to a number, so callers parse it themselves.
     */
    @SerializedName("count") public String count;
    @SerializedName("searching") public String searching;
    @SerializedName("networksetup") public String networksetup;
    
    /**
     * Creates both blocks before Gson fills them; the status strings stay null when their keys are
     * absent.
     */
    public SearchNewEntity() {
        this.request = new Request();
        this.error = new Error();
    }
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("// SearchNewEntity\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        // On success the three status values are printed through their getters; otherwise only the
        // error block is printed.
        if (this.isSuccess()) {
            stringBuilder.append("count = " + getCount() + "\n");
            stringBuilder.append("searching = " + getSearching() + "\n");
            stringBuilder.append("networksetup = " + getNetworkSetup() + "\n");
        } else {
            stringBuilder.append(error.toString());
        }
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }   
    
    public String getCount() {
        return count;
    }

    public String getSearching() {
        return searching;
    }

    public String getNetworkSetup() {
        return networksetup;
    }
    
    /**
     * Success only when both code and description are null. Code "9" with no description already
     * counts as failure.
     */
    public boolean isSuccess() {
        boolean ret = false;
        
        if (this.error.code == null && 
                this.error.description == null) {
            ret = true;
        }
        return ret;
    }
    
    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case; null, "1" or "yes" all
     * give false.
     */
    public boolean isSearching() {
        return Boolean.parseBoolean(searching);
    }
    
    /**
     * Uses the same parsing as isSearching: a missing key gives false.
     */
    public boolean isNetworkSetup() {
        return Boolean.parseBoolean(networksetup);
    }

    /**
     * ExceptionHandler maps the error strings; called after isSuccess is false, at least one of
     * them is set.
     */
    public Exception getException() {
        return ExceptionHandler.getException(error.code, error.description);
    }
    
    /**
     * Public, unlike the nested types of most other entities, so callers can read cmd and type
     * directly.
     */
    public class Request {
        @SerializedName("cmd") public String cmd;
        @SerializedName("type") public String type;
        
        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("// Request /////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append("cmd = " + cmd + "\n");
            stringBuilder.append("type = " + type + "\n");
            return stringBuilder.toString();
        }
    }
    
    public class Error {
        @SerializedName("code") public String code;
        @SerializedName("description") public String description;
        @Override        
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("// Error ///////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append("code = " + code + "\n");
            stringBuilder.append("description = " + description + "\n");
            return stringBuilder.toString();
        }
    }
}
