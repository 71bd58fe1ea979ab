package garleto.synthesis.distributed;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import garleto.automata.Automaton;
import garleto.automata.IAutomaton;
import garleto.automata.OnePairRabinAutomaton;
import garleto.model.pomset.Specification;
import garleto.model.structure.Agent;
import garleto.synthesis.GameGraph;
import garleto.synthesis.Preferences;
import garleto.synthesis.SDIBuilder;
import garleto.synthesis.SDIBuilderFactory;
import garleto.synthesis.animation.Backtracker;
import garleto.synthesis.animation.Player;
import garleto.synthesis.animation.SpecFeedback;
import garleto.synthesis.animation.SpecTracker;
import garleto.synthesis.animation.Spectator;
import garleto.synthesis.animation.Strategy;
import garleto.synthesis.animation.TwoPlayerArena;
import garleto.synthesis.animation.TwoPlayerHistoryArena;
import garleto.synthesis.animation.ui.FeedbackDisplay;
import garleto.synthesis.animation.ui.HistoryDisplayBacktracker;
import garleto.synthesis.animation.ui.SpecTrackerViewer;
import garleto.synthesis.animation.ui.SwingArenaController;
import garleto.synthesis.animation.ui.SwingPlayer;
import garleto.synthesis.parser.LpoParsingException;
import garleto.synthesis.parser.parser;

/**
 * Main class.  Provide a console/graphical user interface for GarleTo.
 */
public class Main
{
	
	/**
	 * Main method.
	 * Usage : java garleto.synthesis.distributed.Main <specification file> <component name>
	 */
	public static final void main(String args[])
	{
		try
		{
			// options as for the other programs, then the specification file and the component
			Preferences.parseParameters(Arrays.copyOf(args, args.length - 1));
			// The last two arguments are the specification file and the component name; the others
			// are options.
			args = Arrays.copyOfRange(args, args.length - 2, args.length);
			System.out.println(" ===================================");
			System.out.println(" Parsing specification");
			Specification spec=parser.parseSpecification(args[0]);

			Agent ag=new Agent(args[1]);
		
			System.out.println(" ===================================");
			SDIBuilder builder=new SDIBuilder(spec,ag);
	      
			IOAutomatonProgress sdi=builder.getStandardImpl();
			System.out.println(" ===================================");

			System.out.println(" Checking for trivial correctness ");


			// The Rabin automaton is built from the standard implementation before any pruning.
			OnePairRabinAutomaton rab=sdi.getEquivAutomaton();
			GameGraph g=new GameGraph(rab);
	      
			System.out.println("\n..................................................................................");
			System.out.println("Parity game graph:");
			System.out.println("\t"+g.nbrNodes()+" node(s) ("+(g.nbrSysStates())+" belong to system)");
			System.out.println("\t"+g.nbrEdges()+" edge(s)");
			for (int col=0; col<3; col++){ 
				System.out.println("\t"+g.nbrNodesColor(col)+" node(s) of color "+col);} 
			System.out.println("..................................................................................\n");

			//OBDA i/o
			FileWriter writer= new FileWriter("gamegraph.obda"); 
			// The returned vector is needed again when reading the solver's answer.
			Vector vec0=g.toObda(writer);
			writer.close(); 


			//================================================================================
			// Exec program to solve the parity game 
			System.out.print("===========================\n");
			System.out.print("Calling external program ("+Preferences.getDSIA() +")");

			Runtime rt=Runtime.getRuntime();
			Process pr= null;


			System.out.print(" ..");
			// The command string is split at whitespace, so the solver path from the preferences
			// must not contain spaces.
			pr=rt.exec(Preferences.getDSIA() + " ./gamegraph.obda");
			System.out.print("..");

			// Reading the solver's output to its end keeps it from blocking on a full pipe and
			// waits until it closes that output before gamegraph.obda_out is read.
			InputStream in=pr.getInputStream();
			int b=0;
			while(true)
			{	b=in.read();
				if (b<0) {break;}
			}
			System.out.println("...Done");

			//=================================================================================
			// Analyze of the result
			System.out.print("===========================\n");
			System.out.print("Extracting strategies");
			{FileReader reader=new FileReader("gamegraph.obda_out");	
			
				System.out.println(g.getStateMapping().keySet().size());
			Vector ret=
				Strategy.readObda(rab,reader, vec0,g,new HashSet(), sdi.getAlphabet());
			System.out.println(" ..... Done");

			//================================
			if (ret.size()<3){
				System.err.println("No winning player ;-)) there is a bug in this software");
				System.exit(1);
			}
			Player pl0=null, pl1=null; 
			//
			if (ret.elementAt(2).equals(new Integer(0))){
				System.out.println("Before dead states removal : "+sdi.nbrStates());
				// Pruning changes sdi in place, so the FSP file below is built from the pruned
				// automaton rather than the minimized one.
				sdi.removeDeadStates();
				System.out.println("Before min : "+sdi.nbrStates());
				
				IAutomaton aut=sdi.minimize();
				System.out.println("After min : "+aut.nbrStates());
				
				// Output files are named after the component.
				FileWriter dotWriter=new FileWriter(args[1]+".dot");
				((Automaton)aut).toDotNoLabel(dotWriter);
				dotWriter.close();
				
						
				
				System.out.println("This component is trivially correct");
				System.out.println("Standard implementation suffices (with reactivity assumptions)");
				System.out.println("Generating FSP file ... ");
				FileWriter fspWriter=new FileWriter(args[1]+".lts");
				sdi.buildBuechi().toFSP(fspWriter,
							args[1]);
				fspWriter.close();
				// alice : system wins; bob : environment wins
				pl0=new SwingPlayer(rab, sdi.getAlphabet());//bob
				pl1=(Player) ret.elementAt(0);//alice
			} else { 
				//bob has a winning strategy
				System.out.println ("Player 1 is winning");
				System.out.println("You will assume the role of player 0 (and be a loser)");
				pl0=(Player) ret.elementAt(1);
				pl1=new SwingPlayer(rab, sdi.getOutputActions());
			} 
			//=================================
			// Animation
			System.out.print("===========================\n");
			System.out.print("Launching animation");
			TwoPlayerArena arena=
				new TwoPlayerHistoryArena
				(rab, pl0, pl1, sdi.getAlphabet(),sdi.getOutputActions());
			// Both players are also spectators, so each sees every move.
			arena.addSpectator((Spectator)pl0);
			arena.addSpectator((Spectator)pl1);

			arena.addSpectator(HistoryDisplayBacktracker.createHistoryDisplayInFrame((Backtracker)arena));
			SpecTracker feedback=
			new SpecFeedback(spec,new SDIBuilderFactory(spec,ag), new FeedbackDisplay());
			SpecTrackerViewer.createSpecTrackerViewerInFrame(feedback);
			arena.addSpectator(feedback);
	
			System.out.println(" ..... Done\n\n\n");
			arena.init();
			SwingArenaController.createSwingArenaInFrame(arena);
			}
			return;
		}catch(LpoParsingException ppe)
		{ppe.printStackTrace(); }
		catch(Exception e){
			e.printStackTrace();
		}

	}
}
