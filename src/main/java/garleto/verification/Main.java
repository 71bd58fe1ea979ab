package garleto.verification;

import garleto.model.ltl.ITLFormula;
import garleto.model.pomset.Lpo;
import garleto.model.pomset.Specification;
import garleto.synthesis.parser.parser;

/** Main method of a tool for generating LTL formulas from LSCs. 
 *  Supposed to be used from the command line. To get usage information, enter 
 *  "java garleto.verification.Main"*/
public class Main {

	static String filename;

	static String scenario;

	/** Print usage information. */
	private static void printUsage() {
		System.err.println("java verification.Main <filename> <scenarioname>");
		System.err.println("Generates an LTL formula equivalent to "
				+ "<scenarioname> from <filename>");
		System.err
				.println("where <filename> denotes a valid lpo file and "
						+ "<scenarioname> is the name of some scenario in <filename>");
	}

	/**
	 * Parse the parameters given to this method.<br>
	 * If parameters were wrong, it prints a usage hint and exits.
	 */
	private static void parseParameters(String[] args) {
		// Any argument count other than exactly two prints the usage text and exits with status 1.
		if (args.length != 2) {
			printUsage();
			System.exit(1);
		} else {
			assert args.length == 2;
			filename = args[0];
			scenario = args[1];
		}
	}

	/** Main method for the command line tool. */
	public static void main(String[] args) throws Exception {
		parseParameters(args);
		Specification spec = null;
		// A parse failure exits with status 1, so spec is non-null after this block.
		try {
			spec = parser.parseSpecification(filename);
		} catch (Exception e) {
			System.err.println("Parse error in " + filename);
			e.printStackTrace();
			System.exit(1);
		}
		assert spec != null;
		Lpo lpo = spec.getScenarioByName(scenario);
		// An unknown scenario name exits with status 1 instead of failing later on null.
		if (lpo == null) {
			System.err.println("No scenario named " + scenario + " in "
					+ filename);
			System.exit(1);
		}
		assert lpo != null;
		IdMapper flmapper = new IdMapper();
        LTSAMapper evmapper = new LTSAMapper();
		// Events are named by LTSAMapper and fluents by IdMapper.
		FormulaGenerator gen = new FormulaGenerator(lpo, evmapper, flmapper);
		ITLFormula formula = gen.getFormula();
		System.out.println(formula);
		
		System.out.println();
		
		// The same event mapper is used, so the hidden names match the propositions printed in the
		// formula.
		HidingExpressionGenerator hider = new HidingExpressionGenerator(evmapper);
		System.out.println(hider.getHidingExpression("YourProcessHere", lpo.getAlphabet()));
	}
}
