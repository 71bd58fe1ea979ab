package garleto.model.structure;

import java.util.Collection;

/**
 * Template for events; instanciate builds a concrete event from two agent names.
 */
public interface IEventType extends INamedObject {

	
	public IAgentType getSenderType();
	public void setSenderType(IAgentType type);
	
	public IAgentType getReceiverType();
	public void setReceiverType(IAgentType type);
	
	public void addViewer(IAgentType viewerType) ;
	
	public void addViewers(Collection viewers);
	
	public boolean isViewer(IAgentType agentType);
	
	IEvent instanciate(String senderName, String receiverName);
	
}
