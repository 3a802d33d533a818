/*
 * Wraps the reply to a change-bulb-group request: either a success block that echoes the request
 * fields, or an error block with a code and a description. Both blocks are built in the
 * constructor, so whichever one the JSON lacks stays an empty object and the methods can still
 * read it. isSuccess decides the outcome from the error block alone, and toString relies on that
 * verdict to print only the matching block.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class ChangeBulbGroupEntity
{
	private static final String TAG = ChangeBulbGroupEntity.class.getName();
	
	@SerializedName("success")
	public Success success;
	@SerializedName("error")
	public Error error;
	
	/**
	 *	Constructor. 
	 */
	public ChangeBulbGroupEntity()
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
		// Prints one block, never both, so a reply carrying both a success and an error shows only
		// the error.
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
		 * Creating Request here keeps toString from hitting a null when the success key is absent.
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
			 * id and gid are primitives, so a reply that leaves them out reads as 0 instead of
			 * null.
			 */
			@SerializedName("id")
			public long id;
			@SerializedName("gid")
			public int gid;
			
			@Override
			public String toString()
			{
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("// Request /////////////////////////////////////////////////////////////////////////////////////\n");
				stringBuilder.append("cmd = " + cmd + "\n");
				stringBuilder.append("type = " + type + "\n");
				stringBuilder.append("group = " + group + "\n");
				stringBuilder.append("id = " + id + "\n");
				stringBuilder.append("gid = " + gid + "\n");
				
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
		
		
		// Success requires both error fields to be null; code "3" with no description already
		// counts as a failure, unlike BulbEntity.isSuccess, which needs both set.
		if(error.code == null && error.description == null)
			ret = true;
		else
			ret = false;
		
		return ret;
	}
	
	public Exception getException()
	{
		// The pair is passed through unchanged; after a success both arguments are null.
		return ExceptionHandler.getException(error.code, error.description);
	}
}
