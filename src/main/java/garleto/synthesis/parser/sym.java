package garleto.synthesis.parser;

/** CUP generated class containing symbol constants. */
public class sym {
  /* terminals */
  public static final int AGENT = 12;
  /**
   * These codes are what the scanner returns and what the parse tables index. Changing one without
   * regenerating both breaks parsing. Values are unique but not listed in numeric order.
   */
  public static final int PRECHART = 3;
  public static final int GRT = 13;
  public static final int REACTOR = 20;
  public static final int LPAREN = 14;
  public static final int CHARSEQ = 39;
  public static final int EXCL_MARK = 21;
  public static final int FOR = 38;
  public static final int ASSERT = 27;
  public static final int RPAREN = 15;
  public static final int NOT = 28;
  public static final int SEMICOLON = 16;
  public static final int AND = 29;
  public static final int OR = 30;
  public static final int COMMA = 7;
  public static final int QUESTION_MARK = 22;
  public static final int PROCESS = 37;
  public static final int SCENARIO = 18;
  /**
   * EOF is 0 and error is 1, the two codes CUP itself uses.
   */
  public static final int EOF = 0;
  public static final int SYSTEM = 11;
  public static final int TRUE = 31;
  public static final int error = 1;
  public static final int CONTROLS = 17;
  public static final int TRACE = 23;
  public static final int SPEC = 19;
  public static final int EXCLOP = 9;
  public static final int START = 24;
  public static final int POPULATION = 25;
  public static final int EQ = 36;
  public static final int IGNORE = 26;
  public static final int COLON = 10;
  public static final int LBRACE = 5;
  public static final int TO = 8;
  public static final int LES = 35;
  public static final int RBRACE = 6;
  public static final int END = 2;
  public static final int FLUENT = 33;
  public static final int INITIALLY = 34;
  public static final int FALSE = 32;
  public static final int ALSO = 4;
}
