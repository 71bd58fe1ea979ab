package garleto.model.structure;

import java.io.Serializable;

/**
 * an event is a triplet with a sender, a receiver and a payload (having a String name)
 */

public class Event extends NamedObject implements Serializable, Comparable, IEvent {
	
    /**
     * Any payload starting with this prefix is tau, so "tau1" and "taurus" both count.
     */
    private static String TAU_PREFIX = "tau";
    
	private IEventType type;
	private IAgent sender;
	private IAgent receiver;
	
	/**
	 * Start event with null agents on both sides and the default type.
	 */
	public static final Event START = new Event("start");
	
	/**
	 * Both agents are NullAgents, which all equal one another.
	 */
	public Event(String o) {
		this(new NullAgent(), o, new NullAgent());
	}
	
	public Event(IAgent sender, String name, IAgent receiver) {
		this(EventType.DEFAULT(), sender, name, receiver);
	}
	
	/** Creates a new instance of Event */
	public Event(IEventType ty, IAgent sender, String name, IAgent receiver) {
		super(name);
		type=ty;
		setSender(sender);
		setReceiver(receiver);
	}

	
	/**
	 * The start event is visible to every agent. Any other event is visible to its sender, its
	 * receiver, or an agent whose type the event type lists as a viewer. ag must not be null.
	 */
	public boolean isVisibleTo(IAgent ag) {
	    if (this.isStart()) //public event
	        return true;
	    //if the current agent is the sender
	    if ( (! ag.equals(sender)) &&
	            (! isViewer(ag)) )
	        return false;
	    
	    return true;
	}
	
	public boolean isViewer(IAgent ag) {
		if (ag.equals(receiver)) 
			return true;		
		// With the default event type the viewer list is empty, so only the receiver matches.
		return type.isViewer(ag.getType());
	}

	/**
	 * Matches on payload alone, so any event named "start" is a start event, whatever its agents.
	 */
	public boolean isStart() {
		return getPayload().equals(START.getPayload());
	}
	
    public boolean equals(Object o){
        if (o==null || !(o instanceof Event) ) {
            return false;
        }
        Event l = (Event) o;
        // Two start events are always equal, even when their agents differ.
        if ( isStart() && l.isStart() ){
            return true;
        }
        if (l.getPayload().equals(getPayload()) &&
                sender.equals(l.sender) && 
                receiver.equals(l.receiver)) {
            return true;
        }
        
        return false;
    }

    public String toString(){
        return getSender()+ " ! "+getPayload().toString()+" ? "+getReceiver(); 
    }
    
    
    /**
     * Hashes the text "sender ! payload ? receiver"; for agents a and b and payload m, that is "a
     * ! m ? b".
     */
    public int hashCode() {
    	return toString().hashCode();
    }

	/** Getter for property payload.
	 * @return Value of property payload.
	 *
	 */
	public String getPayload() {
		return getName();
	}

	/** Getter for property receiver.
	 * @return Value of property receiver.
	 *
	 */
	public IAgent getReceiver() {
		return receiver;
	}

	/** Getter for property sender.
	 * @return Value of property sender.
	 *
	 */
	public IAgent getSender() {
		return sender;
	}

	/** Setter for property receiver.
	 * @param agent New value of property receiver.
	 *
	 */
	public void setReceiver(IAgent agent) {
		this.receiver = agent;
	}

	/** Setter for property sender.
	 * @param agent New value of property sender.
	 *
	 */
	public void setSender(IAgent agent) {
		this.sender = agent;
	}

	public String payloadAsString() {
		return getPayload();
	}

	/**
	 * Orders by text form; a null argument sorts before this event.
	 */
	public int compareTo(Object o) {
	    if (o==null)
	        return 1;
	    return toString().compareTo(o.toString());
	}

	public boolean isTau() {
		return getName().startsWith(TAU_PREFIX);
	}
}
