package garleto.synthesis;

public interface ISynthesizerServerFactory {
	/**
	 * Factory interface that supplies ISynthesizerServer instances.
	 */
	ISynthesizerServer createSynthesizerServer();

}
