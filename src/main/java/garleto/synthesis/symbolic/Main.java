package garleto.synthesis.symbolic;

import garleto.model.pomset.Specification;
import garleto.synthesis.ISynthesizer;
import garleto.synthesis.Preferences;
import garleto.synthesis.parser.parser;

/**
 * Main class for the symbolic approach to the realizability problem:
 * parses a specification and hands it to a {@link SymSynthesizer}.
 */
public class Main {


	/**
	 * Every exception, parse errors included, is printed and main then returns normally, without
	 * an error exit status.
	 */
	public static void main(String[] args) {
 
		try {
			Preferences.parseParameters(args);
			System.out.print("===========================\n");
			System.out.print("Parsing specification "+
					Preferences.getSpecificationFileName());
			Specification spec = parser
					.parseSpecification(Preferences.getSpecificationFileName());
			System.out.println(" ..... Done");
			System.out.println(spec);
			System.out.println("===========================\n");
			System.out.print("Building Boolean Formula");
			// The specification has already been printed once, so parse-only mode prints it twice
			// and exits with status 0 before synthesis.
			if (Preferences.doParseOnly()) {
				System.out.println(spec);
				System.exit(0);
			}
			ISynthesizer synthesizer = new SymSynthesizer();
			synthesizer.synthesize(spec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
