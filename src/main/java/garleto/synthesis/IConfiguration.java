package garleto.synthesis;

/**
 * Interface for describing the concept of a configuration. The concrete Implementation depends
 * on the transitionierer which generates it and of course the automaton itself.
 * 
 */
public interface IConfiguration{
	
	
	
	

}
