/*
 * Fixed error strings shown to the user when an entered equation cannot be processed, kept as
 * static constants so every caller displays the same wording.
 */
package com.belnomex.constant;

public class ErrorTips {
	
	//Error Messages:
	public static final String EQUATION_CANNOT_BALANCE = "Balancing Error! Cannot be balanced.";
	/**
	 * Distinct messages cover the empty, one-sided, mismatched, invalid and unsupported cases.
	 */
	public static final String EQUATION_COEFFICIENT_ERROR = "Coefficient Error! Cannot proceed";
	public static final String EQUATION_EMPTY = "Error! No Equation Entered. Cannot proceed.";
	public static final String EQUATION_NO_MATCH = "Error! Reactants do not match products.";
	public static final String EQUATION_NO_PRODUCTS = "Error! Did not detect products.";
	public static final String EQUATION_NO_REACTANTS = "Error! Did not detect REACTANTS.";
	public static final String INVALID_ERROR = "Error! Invalid symbol/character";
	public static final String NO_SUPPORTED_ERROR = "Error! Not supported.";
	/**
	 * Generic message, separate from the equation-specific ones above.
	 */
	public static final String SYSTEM_ERROR = "System Error! Cannot proceed.";
}
