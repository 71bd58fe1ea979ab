package garleto.statebased.atomic;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import garleto.statebased.Valuation;

/**
 * Defines a message.
 * Each message includes a message name and $k$ expressions of
 * type ValueExpr corresponding to the arguments of the message.
 *
 *
 */
public class Message extends MActionAbstract {
	private String name;
	private List arguments;

	public boolean equals(Object o) {
		if (o == null)
			return false;
		else if (o instanceof Message) {
			Message tmp = (Message) o;
			if (name.equals(tmp.name) && arguments.equals(tmp.arguments)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public Message(String name) {
		this.name = name;
		arguments = new Vector();
	}

	public Message(String name, Collection args) {
		this.name = name;
		arguments = new Vector(args);
	}

	public String getName() {
		return name;
	}

	public void addArgument(int idx, ValueExpr argval) {
		arguments.add(idx, argval);
	}

	public void addArgument(ValueExpr argval) {
		arguments.add(argval);
	}

	public void setArgument(int idx, ValueExpr argval) {
		arguments.set(idx, argval);
	}

	public ValueExpr getArgument(int idx) {
		return (ValueExpr) arguments.get(idx);
	}

	/**
	 * True when every argument is an MValue; an empty argument list counts as ground. The loop
	 * stops at the first non-value.
	 */
	public boolean isGround() {
		boolean ground = true;
		for (Iterator iter = argIterator(); iter.hasNext() && ground;) {
			ValueExpr arg = (ValueExpr) iter.next();
			ground = arg instanceof MValue;
		}
		return ground;
	}

	public int nbArgs() {
		return arguments.size();
	}

	public Iterator argIterator() {
		return arguments.iterator();
	}

	/**
	 * Unifies this pattern with a ground msg. An argument that already resolves must equal msg's
	 * argument. An unbound one is bound in unifier to msg's value, so a repeated variable must
	 * match its first binding. Example: m(X,Y,X) against m(a,b,a) binds X=a, Y=b and succeeds;
	 * against m(a,b,c) the third argument fails.
	 */
	public boolean matches(Message msg, Valuation valn, Valuation unifier) {
		assert msg.isGround();
		boolean unifiable = msg.getName().equals(getName());
		// Arity is checked before the loop, so iter2 cannot run out before iter1.
		unifiable = unifiable && msg.nbArgs() == nbArgs();
		Iterator iter1 = argIterator();
		Iterator iter2 = msg.argIterator();
		while (iter1.hasNext() && unifiable) {
			ValueExpr val1 = (ValueExpr) iter1.next();
			// This cast relies on msg being ground.
			MValue val2 = (MValue) iter2.next();
			try {
				MValue rval1 = val1.value(valn, unifier);
				unifiable = val2.equals(rval1);
			} catch (BoolExprEvalException e) {
				// Bindings added here stay in unifier even when a later argument fails to match.
				unifier.changeValue((MVariable) val1, val2);
			}
		}
		return unifiable;
	}

	public MAction copy() {
		// New argument list, so setArgument on the copy leaves this message untouched; the
		// argument expressions themselves are shared.
		Message msg = new Message(getName(), arguments);
		return msg;
	}
	
	/**
	 * Only variable arguments are replaced, and an unbound one throws.
	 */
	public MAction applyUnifier(Valuation valn,Valuation unifier) throws BoolExprEvalException {
		Message msg = (Message) copy();
		for (int i=0; i< msg.nbArgs(); i++) {
			ValueExpr arg = msg.getArgument(i);
			if (arg instanceof MVariable) {
				msg.setArgument(i,arg.value(valn, unifier));
			}
		}
		return msg;
	}

	public int hashCode() {
		// Name hash plus the argument-list hash reduced modulo 97.
		return name.hashCode()+arguments.hashCode()%97;
	}

	public String toString() {
		return name + " " + arguments.toString();
	}

	/**
	 * Matches m(X,Y,X) against m(x,y,x), then prints the bindings and the substituted message.
	 */
	public static final void main(String argv[]) {
		Message m = new Message("m");
		m.addArgument(new MVariable("X"));
		m.addArgument(new MVariable("Y"));
		m.addArgument(new MVariable("X"));
		Message g = new Message("m");
		MObject x = MObject.new_object();
		MObject y = MObject.new_object();
		g.addArgument(x);
		g.addArgument(y);
		g.addArgument(x);
		try {
			System.out.println(m);
			System.out.println(g);
			Valuation valn = new Valuation();
			Valuation unifier = new Valuation();
			System.out.println(m.matches(g, valn, unifier));
			System.out.println(unifier);
			System.out.println(m.applyUnifier(valn,unifier));
			System.out.println();
			Message t = (Message) m.copy();
			t.setArgument(2, new MVariable("X"));
			System.out.println(t);
			unifier = new Valuation();
			if (t.matches(g, valn, unifier)) {
				System.out.println("match found");
			} else {
				System.out.println("impossible to match");
			}
			MObjectSet set = new MObjectSet();
			set.add(x);
			valn.changeValue(new MVariable("Object"), set);
			BoolExpression expr =
					new AndBoolExpression(
							new EqBoolExpression(
									new MVariable("X"),
									new MVariable("Y")),
									new InBoolExpression(
											new MVariable("X"),
											new MVariable("Object")));
			System.out.println(expr);
		} catch (BoolExprEvalException e) {
		}
	}

	/**
	 * Performing a message leaves the valuation unchanged.
	 */
	public void perform(Valuation valnIn, Valuation unifier) throws ActionPerformException {
	}

    /**
     * Unlike applyUnifier, this resolves every argument in place, in this message's own list.
     */
    public void substitute(Valuation val, Valuation unifier) throws BoolExprEvalException {
        for (int i=0; i<arguments.size(); i++) {
            arguments.set(i,((ValueExpr)arguments.get(i)).value(val,unifier));
        }

    }



}
