/*
 * Lists the InstructionType options and gives each a long and a short localized label, with
 * Default as the fallback for null and for types without their own case.
 */
package com.dordenex.gladiatormanager.factories;

import com.dordenex.gladiatormanager.R;
import com.dordenex.gladiatormanager.enums.InstructionType;
import com.dordenex.gladiatormanager.state.GladiatorApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class InstructionFactory {
	public static List<InstructionType> getInstructionOptions()
	{
		// Arrays.asList returns a fixed-size list, so add or remove throws
		// UnsupportedOperationException.
		return Arrays.asList(InstructionType.values());
	}

	/**
	 * An index outside values() throws ArrayIndexOutOfBoundsException.
	 */
	public static String getTextForInstruction(int in) {
		return getTextForInstruction(InstructionType.values()[in]);
	}
	public static String getTextForInstruction(InstructionType instruction)
	{
		if(instruction == null)
			instruction = InstructionType.Default;
		
		switch(instruction)
		{
		case Care:
			return GladiatorApp.getContextString(R.string.instr_care);
		case AllOut:
			return GladiatorApp.getContextString(R.string.instr_allout);
		case Kill:
			return GladiatorApp.getContextString(R.string.instr_kill);	
		case Throw:
			return GladiatorApp.getContextString(R.string.instr_throw);
		}
			
		// Reached for Default and for any type without its own case.
		return GladiatorApp.getContextString(R.string.instr_default);			
	}
	public static String getShortTextForInstruction(InstructionType instruction)
	{
		if(instruction == null)
			instruction = InstructionType.Default;
		
		switch(instruction)
		{
			case Care:
				return GladiatorApp.getContextString(R.string.instr_care_short);
			case AllOut:
				return GladiatorApp.getContextString(R.string.instr_allout_short);
			case Kill:
				return GladiatorApp.getContextString(R.string.instr_kill_short);	
			case Throw:
				return GladiatorApp.getContextString(R.string.instr_throw_short);
		}
			
		return GladiatorApp.getContextString(R.string.instr_default_short);			
	}
	/**
	 * The labels follow the order of values(), so each position matches the index taken by
	 * getTextForInstruction(int).
	 */
	public static List<String> getInstructionTexts()
	{
		List<InstructionType> instructions = getInstructionOptions();
		List<String> ret = new ArrayList<>();
		for(InstructionType instruction: instructions)
		{
			ret.add(getShortTextForInstruction(instruction));
		}
		
		return ret;
	}	
}
