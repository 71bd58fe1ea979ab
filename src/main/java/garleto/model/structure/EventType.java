package garleto.model.structure;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * an EventType is a triplet with a type of sender, a type of receiver and a payload (having a String name)
 */

public class EventType extends NamedObject implements IEventType {
	
	/**
	 * Viewers are compared with the HashSet's equals, which for AgentType means by name.
	 */
	private IAgentType senderType;
	private IAgentType receiverType;
	private Set viewerTypes = new HashSet(); //typed IAgentType
	
	/**
	 * Returns a new instance each call, so viewers added to one default type never reach another.
	 */
	public static IEventType DEFAULT() {
		return new EventType(new AgentType("none"), "default", new AgentType("none"));
	}
	
	public EventType(IAgentType sender, String name, IAgentType receiver) {
		this(sender,name,receiver,new Vector());
	}
	
	/**
	 * Viewers are copied into this type's own set; later changes to the passed collection are not
	 * seen.
	 */
	public EventType(IAgentType sender, String name, IAgentType receiver, Collection viewers) {
		super(name);
		setSenderType(sender);
		setReceiverType(receiver);
		addViewers(viewers);
	}
	
	
	public String toString(){
		return getSenderType().getName()+ " ! "+getName()+" ? "+getReceiverType().getName(); 
	}

	/**
	 * The viewer set takes no part in equality; only sender type, receiver type and name count.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof IEventType) || obj==null)
			return false;
		IEventType ty = (IEventType) obj;
		if (
				ty.getReceiverType().equals(getReceiverType()) &&
				ty.getSenderType().equals(getSenderType()) &&
				ty.getName().equals(getName())
				)
			return true;
		return false;
	}
	
	/**
	 * The three hashes are added, so types that swap sender and receiver hash alike. The Integer
	 * wrapper returns the same int.
	 */
	public int hashCode() {
		return new Integer( 	getSenderType().hashCode() + 
								getName().hashCode() + 
								getReceiverType().hashCode() ).hashCode();
	}

	/** Getter for property sender.
	 * @return Value of property sender.
	 *
	 */
	public IAgentType getSenderType() {
		return senderType;
	}
	public IAgentType getReceiverType() {
		return receiverType;
	}

	/** instanciates
	 *
	 */
	public IEvent instanciate(String senderName, String receiverName) {
		// Creates fresh agents from the sender and receiver types, and the event keeps this type
		// for viewer checks.
		IEvent lab = new Event(this,getSenderType().instanciate(senderName), getName(), getReceiverType().instanciate(receiverName));
		return lab;
	}
	
	public Object getPayload() {
		return super.getName();
	}

	/** Setter for property sender.
	 * @param sender New value of property sender.
	 *
	 */
	public void setSenderType(IAgentType sender) {
		this.senderType = sender;
	}
	
	/** Setter for property receiver.
	 * @param receiver New value of property receiver.
	 *
	 */
	public void setReceiverType(IAgentType receiver) {
		this.receiverType = receiver;
	}

	/**
	 * Duplicate viewers collapse because the store is a set.
	 */
	public void addViewers(Collection coll) {
		viewerTypes.addAll(coll);
	}
	public void addViewer(IAgentType agt) {
		viewerTypes.add(agt);
	}
	
	public boolean isViewer(IAgentType agentType) {
		return viewerTypes.contains(agentType);
	}
}
