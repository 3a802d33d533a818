/*
 * Wraps the reply to a change-bulb-info request, which echoes the command, the bulb id and the new
 * name, group id and shape type. The success and error blocks are both created in the constructor,
 * so Gson only overwrites whichever the JSON contains and the other stays empty but readable.
 * isSuccess judges the reply from the error block alone; toString and getException build on that
 * verdict.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class ChangeBulbInfoEntity
{
	private static final String TAG = ChangeBulbInfoEntity.class.getName();
	
	@SerializedName("success")
	public Success success;
	@SerializedName("error")
	public Error error;
	
	/**
	 *	Constructor. 
	 */
	public ChangeBulbInfoEntity()
	{
		success = new Success();
		error = new Error();
	}

	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("// ChangeBulbInfoEntity\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		// The verdict picks which block is shown, so the dump of a failed reply never includes the
		// echoed request.
		if(isSuccess() == true)
		{
			stringBuilder.append(success.toString());
		}
		else
		{
			stringBuilder.append(error.toString());
		}
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("\n");
		
		return stringBuilder.toString();
	}
	
	private class Success
	{
		@SerializedName("request")
		public Request request;
		
		/**
		 * Without this Request, toString would fail on a reply whose success object has no request
		 * key.
		 */
		public Success()
		{
			request = new Request();
		}
		
		@Override
		public String toString()
		{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("// Success /////////////////////////////////////////////////////////////////////////////////////\n");
			stringBuilder.append(request.toString());
			
			return stringBuilder.toString();
		}
		
		private class Request
		{
			@SerializedName("cmd")
			public String cmd;
			@SerializedName("type")
			public String type;
			@SerializedName("group")
			public String group;
			/**
			 * id is a long while gid and shapetype are ints; all three read as 0 when missing, so
			 * a zero cannot be told apart from an absent value.
			 */
			@SerializedName("id")
			public long id;
			@SerializedName("name")
			public String name;
			@SerializedName("gid")
			public int gid;
			@SerializedName("shapetype")
			public int shapetype;
			
			@Override
			public String toString()
			{
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("// Request /////////////////////////////////////////////////////////////////////////////////////\n");
				stringBuilder.append("cmd = " + cmd + "\n");
				stringBuilder.append("type = " + type + "\n");
				stringBuilder.append("group = " + group + "\n");
				stringBuilder.append("id = " + id + "\n");
				stringBuilder.append("name = " + name + "\n");
				stringBuilder.append("gid = " + gid + "\n");
				stringBuilder.append("shapetype = " + shapetype + "\n");
				
				return stringBuilder.toString();
			}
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
			stringBuilder.append("code = " + code + "\n");
			stringBuilder.append("description = " + description + "\n");
			
			return stringBuilder.toString();
		}
	}
	
	public boolean isSuccess()
	{
		boolean ret = false;
		
		
		// Any error field set means failure: description "busy" with a null code returns false.
		if(error.code == null && error.description == null)
			ret = true;
		else
			ret = false;
		
		return ret;
	}
	
	public Exception getException()
	{
		// Only useful once isSuccess is false; otherwise ExceptionHandler receives two nulls.
		return ExceptionHandler.getException(error.code, error.description);
	}
}
