package garleto.synthesis;

/**
 * Synthesizer variant whose games are built and solved through RWTHGameSolverFactory.
 */
public class RWTHSynthesizer extends Synthesizer
{
	@Override
	protected IGameSolverFactory initGameSolverFactory()
	{
		return new RWTHGameSolverFactory();
	}
}
