package cynorex.i7.symprog.games;

public interface Logable {

	/* interface for all actions which does a log in the GUI */
   public void log(String desc);
   
}
