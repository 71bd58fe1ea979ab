/*
 * Parses a state description file by opening it, running a StateParser over a Yylex lexer on that
 * stream, and casting the parse result's value to State.
 */
package garleto.statebased.parser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import garleto.statebased.State;

/**
 * Entry point for parsing a state description file.
 */
public class Parser {
	public static State parse(String filename) throws StateParsingException {
		Yylex lexer = null;
		try {
			StateParser p= new StateParser(lexer = new Yylex(new FileInputStream(filename)));
			return (State) p.parse().value;
		} catch (FileNotFoundException e) {
			throw new StateParsingException(StateParsingException.FILE_ERR, 0,0,e);
		} catch (StateParsingException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure becomes a syntax error at the lexer's last token, whose left and
			// right fields are passed as line and character.
			throw new StateParsingException(StateParsingException.SYNT_ERR, lexer.last.left, lexer.last.right, lexer.last.value);
		}
	}
}
