/*
 * Holds the parsed reply that delivers nval, eval and issueid under a success key. Gson fills the
 * success block. The three getters expose its fields, and isSuccess passes only when all three are
 * present. There is no error block, so getException cannot report a cause and returns a bare
 * exception.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;

public class PublicKeyEntity {
    private static final String TAG = PublicKeyEntity.class.getName();

    /**
     * Created eagerly so the getters return null instead of throwing when the reply has no success
     * key.
     */
    @SerializedName("success") public Success success = new Success();
    
    public String getNval() {return success.nval;}
    public String getEval() {return success.eval;}
    public String getIssueId() {return success.issueid;}
    
    @Override
    public String toString() {
        String line = "//--------------------------------------------------------------------------------------------//\n";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append(line);
        stringBuilder.append("// PublicEntity\n");
        stringBuilder.append(line);
        stringBuilder.append(success.toString());
        stringBuilder.append(line);
        stringBuilder.append(line);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }   

    /**
     * All three values must be non-null; if any one is missing, for example issueid, the result is
     * false.
     */
    public boolean isSuccess() {
        boolean ret = false;
        
        if (this.getNval() != null &&
                this.getEval() != null &&
                this.getIssueId() != null) {
            ret = true;
        }
        return ret;
    }

    /**
     * The exception carries no message or cause, because this reply type has nothing but the
     * success fields to draw on.
     */
    public Exception getException() {
        return new Exception();
    }
    
    private class Success {
        @SerializedName("nval") public String nval;
        @SerializedName("eval") public String eval;
        @SerializedName("issueid") public String issueid;

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("// Success /////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append("nval = " + nval + "\n");
            stringBuilder.append("eval = " + eval + "\n");
            stringBuilder.append("issueid = " + issueid + "\n");
            return stringBuilder.toString();
        }
    }
}
