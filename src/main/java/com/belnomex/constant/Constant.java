/*
 * Holds the app's shared constants: an ads switch and id, the two characters that join parts of an
 * equation, the HTML snippets for the about screen, and four 3x4 grids of element numbers and
 * symbols. The about texts are HTML fragments that AboutActivity passes through Html.fromHtml,
 * each TITLE_n followed by its body part. Each NUM_ARR_n grid lines up cell for cell with
 * ELEM_ARR_n, so NUM_ARR_1[1][3] "8" pairs with ELEM_ARR_1[1][3] "O". Read in order, the four
 * grids cover numbers 1 to 48.
 */
package com.belnomex.constant;

public class Constant {

	/**
	 * Compile-time switch, set to true here.
	 */
	public static final boolean ADS_FLAG           = true;
	public static final String ADS_PUBLISHER_ID    = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	/**
	 * The rightward arrow character; the instructions text tells the user to build an equation
	 * from elements, brackets, '+' and the arrow.
	 */
	public static final char   CONNECT_CHAR        = '\u2192';
	public static final char   CONNECT_PLUS        = '+';
	
/*===============================================================*/
	//about texts
	public static final String TITLE_1 = "<b>Description:</b>";
	/**
	 * Each TITLE_n is a bold HTML heading, which AboutActivity shows on its own line above the
	 * matching body text.
	 */
	public static final String TITLE_2 = "<b>Instructions:</b>";
	public static final String TITLE_3 = "<b>Caveats:</b>";
	public static final String TITLE_4 = "<b>Possible Source of Error Messages:</b>";
	public static final String TITLE_5 = "<b>Tips:</b>";
	public static final String TITLE_6 = "<b>Developed By:</b>";
	public static final String TITLE_7 = "<b>Credits:</b>";
	
	/**
	 * Several sentences joined inside a single <p>, so Html.fromHtml renders them as one
	 * paragraph.
	 */
	public static final String DES_INFO_PART =  
			"<p>Thank you for downloading this app. The Equation Balancer assists high school and university students with balancing chemical equations. " +
			"Intuitive chemistry elements keyboards. " +
			"Enter chemical equations by selecting elements from their respective tabs. " +
			"Click the 'Balance Equation' button to see the balanced chemical equation in the textbox output." +
			" This app will balance chemical equations by providing you with the coefficients of the equation entered.</p>"; 
	
	public static final String INSTRUCTION_PART = 
			"<p>To use this app, enter a chemical equation, EXCLUDING COEFFICIENTS. Elements are arranged under four tabs order according to their atomic number. "+
			"At the moment, only the first 48 elements are provided. "+
			"In addition to elements and subscripts, you can also use brackets, +, and the arrow to create your overall chemical equation. "+
			"Press the “Balance” button, and the app will print out the balanced chemical equation with coefficients.</p>";
	
	/**
	 * The numbered points sit inside one paragraph, separated by <br/> line breaks with bold
	 * numbers.
	 */
	public static final String CAVEATS_INFO_PART =  
			"<p>Note that there are a few assumptions, or limitations to this app."+
			"<br/><b> 1.</b> It is assumed that coefficients are integer values."+
			"<br/><b> 2.</b> Ions cannot be inputted."+
			"<br/><b> 3.</b> There are some chemical equations that will not be able to balance (eg use of an element in the reactant side but does not appear in the product side). " +
			"The app will try to catch these exceptions and output an error message."+
			"<br/><b> 4.</b> There are some chemical equations that have multiple solutions, from a mathematical point of view (eg degree of freedom issue). " +
			"The app arbitrarily attempts to give one such answer, but is not ‘aware’ of the other answers."+
			"<br/><b> 5.</b> All attempts have been made to have the app display Error Messages when it cannot solve a problem mathematically (even though  it may be trivial from a chemistry perspective), " +
			"rather than have the app crash or get stuck in an infinite loop."+
			"</p>";
	
	/**
	 * The list of likely error sources, numbered 1 to 6 in the same <br/> style as the caveats.
	 */
	public static final String ERROR_SITUATION =  
			"<p><b>1.</b> Incorrect number of brackets entered"+
			"<br/><b> 2.</b> Reactants/Products have coefficients before balancing"+
			"<br/><b> 3.</b> Invalid symbol/character"+
			"<br/><b> 4.</b> Reactants/Products with two consecutive lowercase letters"+
			"<br/><b> 5.</b> Reactants do not match products"+
			"<br/><b> 6.</b> Algorithm not supported</p>";
	public static final String TIPS_INFO =  
			"<p>Always 'Clear' after 'Balance Equation'<br/>*Re-entering equation/re-open app may help</P>"; 
			
	public static final String DEVELOP_INFO_PART = 
			"<p>Jane Doe"+
			"<br/>Example Software Ltd., 2015</p>";
	public static final String CREDITS_INFO_PART = 
			"<p>iOS version, Alex Sample and Sam Placeholder"+
	        "<br/>Entypo Font by Chris Tester: CC BY-SA 3.0</p>";
	
/*===============================================================*/	

	public static final String[][] NUM_ARR_1 = {
				{"1","2","3","4"},
				{"5","6","7","8"},
				{"9","10","11","12"}
			};
	
	/**
	 * Second page of numbers, 13 to 24, in rows of four.
	 */
	public static final String[][] NUM_ARR_2 = {
				{"13","14","15","16"},
				{"17","18","19","20"},
				{"21","22","23","24"}
			};
	/**
	 * Third page of numbers, 25 to 36.
	 */
	public static final String[][] NUM_ARR_3 = {
				{"25","26","27","28"},
				{"29","30","31","32"},
				{"33","34","35","36"}
			};
	
	/**
	 * Fourth page of numbers, 37 to 48.
	 */
	public static final String[][] NUM_ARR_4 = {
				{"37","38","39","40"},
				{"41","42","43","44"},
				{"45","46","47","48"}
			};
	
	/**
	 * Symbols for numbers 1 to 12, each in the same row and column as its number in NUM_ARR_1.
	 */
	public static final String[][] ELEM_ARR_1 = {
				{"H","He","Li","Be"},
				{"B","C","N","O"},
				{"F","Ne","Na","Mg"}
			};
	
	/**
	 * Symbols matching NUM_ARR_2 cell for cell, for example [0][0] "Al" with "13".
	 */
	public static final String[][] ELEM_ARR_2 = {
				{"Al","Si","P","S"},
				{"Cl","Ar","K","Ca"},
				{"Sc","Ti","V","Cr"}
			};
	public static final String[][] ELEM_ARR_3 = {
				{"Mn","Fe","Co","Ni"},
				{"Cu","Zn","Ga","Ge"},
				{"As","Se","Br","Kr"}
			};
	
	/**
	 * Symbols matching NUM_ARR_4, ending with "Cd" at [2][3] beside "48".
	 */
	public static final String[][] ELEM_ARR_4 = {
				{"Rb","Sr","Y","Zr"},
				{"Nb","Mo","Tc","Ru"},
				{"Rh","Pd","Ag","Cd"}
			};
}
