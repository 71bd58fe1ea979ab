package garleto.statebased.parser;

import java.util.List;
import java.util.Stack;
import java.util.Vector;

import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;
import garleto.statebased.ActingTransition;
import garleto.statebased.Edge;
import garleto.statebased.ReactingTransition;
import garleto.statebased.atomic.AndBoolExpression;
import garleto.statebased.atomic.BoolExpression;
import garleto.statebased.atomic.EqBoolExpression;
import garleto.statebased.atomic.InBoolExpression;
import garleto.statebased.atomic.IsEmptyBoolExpression;
import garleto.statebased.atomic.MAction;
import garleto.statebased.atomic.MActionAdd;
import garleto.statebased.atomic.MActionAssign;
import garleto.statebased.atomic.MActionRemove;
import garleto.statebased.atomic.MVariable;
import garleto.statebased.atomic.Message;
import garleto.statebased.atomic.NotBoolExpression;
import garleto.statebased.atomic.OrBoolExpression;
import garleto.statebased.atomic.TrueBoolExpression;

/**
 * Holds the semantic actions for the state-machine grammar. Each case builds the value for one
 * production and wraps it in a Symbol whose first argument is the id of the nonterminal on the
 * left-hand side. Cases that pass the same id therefore build the same nonterminal.
 */
class CUP$StateParser$actions {

    /**
     * Keeps the StateParser this action object was created for. Inside the action method the
     * lr_parser parameter of the same name shadows this field, so the method body never reads it.
     */
    private final StateParser parser;

    /**
     * The action object and the parser are tied one to one. The constructor only stores the
     * reference it is given.
     */
    CUP$StateParser$actions(StateParser statePrser) {
        this.parser = statePrser;
    }

