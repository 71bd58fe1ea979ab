/*
 * Exception carrying an error code, a line and character position and an optional hint object,
 * which getMessage turns into a readable report.
 */
package garleto.statebased.parser;

public class StateParsingException extends Exception {
	int charnbr=-1;
	int linenbr=-1;
	Object payload=null;
	int errCode=255;
	public final static int LEX_ERR = 1;
	public final static int SYNT_ERR = 2;
	public final static int DUPLID_ERR = 3;
	public final static int FILE_ERR = 4;
	public final static int UNDEFID_ERR=5;
	public final static int UNDEF_ERR=255;
	
	
	public StateParsingException(int errCode, int line, int ch, Object hint) {
		super();
		this.charnbr = ch;
		this.linenbr=line;
		this.errCode=errCode;
		payload=hint;
	}
	
	@Override
	public String getMessage() {
		String s=new String();
		if(errCode==LEX_ERR) {
			s+="\n!Lexical error ";
		}
		else if(errCode==SYNT_ERR) {
			s+="\n!Syntax error ";
		}
		else if(errCode==DUPLID_ERR) {
			s+="\n!Duplicate identifier ";
		}
		else if(errCode==UNDEF_ERR) {
			s+="\n!Undefined error ";
		}
		else if(errCode==FILE_ERR) {
			// File errors show only the hint in parentheses and return early, without any
			// position.
			s+="\n!File error (" + payload+ ")";
			return s;
		} else if (errCode==UNDEFID_ERR) {
			s+="\n!Undefined identifier ";
		} else {
			// Codes outside the known set get no leading newline.
			s+="!Unknown error ";
		}
		s+="at line " + linenbr + " (" + charnbr +")\n";
		
		if(payload!=null)
			s+="[ " + payload + " ]\n";
		return s;
	}
	
}
