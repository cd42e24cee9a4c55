/*
 * An iterator tag that runs its body while intercepting script events. During execute it installs
 * itself as the listener and forwards every event to the listener that was active before. When the
 * body's output block is open and collecting events, it also records copies of them and replays
 * them into that block afterwards. The listener and the script stack are restored in finally.
 */
package ZallaNix;

import java.util.Vector;

public class ForEachTag 
	extends IteratorTag {
	
	private int eventCount = 0;
	private EventListener results = null;
	
	public ForEachTag(RenderContext ctx, String exp, String until)
		throws EngineException {
		super(ctx, exp, until);
	}
	
	public ForEachTag(RenderContext ctx, String exp)
		throws EngineException {
		super(ctx, exp);
	}
	
	@Override
	public void execute(RenderContext ctx, 
			boolean emitItemContextBounds) 
		throws EngineException {
		
		ctx.state.scriptStack.push(body.getOutput());
		
		// The body sees the tag's input through the _input variable.
		ctx.getVariable("_input").setValue(input);
		
		events = new Vector<ScriptEvent>();
		
		try {
			
			// The previous listener must be captured before pushing this tag, because onEvent
			// forwards every event to it.
			results = ctx.getListener();
			
			ctx.pushListener(this);
			if(ctx.getOptions() != null 
					&& ctx.getOptions().get("@info") != null) {
				ctx.state.mode = "info";
			}
			
			body.process(ctx);
			
			// Replay only happens if onEvent recorded something, since events is replaced with an
			// empty vector on each execute.
			if(events != null 
				&& events.size() > 0) {
				body.getOutput()
					.getBlock().replay(ctx, events);
			}
			
		} finally {	
			ctx.popListener();
			ctx.state.scriptStack.pop();
		}
	}	
	
	@Override
	public void onEvent(RenderContext ctx, ScriptEvent event) throws EngineException {
		eventCount ++;
		if(results != null) {
			results.onEvent(ctx, event);
		}
		if(body.getOutput() 
				!= null 
			&& body.getOutput()
				.getBlock() != null) {
			ResultBlock blk = 
				body.getOutput().getBlock();
			if(!blk.isClosed() && blk.collectEvents) {
				// Before the first recorded event, a copy of the context's current event is
				// inserted.
				if(events.size() == 0) {
					events.add(ScriptEvent.copy(ctx.getCurrentEvent(), false));
				}
				events.add(ScriptEvent.copy(event, false));
			}
		}
	}
}
