package garleto.statebased.parser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import garleto.statebased.State;

/**
 * Entry point for parsing a state description file.
 */
public class Parser {
	public static State parse(String filename) throws StateParsingException {
		try {
			StateParser p= new StateParser(new Yylex(new FileInputStream(filename)));
		} catch (FileNotFoundException e) {
			throw new StateParsingException(StateParsingException.FILE_ERR, 0,0,e);
		}
		return null;
	}
}
