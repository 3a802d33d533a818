/*
 * Holds a flat JSON reply with method, issueid and pload fields, plus a top-level code and
 * description instead of a nested error object. With no nested objects the constructor has nothing
 * to create; isSuccess and getException both read code and description directly.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class EncryptEntity
{
	private static final String TAG = EncryptEntity.class.getName();
	
	@SerializedName("method")
	public String method;
	@SerializedName("issueid")
	public String issueid;
	@SerializedName("pload")
	public String pload;
	@SerializedName("code")
	public String code;
	@SerializedName("description")
	public String description;
	
	/**
	 *	Constructor. 
	 */
	public EncryptEntity()
	{
		
	}

	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("// EncryptEntity\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("method = " + method + "\n");
		stringBuilder.append("issueId = " + issueid + "\n");
		stringBuilder.append("pload = " + pload + "\n");
		stringBuilder.append("code = " + code + "\n");
		stringBuilder.append("description = " + description + "\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("\n");
		
		return stringBuilder.toString();
	}
	
	public boolean isSuccess()
	{
		boolean ret = false;
		
		
		// Any non-null code or description marks a failure; a reply carrying only method, issueid
		// and pload counts as success.
		if(code == null && description == null)
			ret = true;
		else
			ret = false;
		
		return ret;
	}
	
	public Exception getException()
	{
		// Passes the two top-level fields straight through, nulls included.
		return ExceptionHandler.getException(code, description);
	}
}
