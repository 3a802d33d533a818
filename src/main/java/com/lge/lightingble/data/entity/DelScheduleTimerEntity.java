/*
 * Wraps the reply to a schedule-timer delete request: a success block echoing cmd, type, group and
 * the schedule id sid, and an error block. Both are created in the constructor, so an absent key
 * leaves an empty object rather than null. Success and its Request are public, so callers can read
 * the echoed sid, while Error stays private and is reached only through isSuccess and
 * getException.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class DelScheduleTimerEntity
{
	private static final String TAG = DelScheduleTimerEntity.class.getName();

	@SerializedName("success")
	public Success success;
	@SerializedName("error")
	public Error error;

	public DelScheduleTimerEntity()
	{
		this.success = new Success();
		this.error = new Error();
	}

	
	
	public class Success
	{
		@SerializedName("request")
		public Request request;
		
		public Success()
		{
			// Ensures Success.toString has a Request to print even when the JSON omits it.
			this.request = new Request();
		}
		
		
		public class Request
		{
			@SerializedName("cmd")
			public String cmd;
			@SerializedName("type")
			public String type;
			@SerializedName("group")
			public String group;
			/**
			 * Unlike the other request echoes, the target id arrives as the string sid, not a
			 * numeric id.
			 */
			@SerializedName("sid")
			public String sid;
			
			@Override
			public String toString()
			{
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("// Request /////////////////////////////////////////////////////////////////////////////////////\n");
				stringBuilder.append("cmd = " + this.cmd + "\n");
				stringBuilder.append("type = " + this.type + "\n");
				stringBuilder.append("group = " + this.group + "\n");
				stringBuilder.append("sid = " + this.sid + "\n");
				
				return stringBuilder.toString();
			}
		}
		
		
		@Override
		public String toString()
		{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("// Success /////////////////////////////////////////////////////////////////////////////////////\n");
			stringBuilder.append(this.request.toString());
			
			return stringBuilder.toString();
		}
	}
	
	private class Error
	{
		@SerializedName("code")
		public String code;
		@SerializedName("description")
		public String description;
		
		public Error()
		{
			
		}

		@Override
		public String toString()
		{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("// Error ///////////////////////////////////////////////////////////////////////////////////////\n");
			stringBuilder.append("code = " + this.code + "\n");
			stringBuilder.append("description = " + this.description + "\n");
			
			return stringBuilder.toString();
		}
	}
	
	public boolean isSuccess()
	{
		boolean ret = false;
		
		
		// Both error fields must be null for success; code "7" alone makes this false.
		if(this.error.code == null && this.error.description == null)
			ret = true;
		else
			ret = false;
		
		return ret;
	}
	
	public Exception getException()
	{
		// Fields are passed unchanged, so on a successful reply both arguments are null.
		return ExceptionHandler.getException(this.error.code, this.error.description);
	}
}
