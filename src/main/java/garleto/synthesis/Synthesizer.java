package garleto.synthesis;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import garleto.automata.IAutomaton;
import garleto.automata.OnePairStreettAutomaton;
import garleto.gui.task.DefaultBusinessTask;
import garleto.gui.task.TaskProgressEvent;
import garleto.model.pomset.Specification;
import garleto.perfanalysis.IWatchclock;
import garleto.perfanalysis.Watchclock;
import garleto.perfanalysis.WatchclockNotStarted;
import garleto.synthesis.animation.Strategy;

/**
 * Default implementation of a synthesizer for behavioral
 * specifications.
 *
 * @see Specification
 * @see Strategy
 */

public class Synthesizer
        extends DefaultBusinessTask
        implements ISynthesizer
{
    /**
     * Statistics of the last synthesis operation.
     */
    private HashMap stats;

    /**
     * Factory for solver
     */
    protected IGameSolverFactory solverBuilder;

    /**
     * Synthesizer (automaton builder) used
     */
    private ISynthesizerServer autBuilder;

    /**
     * Solver used (not null if synthesize was run)
     */
    private IGameSolver solver;


    /** @return the used GameSolverFactory. */
    protected IGameSolverFactory initGameSolverFactory()
    {
        return new DSIAGameSolverFactory();
    }

    /** @return the used GameSolverFactory. */
    protected IGameSolverFactory getGameSolverFactory()
    {
        // Created on first use and reused by all later rounds and runs.
        if (solverBuilder == null)
            solverBuilder = initGameSolverFactory();
        return solverBuilder;
    }

    /** @return the factory for the automaton builder of <code>spec</code>. */
    protected ISynthesizerServerFactory getSynthesizerServer(Specification spec)
    {
        // A new factory, and with it a fresh builder, is made on every call, so bounds and cached
        // automata do not carry over between synthesize runs.
        return new StreettAutomatonBuilderFactory(spec);
    }

    public boolean synthesize(Specification spec)
            throws InterruptedException
    {
        IWatchclock watchclock = new Watchclock();
        watchclock.start();

        /* Todo: reuse of automaton builder to be considered */
        autBuilder = getSynthesizerServer(spec).createSynthesizerServer();
        // Incremental search starts from one step per bound. Otherwise -1 is passed, which
        // setMaxDepth and setMaxStates always accept.
        if (Preferences.isIncrementalSearchAllowed()) {
            autBuilder.setMaxDepth(Preferences.getDepthStep());
            autBuilder.setMaxStates(Preferences.getStateStep());
        } else {
            autBuilder.setMaxDepth(-1);
            autBuilder.setMaxStates(-1);
        }
        int status =
                autBuilder.getStatus(); // not totally clean; seen as initialization.

        //
        // Loop
        //

        OnePairStreettAutomaton aut = null;
        // if !sysWins, then the game could not be solved,
        // however, we have a winner in this case: the environment.
        // Winner (system or environment)
        boolean sysWins = false;
        boolean sureWinner = false; // are we sure about one on the winner.
        int iterationNbr = 0;

        // status 3: full automaton, 2: depth bound exceeded, 1: state bound exceeded
        while ((status != 3) && !sureWinner)
        {
	    // Checked once per round, so cancellation takes effect between builds and solves.
	    if (Thread.currentThread().isInterrupted())
                throw new InterruptedException();

            iterationNbr++;
            // The state count shown is from before this round's exploration.
            String progressDescription = "Building Streett automaton " +
                    "("+autBuilder.getCurrentStates()+" states)";
            notifyListeners(new TaskProgressEvent(progressDescription));

            aut = autBuilder.getCompletenessPreservingAbstraction();
            status = autBuilder.getStatus();
            if (3 == status)
                progressDescription += "Full automaton generated";
            else {
                progressDescription += "Abstract automaton generated";
                progressDescription += "\n \t Depth = "+autBuilder.getCurrentDepth()+" (MAX = "+autBuilder.getMaxDepth()+")";
                progressDescription += "\n \t States = "+autBuilder.getCurrentStates()+" (MAX = "+autBuilder.getMaxStates()+")";
            }
            progressDescription += "\n\t Size of Streett : ";
            progressDescription += "\n\t\t#States = "+aut.nbrStates();
            progressDescription += "\t\t#Transitions = "+aut.nbrTrans();
            notifyListeners(new TaskProgressEvent(progressDescription));
            if(Preferences.isPrintStreett())
            {
                try
                {
                    progressDescription = "Outputting Streett automaton to dot file (streett"+iterationNbr+".dot)";
                    notifyListeners(new TaskProgressEvent(progressDescription));
                    // One file per round, named streettN.dot in the working directory. A write
                    // failure is printed and synthesis goes on.
                    FileWriter dotFile = new FileWriter("streett"+iterationNbr+".dot");
                    aut.toDot(dotFile);
                    dotFile.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

	    progressDescription = "Solving game derived from Streett automaton "+
                        "(" + autBuilder.getCurrentStates()+" states)";
            notifyListeners(new TaskProgressEvent(progressDescription));
            solver = getGameSolverFactory().buildGame(aut, spec);

            sysWins = solver.solve();
            // A system loss on the completeness-preserving abstraction is final, and so is any
            // result on the full automaton.
            sureWinner = !sysWins || (status == 3);
            if (!sureWinner)  // then the algorithm was killed before it could
            {
                // proof than the System has a winning strategy
		aut = autBuilder.getSoundnessPreservingAbstraction();
		status = autBuilder.getStatus();
		solver = getGameSolverFactory().buildGame(aut, spec);
		sysWins = solver.solve();
		// A system win on the soundness-preserving abstraction is final. Otherwise the bound named
		// by status is enlarged and the loop explores further.
		sureWinner = sysWins || (status == 3);
	    }

	    if ((status != 3) && !sureWinner)
	    {
		// Status 2 means the depth bound was hit and 1 the state bound. The new value is the
		// larger current bound plus one step, which setMaxDepth and setMaxStates accept because it
		// exceeds the smaller bound.
		if (status == 2) {
		    autBuilder.setMaxDepth (autBuilder.getMaxDepth()
					    + Preferences.getDepthStep());
		}
		else if (status == 1) {
		    autBuilder.setMaxStates (autBuilder.getMaxStates()
					     + Preferences.getStateStep());
		}
	    }
        }
        watchclock.stop();

        assert (aut != null);

        //
        // * Statistics * of the synthesis.
        //
        stats = new HashMap();
        // The values reflect the final round: how many rounds ran, whether the full automaton was
        // reached, and the last game's result.
        stats.put("Iterations", new Integer(iterationNbr));
        stats.put("FullAutomaton", new Boolean(status == 3));
        stats.put("Consist.", new Boolean(sysWins));

        // Properties of the automaton being solved the game on
        // at the end

        stats.put("AutoSize (states)", new Integer(aut.nbrStates()));
        stats.put("AutoSize (trans)", new Integer(aut.nbrTrans()));
        stats.put("Automaton depth", new Integer(autBuilder.getCurrentDepth()));
        try {
            stats.put("Time (ms)", new Long(watchclock.getTimeElapsed()));
        }
        catch (WatchclockNotStarted ex) {
            ex.printStackTrace();
        }

        return sysWins;
    }

    /**
     * Comes from the last solved game, which may be the one on the soundness-preserving
     * abstraction.
     */
    public Strategy getWinningStrategy()
    {
        return solver.getWinningStrategy();
    }

    public IAutomaton getUsedAutomaton()
    {
        if (autBuilder == null) return null;
        return autBuilder.getAutomaton();
    }

    public Map getFeedback()
    {
        return stats; // no copy.
    }
}
