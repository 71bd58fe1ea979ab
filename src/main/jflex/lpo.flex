/* Lexer of the lpo specification language; the tokens are those of sym.java. */
package garleto.synthesis.parser;

import java_cup.runtime.Symbol;

%%

%class Yylex
%public
%unicode
%cup
%line
%char
%caseless
%yylexthrow LpoParsingException

%{
	public Yylex(java.io.InputStream in) {
		this(new java.io.InputStreamReader(in));
	}

	/* left is the char offset, right the line */
	private Symbol token(int type) {
		return new Symbol(type, (int) yychar, yyline + 1, yytext());
	}
%}

%eofval{
	return new Symbol(sym.EOF, (int) yychar, yyline + 1, null);
%eofval}

%%

"end"          { return token(sym.END); }
"prechart"     { return token(sym.PRECHART); }
"also"         { return token(sym.ALSO); }
"{"            { return token(sym.LBRACE); }
"}"            { return token(sym.RBRACE); }
","            { return token(sym.COMMA); }
"->"           { return token(sym.TO); }
"#"            { return token(sym.EXCLOP); }
":"            { return token(sym.COLON); }
"system"       { return token(sym.SYSTEM); }
"agent"        { return token(sym.AGENT); }
">"            { return token(sym.GRT); }
"("            { return token(sym.LPAREN); }
")"            { return token(sym.RPAREN); }
";"            { return token(sym.SEMICOLON); }
"controls"     { return token(sym.CONTROLS); }
"scenario"     { return token(sym.SCENARIO); }
"spec"         { return token(sym.SPEC); }
"reactor"      { return token(sym.REACTOR); }
"!"            { return token(sym.EXCL_MARK); }
"?"            { return token(sym.QUESTION_MARK); }
"trace"        { return token(sym.TRACE); }
"start"        { return token(sym.START); }
"population"   { return token(sym.POPULATION); }
"ignore"       { return token(sym.IGNORE); }
"assert"       { return token(sym.ASSERT); }
"not"          { return token(sym.NOT); }
"and"          { return token(sym.AND); }
"or"           { return token(sym.OR); }
"true"         { return token(sym.TRUE); }
"false"        { return token(sym.FALSE); }
"fluent"       { return token(sym.FLUENT); }
"initially"    { return token(sym.INITIALLY); }
"<"            { return token(sym.LES); }
"="            { return token(sym.EQ); }
"process"      { return token(sym.PROCESS); }
"for"          { return token(sym.FOR); }
[A-Za-z0-9_]+  { return token(sym.CHARSEQ); }

[ \t\f\r\n]+       { }
"//" [^\r\n]*      { }
"/*" ~"*/"         { }

[^]  { throw new LpoParsingException(LpoParsingException.LEX_ERR, yyline + 1, (int) yychar,
		"unexpected character '" + yytext() + "'"); }