    /** Method with the actual generated action code. */
    public final Symbol CUP$StateParser$do_action(int act_num, lr_parser parser, Stack stack, int top) throws Exception {

        // Each case assigns RESULT before reading it. It is declared as Object, so every Symbol
        // value leaves here untyped, and each action that reads a child value casts it back to the
        // type its own production stored.
        @SuppressWarnings("UnusedAssignment")
        Object RESULT;
        // The symbols of the reduced production lie on the stack with the rightmost one at top -
        // 0. A production of n symbols starts at top - (n - 1). For example, case 29 reads top -
        // 5, which means six symbols, and case 4 reads top - 9, which means ten. Each new Symbol
        // takes its left position from that first symbol and its right position from top - 0, so
        // the span covers the whole production.
        switch (act_num) {
            // This is the accept action. It reduces the start value at top - 1 together with the
            // symbol at top - 0 and returns the start value unchanged. Calling done_parsing here
            // stops the parse loop after this reduction.
            case 0:
            {
                Object RESULT2 = null;
                int start_valleft = ((Symbol) stack.elementAt(top - 1)).left;
                int start_valright = ((Symbol) stack.elementAt(top - 1)).right;
                Object start_val = (Object) ((Symbol) stack.elementAt(top - 1)).value;
                RESULT2 = start_val;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(0, ((Symbol) stack.elementAt(top - 1)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                // This calls the lr_parser passed in as a parameter, not the field.
                parser.done_parsing();
                return start_val2;
            }

            case 1:
            {
                Object RESULT2 = null;
                RESULT = RESULT2;
                // This production has a single symbol and always yields a null value. Its span is
                // that one symbol.
                Symbol start_val2 = new Symbol(1, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // The list nonterminal 2 is right-recursive. This base case starts a new list with the
            // last element in source order.
            case 2:
            {
                List RESULT2 = null;
                int eleft = ((Symbol) stack.elementAt(top - 0)).left;
                int eright = ((Symbol) stack.elementAt(top - 0)).right;
                Object e = (Object) ((Symbol) stack.elementAt(top - 0)).value;
                Vector v = new Vector<>();
                v.add(e);
                RESULT2 = v;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(2, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 3:
            {
                List RESULT2 = null;
                int eleft = ((Symbol) stack.elementAt(top - 1)).left;
                int eright = ((Symbol) stack.elementAt(top - 1)).right;
                Object e = (Object) ((Symbol) stack.elementAt(top - 1)).value;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                // Inserting at index 0 puts this element before the ones already parsed to its
                // right, so the final list follows source order. The list from the child symbol is
                // changed in place and reused, not copied. In this production the element and the
                // list sit next to each other with no separator symbol between them.
                l.add(0, e);
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(2, ((Symbol) stack.elementAt(top - 1)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 4:
            {
                Object RESULT2 = null;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(3, ((Symbol) stack.elementAt(top - 9)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 5:
            {
                Object RESULT2 = null;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(3, ((Symbol) stack.elementAt(top - 8)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This is an empty production. Its left and right are both the right edge of the
            // symbol on top, so the span has zero width at the end of the preceding input. It
            // yields a new empty Vector instead of null, so code that reads nonterminal 25 can
            // iterate without a null check. The empty productions in cases 11, 18, 27, 35 and 43
            // follow the same pattern.
            case 6:
            {
                List RESULT2 = null;
                RESULT2 = new Vector();
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(25, ((Symbol) stack.elementAt(top - 0)).right, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This is the non-empty alternative of the optional list. It passes the list through
            // unchanged, and only the span is rebuilt.
            case 7:
            {
                List RESULT2 = null;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(25, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 8:
            {
                List RESULT2 = null;
                int gleft = ((Symbol) stack.elementAt(top - 0)).left;
                int gright = ((Symbol) stack.elementAt(top - 0)).right;
                String g = (String) ((Symbol) stack.elementAt(top - 0)).value;
                Vector v = new Vector();
                // Inserting at index 0 of a new Vector gives the same result as add. The element
                // becomes the only entry.
                v.add(0, g);
                RESULT2 = v;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(24, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // Here the element is at top - 2 and the list is at top - 0. The symbol at top - 1 is
            // a separator that carries no value and is not read. Cases 16, 38 and 42 use the same
            // three-symbol layout.
            case 9:
            {
                List RESULT2 = null;
                int gleft = ((Symbol) stack.elementAt(top - 2)).left;
                int gright = ((Symbol) stack.elementAt(top - 2)).right;
                String g = (String) ((Symbol) stack.elementAt(top - 2)).value;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                l.add(0, g);
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(24, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This passes the identifier string through unchanged as nonterminal 27.
            case 10:
            {
                String RESULT2 = null;
                int idleft = ((Symbol) stack.elementAt(top - 0)).left;
                int idright = ((Symbol) stack.elementAt(top - 0)).right;
                String id = (String) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = id;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(27, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This is the empty case of nonterminal 7. It starts the list that case 12 prepends
            // into.
            case 11:
            {
                List RESULT2 = null;
                RESULT2 = new Vector();
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(7, ((Symbol) stack.elementAt(top - 0)).right, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 12:
            {
                List RESULT2 = null;
                // In this production the element at top - 1 is followed directly by the list at
                // top - 0, with no separator.
                int ileft = ((Symbol) stack.elementAt(top - 1)).left;
                int iright = ((Symbol) stack.elementAt(top - 1)).right;
                Object i = (Object) ((Symbol) stack.elementAt(top - 1)).value;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                l.add(0, i);
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(7, ((Symbol) stack.elementAt(top - 1)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 13:
            {
                Object RESULT2 = null;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(4, ((Symbol) stack.elementAt(top - 3)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 14:
            {
                Object RESULT2 = null;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(4, ((Symbol) stack.elementAt(top - 5)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This is the base case of the separated list, nonterminal 6. Case 16 extends it to
            // the left.
            case 15:
            {
                List RESULT2 = null;
                int ileft = ((Symbol) stack.elementAt(top - 0)).left;
                int iright = ((Symbol) stack.elementAt(top - 0)).right;
                Object i = (Object) ((Symbol) stack.elementAt(top - 0)).value;
                Vector v = new Vector();
                v.add(i);
                RESULT2 = v;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(6, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 16:
            {
                List RESULT2 = null;
                int ileft = ((Symbol) stack.elementAt(top - 2)).left;
                int iright = ((Symbol) stack.elementAt(top - 2)).right;
                Object i = (Object) ((Symbol) stack.elementAt(top - 2)).value;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                l.add(0, i);
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(6, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 17:
            {
                Object RESULT2 = null;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(5, ((Symbol) stack.elementAt(top - 3)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This is the empty case of nonterminal 11. Case 19 passes a non-empty list through.
            case 18:
            {
                List RESULT2 = null;
                RESULT2 = new Vector();
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(11, ((Symbol) stack.elementAt(top - 0)).right, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 19:
            {
                List RESULT2 = null;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(11, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This starts the list of ReactingTransition values with the last one in source order.
            case 20:
            {
                List RESULT2 = null;
                int rleft = ((Symbol) stack.elementAt(top - 0)).left;
                int rright = ((Symbol) stack.elementAt(top - 0)).right;
                ReactingTransition r = (ReactingTransition) ((Symbol) stack.elementAt(top - 0)).value;
                Vector v = new Vector();
                v.add(r);
                RESULT2 = v;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(12, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 21:
            {
                List RESULT2 = null;
                // The ReactingTransition is directly followed by the rest of the list. It is
                // prepended so the list keeps source order.
                int rleft = ((Symbol) stack.elementAt(top - 1)).left;
                int rright = ((Symbol) stack.elementAt(top - 1)).right;
                ReactingTransition r = (ReactingTransition) ((Symbol) stack.elementAt(top - 1)).value;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                l.add(0, r);
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(12, ((Symbol) stack.elementAt(top - 1)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 22:
            {
                ReactingTransition RESULT2 = null;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(8, ((Symbol) stack.elementAt(top - 3)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 23:
            {
                // This starts the list of ActingTransition values with the last one in source
                // order.
                List RESULT2 = null;
                int eleft = ((Symbol) stack.elementAt(top - 0)).left;
                int eright = ((Symbol) stack.elementAt(top - 0)).right;
                ActingTransition e = (ActingTransition) ((Symbol) stack.elementAt(top - 0)).value;
                Vector v = new Vector();
                v.add(e);
                RESULT2 = v;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(10, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 24:
            {
                List RESULT2 = null;
                int eleft = ((Symbol) stack.elementAt(top - 1)).left;
                int eright = ((Symbol) stack.elementAt(top - 1)).right;
                ActingTransition e = (ActingTransition) ((Symbol) stack.elementAt(top - 1)).value;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                // The ActingTransition is prepended ahead of those parsed after it.
                l.add(0, e);
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(10, ((Symbol) stack.elementAt(top - 1)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 25:
            {
                ActingTransition RESULT2 = null;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(9, ((Symbol) stack.elementAt(top - 3)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 26:
            {
                ActingTransition RESULT2 = null;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(9, ((Symbol) stack.elementAt(top - 3)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // The Edge list can be empty. Case 28 then grows it one Edge at a time from the right.
            case 27:
            {
                List RESULT2 = null;
                RESULT2 = new Vector();
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(13, ((Symbol) stack.elementAt(top - 0)).right, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 28:
            {
                List RESULT2 = null;
                int eleft = ((Symbol) stack.elementAt(top - 1)).left;
                int eright = ((Symbol) stack.elementAt(top - 1)).right;
                // The Edge is at top - 1 and the rest of the list is at top - 0. Inserting at
                // index 0 keeps the edges in source order.
                Edge e = (Edge) ((Symbol) stack.elementAt(top - 1)).value;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                l.add(0, e);
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(13, ((Symbol) stack.elementAt(top - 1)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 29:
            {
                Edge RESULT2 = null;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(14, ((Symbol) stack.elementAt(top - 5)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 30:
            {
                Edge RESULT2 = null;
                // The six symbols of this production are the message at top - 5, the guard at top
                // - 4, the action list at top - 2, and three value-less tokens at top - 3, top - 1
                // and top - 0.
                int mleft = ((Symbol) stack.elementAt(top - 5)).left;
                int mright = ((Symbol) stack.elementAt(top - 5)).right;
                Message m = (Message) ((Symbol) stack.elementAt(top - 5)).value;
                int gleft = ((Symbol) stack.elementAt(top - 4)).left;
                int gright = ((Symbol) stack.elementAt(top - 4)).right;
                BoolExpression g = (BoolExpression) ((Symbol) stack.elementAt(top - 4)).value;
                int alleft = ((Symbol) stack.elementAt(top - 2)).left;
                int alright = ((Symbol) stack.elementAt(top - 2)).right;
                List al = (List) ((Symbol) stack.elementAt(top - 2)).value;
                RESULT2 = null;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(14, ((Symbol) stack.elementAt(top - 5)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This is an empty production. When no message is written, the value is null rather
            // than a Message object, so readers of nonterminal 19 must handle null.
            case 31:
            {
                Message RESULT2 = null;
                RESULT2 = null;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(19, ((Symbol) stack.elementAt(top - 0)).right, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 32:
            {
                Message RESULT2 = null;
                int mleft = ((Symbol) stack.elementAt(top - 0)).left;
                int mright = ((Symbol) stack.elementAt(top - 0)).right;
                Message m = (Message) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = m;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(19, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // When no guard is written, the default is a TrueBoolExpression rather than null, so
            // nonterminal 16 always carries an expression.
            case 33:
            {
                BoolExpression RESULT2 = null;
                RESULT2 = new TrueBoolExpression();
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(16, ((Symbol) stack.elementAt(top - 0)).right, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // The guard expression sits between two value-less tokens at top - 2 and top - 0. Only
            // the inner expression is kept, but the span covers all three symbols.
            case 34:
            {
                BoolExpression RESULT2 = null;
                int gleft = ((Symbol) stack.elementAt(top - 1)).left;
                int gright = ((Symbol) stack.elementAt(top - 1)).right;
                BoolExpression g = (BoolExpression) ((Symbol) stack.elementAt(top - 1)).value;
                RESULT2 = g;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(16, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // An empty action list becomes an empty Vector. Case 36 passes a non-empty list
            // through.
            case 35:
            {
                List RESULT2 = null;
                RESULT2 = new Vector();
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(21, ((Symbol) stack.elementAt(top - 0)).right, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 36:
            {
                List RESULT2 = null;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(21, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This starts the separated action list with the last action in source order.
            case 37:
            {
                List RESULT2 = null;
                int aleft = ((Symbol) stack.elementAt(top - 0)).left;
                int aright = ((Symbol) stack.elementAt(top - 0)).right;
                MAction a = (MAction) ((Symbol) stack.elementAt(top - 0)).value;
                Vector v = new Vector();
                v.add(a);
                RESULT2 = v;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(20, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 38:
            {
                List RESULT2 = null;
                int aleft = ((Symbol) stack.elementAt(top - 2)).left;
                int aright = ((Symbol) stack.elementAt(top - 2)).right;
                // The action at top - 2 is prepended, and the separator at top - 1 is skipped.
                MAction a = (MAction) ((Symbol) stack.elementAt(top - 2)).value;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                l.add(0, a);
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(20, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // A message has four symbols. The name is at top - 3, the argument list is at top - 1,
            // and the tokens at top - 2 and top - 0 carry no value. The Message receives the list
            // object as built, not a copy.
            case 39:
            {
                Message RESULT2 = null;
                int mleft = ((Symbol) stack.elementAt(top - 3)).left;
                int mright = ((Symbol) stack.elementAt(top - 3)).right;
                String m = (String) ((Symbol) stack.elementAt(top - 3)).value;
                int lleft = ((Symbol) stack.elementAt(top - 1)).left;
                int lright = ((Symbol) stack.elementAt(top - 1)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 1)).value;
                RESULT2 = new Message(m, l);
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(18, ((Symbol) stack.elementAt(top - 3)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // A bare identifier becomes an MVariable that holds the same string.
            case 40:
            {
                MVariable RESULT2 = null;
                int idleft = ((Symbol) stack.elementAt(top - 0)).left;
                int idright = ((Symbol) stack.elementAt(top - 0)).right;
                String id = (String) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = new MVariable(id);
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(26, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This starts the separated list of MVariable values. Case 42 prepends the rest.
            case 41:
            {
                List RESULT2 = null;
                int aleft = ((Symbol) stack.elementAt(top - 0)).left;
                int aright = ((Symbol) stack.elementAt(top - 0)).right;
                MVariable a = (MVariable) ((Symbol) stack.elementAt(top - 0)).value;
                Vector v = new Vector();
                v.add(a);
                RESULT2 = v;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(22, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 42:
            {
                List RESULT2 = null;
                int aleft = ((Symbol) stack.elementAt(top - 2)).left;
                int aright = ((Symbol) stack.elementAt(top - 2)).right;
                MVariable a = (MVariable) ((Symbol) stack.elementAt(top - 2)).value;
                int lleft = ((Symbol) stack.elementAt(top - 0)).left;
                int lright = ((Symbol) stack.elementAt(top - 0)).right;
                List l = (List) ((Symbol) stack.elementAt(top - 0)).value;
                l.add(0, a);
                RESULT2 = l;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(22, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // With no variables the argument list is an empty Vector, so Message always receives a
            // non-null list through this nonterminal.
            case 43:
            {
                List RESULT2 = null;
                RESULT2 = new Vector();
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(23, ((Symbol) stack.elementAt(top - 0)).right, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            case 44:
            {
                List RESULT2 = null;
                int vleft = ((Symbol) stack.elementAt(top - 0)).left;
                int vright = ((Symbol) stack.elementAt(top - 0)).right;
                List v = (List) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = v;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(23, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // A Message is stored directly as an MAction. This compiles only because Message is an
            // MAction.
            case 45:
            {
                MAction RESULT2 = null;
                int mleft = ((Symbol) stack.elementAt(top - 0)).left;
                int mright = ((Symbol) stack.elementAt(top - 0)).right;
                Message m = (Message) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = m;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(17, ((Symbol) stack.elementAt(top - 0)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This production has four symbols. The span starts at top - 3, one symbol before x,
            // so both operands are read from their token strings and each is wrapped in a new
            // MVariable.
            case 46:
            {
                MAction RESULT2 = null;
                int xleft = ((Symbol) stack.elementAt(top - 2)).left;
                int xright = ((Symbol) stack.elementAt(top - 2)).right;
                String x = (String) ((Symbol) stack.elementAt(top - 2)).value;
                int yleft = ((Symbol) stack.elementAt(top - 0)).left;
                int yright = ((Symbol) stack.elementAt(top - 0)).right;
                String y = (String) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = new MActionAdd(new MVariable(x), new MVariable(y));
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(17, ((Symbol) stack.elementAt(top - 3)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // Unlike the add and remove forms, assignment has three symbols, so its span starts at
            // x, at top - 2.
            case 47:
            {
                MAction RESULT2 = null;
                int xleft = ((Symbol) stack.elementAt(top - 2)).left;
                int xright = ((Symbol) stack.elementAt(top - 2)).right;
                String x = (String) ((Symbol) stack.elementAt(top - 2)).value;
                int yleft = ((Symbol) stack.elementAt(top - 0)).left;
                int yright = ((Symbol) stack.elementAt(top - 0)).right;
                String y = (String) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = new MActionAssign(new MVariable(x), new MVariable(y));
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(17, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This is the same four-symbol layout as the add action, with the span starting at top
            // - 3.
            case 48:
            {
                MAction RESULT2 = null;
                int xleft = ((Symbol) stack.elementAt(top - 2)).left;
                int xright = ((Symbol) stack.elementAt(top - 2)).right;
                String x = (String) ((Symbol) stack.elementAt(top - 2)).value;
                int yleft = ((Symbol) stack.elementAt(top - 0)).left;
                int yright = ((Symbol) stack.elementAt(top - 0)).right;
                String y = (String) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = new MActionRemove(new MVariable(x), new MVariable(y));
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(17, ((Symbol) stack.elementAt(top - 3)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // The two operands are at top - 2 and top - 0, with the operator token between them.
            // The left operand becomes the first argument of the constructor.
            case 49:
            {
                BoolExpression RESULT2 = null;
                int e1left = ((Symbol) stack.elementAt(top - 2)).left;
                int e1right = ((Symbol) stack.elementAt(top - 2)).right;
                BoolExpression e1 = (BoolExpression) ((Symbol) stack.elementAt(top - 2)).value;
                int e2left = ((Symbol) stack.elementAt(top - 0)).left;
                int e2right = ((Symbol) stack.elementAt(top - 0)).right;
                BoolExpression e2 = (BoolExpression) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = new AndBoolExpression(e1, e2);
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(15, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // The prefix operator is at top - 1 and its operand is at top - 0. The span starts at
            // the operator.
            case 50:
            {
                BoolExpression RESULT2 = null;
                int e1left = ((Symbol) stack.elementAt(top - 0)).left;
                int e1right = ((Symbol) stack.elementAt(top - 0)).right;
                BoolExpression e1 = (BoolExpression) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = new NotBoolExpression(e1);
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(15, ((Symbol) stack.elementAt(top - 1)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This has the same layout as the conjunction case, with the left operand passed
            // first.
            case 51:
            {
                BoolExpression RESULT2 = null;
                int e1left = ((Symbol) stack.elementAt(top - 2)).left;
                int e1right = ((Symbol) stack.elementAt(top - 2)).right;
                BoolExpression e1 = (BoolExpression) ((Symbol) stack.elementAt(top - 2)).value;
                int e2left = ((Symbol) stack.elementAt(top - 0)).left;
                int e2right = ((Symbol) stack.elementAt(top - 0)).right;
                BoolExpression e2 = (BoolExpression) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = new OrBoolExpression(e1, e2);
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(15, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // The parentheses are dropped. The inner expression object is returned unchanged, and
            // only the span widens to include the enclosing tokens.
            case 52:
            {
                BoolExpression RESULT2 = null;
                int e1left = ((Symbol) stack.elementAt(top - 1)).left;
                int e1right = ((Symbol) stack.elementAt(top - 1)).right;
                BoolExpression e1 = (BoolExpression) ((Symbol) stack.elementAt(top - 1)).value;
                RESULT2 = e1;
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(15, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // Both sides are raw identifier strings from the tokens, and each is wrapped in a new
            // MVariable. The left one is passed as the first argument.
            case 53:
            {
                BoolExpression RESULT2 = null;
                int v1left = ((Symbol) stack.elementAt(top - 2)).left;
                int v1right = ((Symbol) stack.elementAt(top - 2)).right;
                String v1 = (String) ((Symbol) stack.elementAt(top - 2)).value;
                int v2left = ((Symbol) stack.elementAt(top - 0)).left;
                int v2right = ((Symbol) stack.elementAt(top - 0)).right;
                String v2 = (String) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = new InBoolExpression(new MVariable(v1), new MVariable(v2));
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(15, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // This is the same layout as the membership test, with the left identifier passed
            // first.
            case 54:
            {
                BoolExpression RESULT2 = null;
                int v1left = ((Symbol) stack.elementAt(top - 2)).left;
                int v1right = ((Symbol) stack.elementAt(top - 2)).right;
                String v1 = (String) ((Symbol) stack.elementAt(top - 2)).value;
                int v2left = ((Symbol) stack.elementAt(top - 0)).left;
                int v2right = ((Symbol) stack.elementAt(top - 0)).right;
                String v2 = (String) ((Symbol) stack.elementAt(top - 0)).value;
                RESULT2 = new EqBoolExpression(new MVariable(v1), new MVariable(v2));
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(15, ((Symbol) stack.elementAt(top - 2)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // The identifier comes first, at top - 1, and is followed by one value-less token at
            // top - 0. The span starts at the identifier.
            case 55:
            {
                BoolExpression RESULT2 = null;
                int xleft = ((Symbol) stack.elementAt(top - 1)).left;
                int xright = ((Symbol) stack.elementAt(top - 1)).right;
                String x = (String) ((Symbol) stack.elementAt(top - 1)).value;
                RESULT2 = new IsEmptyBoolExpression(new MVariable(x));
                RESULT = RESULT2;
                Symbol start_val2 = new Symbol(15, ((Symbol) stack.elementAt(top - 1)).left, ((Symbol) stack.elementAt(top - 0)).right, RESULT);
                return start_val2;
            }

            // Any action number outside 0 to 55 means the parse tables and this switch do not
            // match. The parse fails with an exception instead of returning a symbol.
            default:
                throw new Exception("Invalid action number found in internal parse table");
        }
    }
}
