/*
 * Wraps the reply to a factory reset request, with a success block echoing cmd and type and an
 * error block with a code and description. Both are created in the constructor so toString can
 * print them unconditionally; unlike the other reply entities here, the dump always shows both
 * blocks. isSuccess reports failure only when the error has both fields, and getException passes
 * them to ExceptionHandler.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class FactoryResetEntity
{
	private static final String TAG = FactoryResetEntity.class.getName();
	
	@SerializedName("success")
	public Success success;
	@SerializedName("error")
	public Error error;
	
	/**
	 *	Constructor. 
	 */
	public FactoryResetEntity()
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
		stringBuilder.append("// FactoryResetEntity\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		// Both blocks print regardless of outcome, so a failed reply also shows an empty Request
		// with null cmd and type.
		stringBuilder.append(success.toString());
		stringBuilder.append(error.toString());
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("\n");
		
		return stringBuilder.toString();
	}
	
	public class Success
	{
		@SerializedName("request")
		public Request request;
		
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
			
			@Override
			public String toString()
			{
				StringBuilder stringBuilder = new StringBuilder();
				stringBuilder.append("// Request /////////////////////////////////////////////////////////////////////////////////////\n");
				stringBuilder.append("cmd = " + cmd + "\n");
				stringBuilder.append("type = " + type + "\n");
				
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
		
		@Override
		public String toString()
		{
			StringBuilder stringBuilder = new StringBuilder();
			// The leading line feed separates this block from the Request lines printed just
			// before it.
			stringBuilder.append("\n// Error ///////////////////////////////////////////////////////////////////////////////////////\n");
			stringBuilder.append("code = " + code + "\n");
			stringBuilder.append("description = " + description + "\n");
			
			return stringBuilder.toString();
		}
	}
	
	public boolean isSuccess()
	{
		boolean ret = true;
		
		// Needs both fields set to fail: code "5" with a null description still returns true,
		// unlike the reply entities that fail on either field.
		if(error.code != null && error.description != null)
			ret = false;
		
		return ret;
	}
	
	public Exception getException()
	{
		// After a success both arguments may be null, so the result only carries detail when
		// isSuccess is false.
		return ExceptionHandler.getException(error.code, error.description);
	}
}
