package garleto.statebased.parser;

import java.util.Stack;

import garleto.java_cup.runtime.Scanner;
import garleto.java_cup.runtime.Symbol;
import garleto.java_cup.runtime.lr_parser;

public class StateParser extends lr_parser
{
  /** Default constructor. */
  public StateParser() {super();}

  /** Constructor which sets the default scanner. */
  public StateParser(Scanner s) {super(s);}

  /** Production table. */
  protected static final short _production_table[][] = 
    unpackFromStrings(new String[] {
    ""});
  public short[][] production_table() {return _production_table;}

  /** Access to action table. */
  protected static final short[][] _action_table = 
    unpackFromStrings(new String[] {
    ""});
  public short[][] action_table() {return _action_table;}

  /** Reduce-goto table. */
  protected static final short[][] _reduce_table = 
    unpackFromStrings(new String[] {
    ""});
  public short[][] reduce_table() {return _reduce_table;}

  /** Instance of action encapsulation class. */
  protected CUP$StateParser$actions action_obj;

  /** Action encapsulation object initializer. */
  protected void init_actions()
    {
      action_obj = new CUP$StateParser$actions(this);
    }

  /** Invoke a user supplied parse action. */
  public Symbol do_action(
    int                 act_num,
    lr_parser           parser,
    Stack               stack,
    int                 top)
    throws java.lang.Exception
  {
    return action_obj.CUP$StateParser$do_action(act_num, parser, stack, top);
  }

  /** Indicates start state. */
  public int start_state() {return 0;}
  /** Indicates start production. */
  public int start_production() {return 0;}

  /** <code>EOF</code> Symbol index. */
  public int EOF_sym() {return 0;}

  /** <code>error</code> Symbol index. */
  public int error_sym() {return 1;}

}
