package garleto.synthesis;

import garleto.synthesis.exceptions.BadParameterException;

import cynorex.i7.symprog.games.enumerativ.SingleStreettGameEnum;

/**
 * Process-wide settings kept in static fields. parseParameters fills them from the command line
 * and the rest of the program reads them through the static getters, so there is no per-instance
 * state.
 */
public class Preferences {
	/**
	 * Parses the command line parameters. The last parameter is the
	 * name of the specification file.
	 * @param args Parameters that are parsed
	 */
	public static void parseParameters (String [] args) throws BadParameterException
	{
		// The last argument is always taken as the specification file, so an empty argument list
		// cannot be accepted.
		if (args.length == 0){
			throw new BadParameterException("No filename provided");
		}
		int i = 0;
		// The loop stops before the last argument, which is reserved for the file name. An option
		// written last is therefore taken as the file name, not as an option.
		for (; i < args.length - 1; i++){
			// -l and -j write the same flag, so when both are given the later one wins.
			if (args[i].equals("-l") || args[i].equals("--lash")){
				useLASH();
				continue;
			}
			if (args[i].equals("-j") || args[i].equals("--java")){
				doNotUseLASH();
				continue;
			}
			if (args[i].equals("-s") || args[i].equals("--save-strategy")){
				setMustSaveStrategy(true);
				continue;
			}
			// Long forms are compared ignoring case; short forms and the variants without dashes
			// must match exactly.
			if (args[i].equalsIgnoreCase("--parseonly")
				|| args[i].equals("-p") || args[i].equals("--parse_only")){
				setParseOnly(true);
				continue;
			}
			if (args[i].equalsIgnoreCase("--print-streett")
					|| args[i].equals("-pst") || args[i].equals("--printstreett")){
				setPrintStreett(true);
				continue;
			}
			if (args[i].equalsIgnoreCase("--print-env") 
					|| args[i].equals("-pe") || args[i].equals("--printenv")){
				setPrintEnv(true);
				continue;
			}
			if (args[i].equalsIgnoreCase("--print-sys") 
					|| args[i].equals("-ps") || args[i].equals("--printsys")){
				setPrintSys(true);
				continue;
			}
			if (args[i].equalsIgnoreCase("--print-gg")
					|| args[i].equals("-pg") || args[i].equals("--printgg")){
				setPrintGameGraph(true);
				continue;
			}
			// Options with a value advance i past it. The bound check is against args.length, so
			// the value may be the last argument, which then also becomes the specification file
			// name.
			if (args[i].equals("--dsia") || args[i].equals("-d")){
				++i;
				if (i >= args.length){
					throw new BadParameterException("--dsia (d) expects a file path as argument");
				}
				dsiaLocation = args[i];
				continue;
			}
			if (args[i].equalsIgnoreCase("--depth")){
				i++;
				if (i >= args.length){
					throw new BadParameterException("--depth expects an integer argument");
				}
				// Integer.decode accepts decimal, 0x or # hex and leading-0 octal, e.g. "010"
				// gives 8. A non-number throws NumberFormatException rather than
				// BadParameterException.
				setDepthStep(Integer.decode(args[i]).intValue());
				continue;
			}
			if (args[i].equalsIgnoreCase("--sizestep")){
				i++;
				if (i >= args.length){
					throw new BadParameterException("--sizestep expects an integer argument");
				}
				setStateStep(Integer.decode(args[i]).intValue());	
				continue;
			}
			if (args[i].equalsIgnoreCase("--multimethod")){
				i++;
				// One option both switches on multimethod mode and selects the method number.
				setMultiMethodMode(true);
				if (i >= args.length){
					throw new BadParameterException("--multimethod expects an integer argument");
				}
				setPreferredSolvingMethod(Integer.decode(args[i]).intValue());	
				continue;
			}
			// Any unrecognised argument before the last aborts parsing; settings made by earlier
			// arguments stay in effect.
			throw new BadParameterException ("Unknown parameter " + args[i]);
		}					
		setSpecificationFileName (args[args.length - 1]);		
	}
	
