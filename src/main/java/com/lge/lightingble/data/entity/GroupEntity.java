/*
 * Holds one group as parsed from JSON: its id, name, member light ids, a State block and an Error
 * block. The constructor builds State and Error so that toString, isSuccess and isSearchEnd can
 * read them when the JSON omits those keys. isSuccess judges the record from the error block,
 * while isSearchEnd recognises one specific error reply, code 16 with description "invalid id", as
 * the end of a search.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class GroupEntity
{
	private static final String TAG = GroupEntity.class.getName();
	
	@SerializedName("state")
	public State state;
	@SerializedName("id")
	public String id;
	@SerializedName("name")
	public String name;
	@SerializedName("lights")
	public String[] lights;
	@SerializedName("error")
	public Error error;
	
	/**
	 *	Constructor. 
	 */
	public GroupEntity()
	{
		state = new State();
		error = new Error();
	}

	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("// GroupEntity\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("id = " + id + "\n");
		stringBuilder.append("name = " + name + "\n");
		
		// lights is not created in the constructor, so it is null when the JSON has no lights key
		// and is skipped here.
		if(lights != null)
		{
			for(int i=0 ; i<lights.length ; i++)
			{
				// Each member is numbered by array position; for lights ["3","5"] this prints
				// lights_0 = 3 and lights_1 = 5.
				stringBuilder.append("lights_" + i + " = " + lights[i] + "\n");
			}
		}
		
		stringBuilder.append(state.toString());
		stringBuilder.append(error.toString());
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("\n");
		
		return stringBuilder.toString();
	}
	
	public class State
	{
		@SerializedName("on")
		public String on;
		@SerializedName("level")
		public String level;
		@SerializedName("rgb")
		public String rgb;
		
		public State()
		{
			
		}
		
		@Override
		public String toString()
		{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("// State ///////////////////////////////////////////////////////////////////////////////////////\n");
			stringBuilder.append("on = " + on + "\n");
			stringBuilder.append("level = " + level + "\n");
			stringBuilder.append("rgb = " + rgb + "\n");
			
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
			stringBuilder.append("code = " + code + "\n");
			stringBuilder.append("description = " + description + "\n");
			
			return stringBuilder.toString();
		}
	}
	
	public boolean isSuccess()
	{
		boolean ret = false;
		
		
		// Both error fields must be null; a description with no code already counts as a failure.
		if(error.code == null && error.description == null)
			ret = true;
		else
			ret = false;
		
		return ret;
	}
	
	public Exception getException()
	{
		// Forwards the error pair unchanged, so on success ExceptionHandler receives two nulls.
		return ExceptionHandler.getException(error.code, error.description);
	}
	
	/**
	 * Both error fields must be non-null, because trim on a null field throws
	 * NullPointerException; isSuccess returning false does not guarantee this, since one field
	 * alone makes it fail.
	 */
	public boolean isSearchEnd()
	{
		boolean ret = false;
		
		
		// trim lets padded values match, so " 16 " with "invalid id " returns true; the
		// description must match case exactly.
		if(error.code.trim().equals("16") == true && error.description.trim().equals("invalid id") == true)
			ret = true;
		else
			ret = false;
		
		return ret;
	}
}
