package garleto.statebased;

import garleto.statebased.parser.Parser;
import garleto.statebased.parser.StateParsingException;

public class Main {
	public static final void main(String[] argv) {
		// Exactly one argument, the input passed to Parser.parse, is accepted; any other count
		// prints the error.
		if(argv.length == 1) {
			System.out.println(argv.length);
			System.out.println(argv[0]);
			try {
				Parser.parse(argv[0]);
				System.out.println("success");
			} catch (StateParsingException e) {
				// A parse error is printed, and main returns normally.
				e.printStackTrace();
			}
		} else {
			System.err.println("Not enough arguments");
		}
	}
}
