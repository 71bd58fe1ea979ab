package garleto.model.structure;

/**
 * Sender, receiver and payload triple, plus visibility rules per agent.
 */
public interface IEvent extends INamedObject, ILabel {

	public boolean isVisibleTo(IAgent agent) ;

	public boolean isViewer(IAgent agent) ;

	boolean isStart();

	String getPayload();

	public IAgent getReceiver();
	public IAgent getSender();

	public void setReceiver(IAgent receiver);
	public void setSender(IAgent sender);

	/**
	 * Declared so events can sit in sorted sets.
	 */
	public int compareTo(Object o);

	public boolean isTau();
}