	/**
	 * Usage text is written by hand, so every option added to parseParameters needs its own line
	 * here as well.
	 */
	public static String getParametersDescr(){
		String s = new String("Parameters: \n");
		s += "--lash (-l) \t Use LASH for encoding automata (default: off). Implies not -j \n";
		s += "--java (-j) \t Use Java for encoding automata (default:on). Implies not -l. \n";
		s += "--save-strategy (-s) \t Serialize the synthesized strategy as <filename>.str to be animated again later (default: off) \n";
		s += "--parse_only (-p) \t Do not synthesize a strategy.  Only parse the input file \n";
		s += "--dsia (-d) <dsia-location> \t Use the filename, given as argument, as the DSIA program\n";
		s += "--print-streett (-ps) \t Outputs a dot file, called ./streett.dot with the One-pair Streett automaton \n";
		s += "--print-env (-pe) \t Outputs a dot file, called ./env.dot with the Buechi automaton for player 1 \n";
		s += "--print-sys (-ps) \t Outputs a dot file, called ./sys.dot with the Buechi automaton for player 0 \n";
		s += "--depth <dpth> \t The incremental algorithm (Bounded Depth-1st Search) uses <dpth> as depth-step \n";
		s += "--sizestep <s> \t The incremental algorithm (Bounded Depth-1st Search) usess <s> as a limit for state search \n";
		s += "--multimethod <i> \t Use one of the methods, viz. method #i, implemented by Alex Sample (i is among 0..4)";
		return s;
	}
	
	// Is LASH used 
	private static boolean useLASH = false;
	
	// Path to the DSIA program
	private static String dsiaLocation = "/Users/jdoe/Public/garleto/bin/c-parity-obda.macosx";
	
	private static String specificationFileName = null;
	
	/*
	 * Should strategy be serialised?
	 */
	private static boolean saveStrategy = false;
	
	/*
	 * Should input be parsed only, without synthesis?
	 */
	private static boolean parseOnly = false;
	
	private static boolean printStreett = false;
	
	private static boolean printEnv = false;
	
	private static boolean printSys = false;
	
	private static boolean printGameGraph = false;
	
	/**
	 * Limit for the state search in each step of the incremental algorithm
	 */
	private static int stateStep = 100;
	
	/**
	 * Depth step of the incremental algorithm
	 */
	private static int depthStep = 5;
	
	/**
	 * Which of the RWTH methods should be used
	 */
	private static int preferredRWTHMethod = 0;
	
	/**
	 * Whether a performance test with powerset is performed
	 */
	private static boolean performanceTestWithPowerset = false;
	
	/**
	 * Number of times a performance measure should be repeated:
	 * averaged over the results.
	 */
	private static int numberOfPerfMeasures = 1;
	
	/**
	 * Use one of the RWTH methods
	 */
	private static boolean useRWTHMethod = false; 
	
	/**
	 * Whether the incremental Algorithm is used
	 */
	private static boolean isIncremental = false;
	
	/**
	 * @param performanceTestWithPowerset the performanceTestWithPowerset to set
	 */
	public static void setPerformanceTestWithPowerset(boolean performanceTestWithPowerset) {
		Preferences.performanceTestWithPowerset = performanceTestWithPowerset;
	}

	/**
	 * @return the performanceTestWithPowerset
	 */
	public static boolean isPerformanceTestWithPowerset() {
		return performanceTestWithPowerset;
	}
	/**
	 * Sets whether the incremental algorithm is used
	 * @param b
	 */
	public static void setIncrementalSearchAllowed (boolean b){
		isIncremental = b;
	}
	
	public static boolean isIncrementalSearchAllowed (){
		return isIncremental;
	}
	
	public static void setPreferredSolvingMethod (int method){
		preferredRWTHMethod = method;
	}
	
	
	
	/**
	 * Sets whether the multimethod RWTH-method will be used.
	 * @param val
	 */
	public static void setMultiMethodMode(boolean val){
		useRWTHMethod = val;
	}

	/**
	 * Gets whether we use the multimethod RWTH-method. 
	 * @return
	 */
	public static boolean isMultiMethodMode (){
		return useRWTHMethod;
	}

	
	public static int getPreferredSolvingMethod (){
		return preferredRWTHMethod;
	}
	
	
	
	/**
	 * Sets the location of the spec file
	 * @param name
	 */
	public static void setSpecificationFileName (String name){
		// A null name throws NullPointerException here.
		specificationFileName = new String (name);
	}

	public static void setMustSaveStrategy(boolean b){
		saveStrategy = b;
	}

	public static void setParseOnly(boolean b){
		parseOnly = b;
	}	

	public static boolean doParseOnly(){
		return parseOnly;
	}
	
	public static boolean mustSaveStrategy(){
		return saveStrategy;
	}
	
	public static String getSpecificationFileName (){
		return specificationFileName;
	}

	public static void useLASH(){
		useLASH = true;
	}
	
	public static void doNotUseLASH(){
		useLASH = false;
	}
	
	public static boolean isUsingLASH (){
		return useLASH;
	}
	
