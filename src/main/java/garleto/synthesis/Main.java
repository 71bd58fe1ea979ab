package garleto.synthesis;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import garleto.model.pomset.Specification;
import garleto.perfanalysis.IWatchclock;
import garleto.perfanalysis.Watchclock;
import garleto.synthesis.animation.Backtracker;
import garleto.synthesis.animation.Player;
import garleto.synthesis.animation.Spectator;
import garleto.synthesis.animation.TwoPlayerArena;
import garleto.synthesis.animation.TwoPlayerHistoryArena;
import garleto.synthesis.animation.ui.AnimationFrame;
import garleto.synthesis.animation.ui.SwingPlayer;
import garleto.synthesis.exceptions.BadParameterException;
import garleto.synthesis.parser.LpoParsingException;
import garleto.synthesis.parser.parser;

/** The main entry point of the program
 *
 */
public class Main {
	
	public static void printUsage() {
		System.err.println("java garleto.synthesis.Specification options < file>");
		System.err.println("where < file> is a description of an lpo spec");
		System.err.println(Preferences.getParametersDescr());
	}
	
	/* Entry point */
	public final static void main(String [] args) throws Exception{
		// A BadParameterException prints the usage, I/O and parse failures print a stack trace,
		// and any other exception leaves main.
		try {
			/* Create and start watchclock */
			IWatchclock clock = new Watchclock();
	        clock.start(); 
	        
	        /* Parse passed arguments */
			Preferences.parseParameters(args);
			
			/* Parsing the specification */
			System.out.print("===========================\n");
			System.out.print("Parsing specification "+Preferences.getSpecificationFileName());
			Specification spec = parser.parseSpecification(Preferences.getSpecificationFileName());
			// Parse time is read here. Solve time is later computed as total time minus this
			// value.
			long parsetime = clock.getTimeElapsed();
			System.out.println(" ..... Done");
			System.out.println(spec);
			System.out.println("===========================\n");
			
			/* Build arena */
			System.out.print("Building Streett Automaton");
		        
			// Checked only after parsing, so parse-only mode still reports parse errors, and the
			// specification is printed a second time.
			if (Preferences.doParseOnly()) {
				System.out.println(spec);
				System.exit(0);
			}
			
			/* Synthesize strategy */
			ISynthesizer synthesizer; 
			// Multi-method mode uses RWTHSynthesizer, otherwise Synthesizer is used.
			if (Preferences.isMultiMethodMode()) synthesizer = new RWTHSynthesizer();
			else 								 synthesizer = new Synthesizer();
			boolean isConsistent = synthesizer.synthesize(spec);
			clock.stop();
			long synthtime = clock.getTimeElapsed()-parsetime;
			System.out.println("===========================\n");
			System.out.println("\t Parse time \t "+parsetime+" ms");
			System.out.println("\t Solve time \t"+synthtime+" ms");
			System.out.println("===========================\n");
	        if (isConsistent) {
	        	System.out.println("\nSpecification is consistent");
	        	// When consistent, the synthesized strategy plays the system and a SwingPlayer
	        	// over the uncontrolled events plays the environment.
	        	Player sys = synthesizer.getWinningStrategy();
	        	Player env = new SwingPlayer(synthesizer.getUsedAutomaton(),spec.getUncontrolled(),false);
	       	
	        	if (Preferences.mustSaveStrategy()) {
	        		// Writes to the specification file name plus ".str" in this order: automaton,
	        		// system player, environment player, controlled set, uncontrolled set. A
	        		// reader must use the same order.
	        		ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(Preferences.getSpecificationFileName()+".str"));
	        		stream.writeObject(synthesizer.getUsedAutomaton());
	        		stream.writeObject(sys);
	        		stream.writeObject(env);
	        		stream.writeObject(spec.getControlled());
	        		stream.writeObject(spec.getUncontrolled());
	        		stream.close();
	        	}
	        	
	        	TwoPlayerArena arena = new TwoPlayerHistoryArena(synthesizer.getUsedAutomaton(),env,sys,spec.getUncontrolled(),spec.getControlled());
	        	
	        	// The casts require the arena to be a Backtracker and both players to be
	        	// Spectators, or a ClassCastException is thrown.
	        	AnimationFrame.createAnimationFrameInFrame(spec,(Backtracker)arena,arena);
	        	arena.addSpectator((Spectator)env);
	        	arena.addSpectator((Spectator)sys);
	        	arena.init();
	        }
	        else {
	        	System.out.println("\nSpecification is not consistent");
	        	// When inconsistent, the roles swap: the user plays the system over the controlled
	        	// events and the synthesized strategy plays the environment.
	        	Player sys = new SwingPlayer(synthesizer.getUsedAutomaton(),spec.getControlled(),true);
	        	
	        	Player env = synthesizer.getWinningStrategy();
	        	
	        	if (Preferences.mustSaveStrategy()) {
	        		ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(Preferences.getSpecificationFileName()+".str"));
	        		stream.writeObject(synthesizer.getUsedAutomaton());
	        		stream.writeObject(sys);
	        		stream.writeObject(env);
	        		stream.writeObject(spec.getControlled());
	        		stream.writeObject(spec.getUncontrolled());
	        		stream.close();
	        	}
	        	
	        	TwoPlayerArena arena = new TwoPlayerHistoryArena(synthesizer.getUsedAutomaton(),env,sys,spec.getUncontrolled(),spec.getControlled());
	        	AnimationFrame.createAnimationFrameInFrame(spec,(Backtracker)arena,arena);
	        	arena.addSpectator((Spectator)env);
	        	arena.addSpectator((Spectator)sys);
	        	arena.init();
	        }
			
			
		} catch (BadParameterException e) {
			printUsage();
		} catch(IOException e) {
			e.printStackTrace();
		} catch (LpoParsingException e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
		} 
		
	}

}
