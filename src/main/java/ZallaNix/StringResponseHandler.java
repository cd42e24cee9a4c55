package ZallaNix;

/**
 * Sends the responder's string output to the response as it is generated.
 */
public class StringResponseHandler implements ExtendableTag {
  
  private Responder responder = null;
  
  /**
  * StringBuffer to keep the data. 
  */
  private StringBuffer buffer = new StringBuffer();
  
  /**
  * 
  * @param    responder the responder producing the output
  */
  public StringResponseHandler(Responder responder) {
    this.responder = responder;
  }
  
  /**
  * process the request, write data to the response buffer
  * @param    req TagContext passed
  * @param    arg TagArguments passed
  */
  @Override
  public void handle(TagElement req, TagArguments arg) throws RSBException {
    TagRequest request = new TagRequest(arg);
    // The tag request is disabled before respond is called, so the responder gets it in that
    // state.
    request.setEnabled(false);
    String text = responder.respond(request);
    // Null or empty output writes nothing and does not flush.
    if( text == null || text.equals(""))
      return;
    
    buffer.append(text);
    writeTo(req);
  }
  
  
  /**
  * writes the previous buffered string to the response.
  * @param    req TagContext passed
  */
  private void writeTo(TagElement req) throws RSBException {
    try {
      byte[] data = buffer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
      // With no output stream the data is dropped, but the buffer is still cleared.
      if( req.output != null) {
        req.output.write(data);
        // Flushed on each call, so output reaches the client as it is produced.
        req.output.flush();
      }
        buffer = new StringBuffer();
    } catch (Exception e) {
      throw new RSBException("rsb:repsonse", "Unable to write to the response." + 
          "The write failed because of the following error." + SettingsUtil.messageOf(e));
    }
  }
  
  
  /**
  * Process the request, convert and write the data to the response buffer
  * @param    resp TagContext passed
  */
  @Override
  public void process(TagElement resp) throws RSBException {
    String text = this.responder.respondToContext(new TagRequest(resp.getArguments()), null);
    if(text == null || text.equals(""))
      return;
    buffer.append(text);
    writeTo(resp);
  }
}
