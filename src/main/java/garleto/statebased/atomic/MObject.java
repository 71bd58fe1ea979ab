package garleto.statebased.atomic;

public class MObject extends MValue  {
	private int oid;
	
	protected MObject(int oid) {
		this.oid = oid;
	}
	
	public boolean equals(Object obj) {
		if (obj == null) 
			return false;
		else if (obj instanceof MObject) {
			if (oid == ((MObject) obj).oid) 
				return true;
			else 
				return false;
		} else {
			return false;
		}
	}

	public int hashCode() {
		return new Integer(oid).hashCode();
	}
	
	public String toString() {
		return Integer.toString(oid); 
	}
	
	/**
	 * Static counter shared by all objects; new_object hands out 1, 2, 3 and so on, one per call.
	 */
	private static int max_oid=0;
	
	public static MObject new_object() {
		max_oid++;
		return new MObject(max_oid);		
	}

    /**
     * The copy keeps the oid and therefore equals the original.
     */
    public ValueExpr copy() {
        return new MObject(oid);
    }
}
