/*
 * Wraps the reply to a group rename request, carrying the echoed command, group, id and new name
 * on success or a code and description on failure. The constructor builds both blocks so that
 * whichever one the JSON leaves out remains an empty object. isSuccess reads only the error block,
 * and toString uses it to choose which block to print.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class ChangeGroupNameEntity
{
	private static final String TAG = ChangeGroupNameEntity.class.getName();
	
	@SerializedName("success")
	public Success success;
	@SerializedName("error")
	public Error error;
	
	/**
	 *	Constructor. 
	 */
	public ChangeGroupNameEntity()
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
		stringBuilder.append("// ChangeGroupNameEntity\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		// Only the block matching isSuccess is printed, which keeps an empty success block out of
		// the dump of a failed reply.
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
		 * Request is created eagerly so Success.toString can always call into it.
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
			 * id is a primitive long and reads as 0 when absent; the new name comes back in the
			 * name field.
			 */
			@SerializedName("id")
			public long id;
			@SerializedName("name")
			public String name;
			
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
		
		// Returns true only when both code and description are null, for example a reply whose
		// JSON has no error key at all.
		if(error.code == null && error.description == null)
			ret = true;
		else
			ret = false;
		
		return ret;
	}
	
	public Exception getException()
	{
		// Forwards the error pair as is, so call it after isSuccess reports a failure.
		return ExceptionHandler.getException(error.code, error.description);
	}
}
