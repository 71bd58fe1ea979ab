package garleto.statebased.atomic;

import garleto.statebased.Valuation;

/**
 * Defines an variable of modelling language represented by a string, that can be read-only.
 *
 */

public class MVariable implements ValueExpr {
	private String id;
	private boolean readonly;

	public MVariable(String s) {
		this(s,false);
	}
	
	public MVariable(String s, boolean readonly) {
		this.id = s;
		this.readonly = readonly;
	}
	
	public boolean isReadOnly() {
		return readonly;
	}
	
	/**
	 * Equality and hash use the id alone; the read-only flag is ignored.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		else if (o instanceof MVariable) {
			return id.equals(((MVariable) o).id);
		} else {
			return false;
		}
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String getId() {
		return id;
	}
    
	/**
	 * Looks in the unifier first, then in val; throws when neither binds the variable.
	 */
	public MValue value(Valuation val, Valuation unifier) throws BoolExprEvalException {
		MValue value = (MValue) unifier.getValue(this);
	    if (value == null) {
	    	value = (MValue) val.getValue(this);
		    if (value==null) {
		        throw new BoolExprEvalException("Impossible to match variable "+this);
		    } else {
		        return value;
		    }
	    } else {
	        return value;
	    }
	}
	
	public String toString() {
	 return getId();	
	}

	/**
	 * Ignores any unifier; only val is consulted.
	 */
	public MValue value(Valuation val) throws BoolExprEvalException {		
			MValue value = (MValue) val.getValue(this);
		    if (value==null) {
		        throw new BoolExprEvalException("Impossible to match variable"+this);
		    } else {
		        return value;
		    }		
	}

    public ValueExpr copy() {
        return new MVariable(id,readonly);
    }
	
}