	/**
	 * Sets the location of the DSIA program
	 * @param prog
	 */
	public static void setDSIA(String prog){
		dsiaLocation = new String (prog);
	}
	
	/**
	 * Gets the location of the DSIA program
	 * @return
	 */
	public static String getDSIA() {
		return dsiaLocation;
	}

	/**
	 * Is the environment player supposed to be drawn?
	 * @return
	 */
	public static boolean isPrintEnv() {
		return printEnv;
	}
	
	/**
	 * Should the game graph be drawn before solving the game?
	 * @return
	 */
	public static boolean isPrintGameGraph() {
		return printGameGraph;
	}

	/**
	 * Is the streett automaton supposed to be drawn?
	 * @return
	 */
	public static boolean isPrintStreett() {
		return printStreett;
	}

	/**
	 * Is the system player supposed to be drawn?
	 * @return
	 */
	public static boolean isPrintSys() {
		return printSys;
	}

	/**
	 * Specifies whether the Buechi env-automaton has to be drawn
	 * @param printEnv
	 */
	public static void setPrintEnv(boolean printEnv) {
		Preferences.printEnv = printEnv;
	}

	/**
	 * Specifies that the game graph has to be drawn
	 * @param printGameGraph
	 */
	public static void setPrintGameGraph(boolean printGameGraph) {
		Preferences.printGameGraph = printGameGraph;
	}
	
	/**
	 * Specifies that the Streett automaton has to be drawn
	 * @param printStreett
	 */
	public static void setPrintStreett(boolean printStreett) {
		Preferences.printStreett = printStreett;
	}

	/**
	 * Specifies whether the Buechi sys-automaton has to be drawn
	 * @param printSys
	 */
	public static void setPrintSys(boolean printSys) {
		Preferences.printSys = printSys;
	}
	
	public static int getStateStep (){
		return stateStep;
	}

	public static int getDepthStep (){
		return depthStep;
	}
	
	public static void setDepthStep (int i){
		depthStep = i;
	}
	
	public static void setStateStep (int i){
		stateStep = i;
	}
	
	// Returns for each method, whether it is to be compared
	private static boolean[] selectedMethodForPerfTest;
	
	/**
	 * Sets whether the method mNo should be compared in the perf test
	 * @param mNo method number
	 * @param selected
	 */
	public static void setMethodSelectedForPerfTest (int mNo, boolean selected){
		// Created lazily. If a setter runs first every method starts deselected, but if
		// isMethodSelectedForPerfTest runs first every method starts selected; whichever call
		// comes first fixes the defaults.
		if (selectedMethodForPerfTest == null){
			selectedMethodForPerfTest = new boolean [SingleStreettGameEnum.getNumberofAvailableMethods()];
			for (int j =0; j < SingleStreettGameEnum.getNumberofAvailableMethods(); j++){
				selectedMethodForPerfTest[j] = false;
			}
		}
		// Numbers at or above the count of available methods are ignored; negative numbers throw
		// ArrayIndexOutOfBoundsException.
		if (mNo < selectedMethodForPerfTest.length){
			selectedMethodForPerfTest[mNo] = selected;
		}
	}
	
	/**
	 * Returns whether the method mNo is to be compared in the perf test
	 * @param mNo, rank of the method
	 * @return
	 */
	public static boolean isMethodSelectedForPerfTest (int mNo){
		if (selectedMethodForPerfTest == null){
			selectedMethodForPerfTest = new boolean [SingleStreettGameEnum.getNumberofAvailableMethods()];
			for (int j =0; j < SingleStreettGameEnum.getNumberofAvailableMethods(); j++){
				selectedMethodForPerfTest[j] = true;
			}
		}
		// The whole selection table is printed on every query.
		System.out.print("SelMeth: ");
		for (int j = 0; j < selectedMethodForPerfTest.length; j++){
			System.out.println(SingleStreettGameEnum.getMethodDescription(j) + "="
					+ selectedMethodForPerfTest[j] + ",");
		}
		// Out-of-range method numbers report false.
		if (mNo < selectedMethodForPerfTest.length){
			return selectedMethodForPerfTest[mNo];
		}
		return false;
	}

	/**
	 * Sets the number of times each method should be repeated in a performance test
	 * @param j
	 */
	public static void setNumberOfPerfMeasures(int j) {
		numberOfPerfMeasures = j;
	}

	/**
	 * Returns the number of times a performance measure should be repeated, to get a mean value
	 * in the display. 
	 * @return
	 */
	public static int getNumberOfPerfMeasures() {
		return numberOfPerfMeasures;
	}	
	
	
	
	
}
