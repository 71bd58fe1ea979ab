// Lexer of GarleTo's state-machine descriptions (grammar: src/main/cup/state.cup).
package garleto.statebased.parser;

import java_cup.runtime.Symbol;

%%

%class Yylex
%public
%unicode
%cup
%line
%column
%yylexthrow StateParsingException

%{
	/** The last token read: where a syntax error was found. */
	Symbol last;

	public Yylex(java.io.InputStream in) {
		this(new java.io.InputStreamReader(in));
	}

	private Symbol token(int type) {
		return last = new Symbol(type, yyline + 1, yycolumn + 1, yytext());
	}
%}

%eofval{
	return token(sym.EOF);
%eofval}

WS = [ \t\f\r\n]

%%

{WS}+                   { }
"//" [^\r\n]*           { }
"/*" ~"*/"              { }
"("                     { return token(sym.LPAREN); }
")"                     { return token(sym.RPAREN); }
"}"                     { return token(sym.RBRACE); }
"{"                     { return token(sym.LBRACE); }
";"                     { return token(sym.SEMICOLON); }
","                     { return token(sym.COMMA); }
"->"                    { return token(sym.RIGHTARROW); }
":="                    { return token(sym.ASSIGN); }
":"                     { return token(sym.COLON); }
"["                     { return token(sym.LBRACK); }
"]"                     { return token(sym.RBRACK); }
"="                     { return token(sym.EQ); }
"/"                     { return token(sym.SLASH); }
"and"                   { return token(sym.AND); }
"or"                    { return token(sym.OR); }
"not"                   { return token(sym.NOT); }
"static"                { return token(sym.STATIC); }
"final"                 { return token(sym.FINAL); }
"add"                   { return token(sym.ADD); }
"to"                    { return token(sym.TO); }
"in"                    { return token(sym.IN); }
"par"                   { return token(sym.PAR); }
"state"                 { return token(sym.STATE); }
"start"                 { return token(sym.START); }
"remove"                { return token(sym.REMOVE); }
"from"                  { return token(sym.FROM); }
"is" {WS}+ "empty" | "empty" { return token(sym.EMPTY); }
[A-Za-z_][A-Za-z0-9_]*  { return token(sym.ID); }
[^]                     { throw new StateParsingException(StateParsingException.LEX_ERR, yyline + 1, yycolumn + 1, yytext()); }
