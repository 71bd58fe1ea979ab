package garleto.statebased.parser;

public class sym {
/** Terminal symbol: "EOF" */
public static final int EOF = 0;
/** Terminal symbol: "error" */
public static final int error = 1;
/** Terminal symbol: "RPAREN" */
public static final int RPAREN = 3;
/** Terminal symbol: "LPAREN" */
public static final int LPAREN = 2;
/** Terminal symbol: "RBRACE" */
public static final int RBRACE = 4;
/** Terminal symbol: "LBRACE" */
public static final int LBRACE = 5;
/** Terminal symbol: "SEMICOLON" */
public static final int SEMICOLON = 6;
/** Terminal symbol: "COMMA" */
public static final int COMMA = 7;
/** Terminal symbol: "RIGHTARROW" */
public static final int RIGHTARROW = 8;
/** Terminal symbol: "COLON" */
public static final int COLON = 9;
/** Terminal symbol: "LBRACK" */
public static final int LBRACK = 10;
/** Terminal symbol: "RBRACK" */
public static final int RBRACK = 11;
/** Terminal symbol: "AND" */
public static final int AND = 12;
/** Terminal symbol: "OR" */
public static final int OR = 13;
/** Terminal symbol: "NOT" */
public static final int NOT = 14;
/** Terminal symbol: "STATIC" */
public static final int STATIC = 15;
/** Terminal symbol: "FINAL" */
public static final int FINAL = 16;
/** Terminal symbol: "ADD" */
public static final int ADD = 17;
/** Terminal symbol: "TO" */
public static final int TO = 18;
/** Terminal symbol: "IN" */
public static final int IN = 19;
/** Terminal symbol: "ASSIGN" */
public static final int ASSIGN = 20;
/** Terminal symbol: "PAR" */
public static final int PAR = 21;
/** Terminal symbol: "EQ" */
public static final int EQ = 22;
/** Terminal symbol: "SLASH" */
public static final int SLASH = 23;
/** Terminal symbol: "STATE" */
public static final int STATE = 24;
/** Terminal symbol: "START" */
public static final int START = 25;
/** Terminal symbol: "REMOVE" */
public static final int REMOVE = 26;
/** Terminal symbol: "FROM" */
public static final int FROM = 27;
/** Terminal symbol: "EMPTY" */
public static final int EMPTY = 28;
/** Terminal symbol: "ID" */
public static final int ID = 29;
}
