package ZallaNix;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;

/**
 * Sends one request that the settings describe: url, requesttype (get, post, put or delete) and
 * postdata as a JSON body, with Basic auth from User and Password, or the JWT of the settings or of
 * the connection the engine works for (_jwt_token) as a bearer token.
 * A CouchDB error answer becomes the driver's exception; a subclass may choose to pass over some.
 */
public class BaseHttpHandler {
  /**
   * One client is shared by every handler; HttpClient is immutable and may be used from many
   * threads.
   */
  private static final HttpClient client = HttpClient.newHttpClient();

  /**
   * The last answer, or null before one came.
   */
  protected Response response;
  /**
   * onHttpError sets this, and send then passes it to handleException.
   */
  private EngineException error;

  /**
   * The status, body and content type of an answer.
   */
  public static class Response {
    private final int statusCode;
    private final String body;

    Response(int statusCode, String body) {
      this.statusCode = statusCode;
      this.body = body;
    }

    public int getStatusCode() {
      return statusCode;
    }

    public String getBody() {
      return body;
    }
  }

  /**
   * @return the body of the answer, or null for an error answer that handleException passed over
   */
  public String send(Settings params) throws EngineException {
    // Without a requesttype the request is a GET. The method is upper-cased, so post becomes POST.
    String method = params.get("requesttype") == null ? "GET" : params.get("requesttype").toUpperCase();
    String body = params.get("postdata");
    // GET and DELETE never carry a body, even when postdata is set, and a missing postdata sends
    // none either.
    HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(params.get("url")))
        .method(method, body == null || method.equals("GET") || method.equals("DELETE")
            ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
        .header("Content-Type", "application/json")
        .header("Accept", "application/json");
    // A timeout of 0 or less leaves the request with no timeout of its own.
    int timeout = SettingsUtil.parseInt(params.get("timeout"), 0);
    if (timeout > 0) {
      request.timeout(Duration.ofSeconds(timeout));
    }
    // A JWT in the settings wins. The connection's JWT is used only when the settings have none.
    String token = params.get("_jwt_token");
    DbConnection connection = (DbConnection) EngineContext.get("connection");
    if (SettingsUtil.isNullOrEmpty(token) && connection != null && connection.getProperty("_jwt_token") != null) {
      token = connection.getProperty("_jwt_token").toString();
    }
    // A bearer token takes precedence, so User and Password go unused whenever a token is found.
    if (!SettingsUtil.isNullOrEmpty(token)) {
      request.header("Authorization", "Bearer " + token);
    } else if (SettingsUtil.equalsIgnoreCase(params.get("authscheme"), "Basic")) {
      String credentials = params.get("user") + ":" + params.get("password");
      // Basic credentials are user:password, encoded as UTF-8 and then Base64.
      request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
    }
    try {
      HttpResponse<String> answer = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
      // This is stored before the status check, so a subclass can read an error answer too.
      response = new Response(answer.statusCode(), answer.body());
      // Any status below 400 counts as success, 3xx included.
      if (answer.statusCode() < 400) {
        return answer.body();
      }
      // onHttpError builds the error first. handleException then throws it, or in a subclass may
      // pass over it, and then null is returned.
      onHttpError(errorMessage(answer.body()), answer.statusCode(), answer.headers().firstValue("Content-Type").orElse(""));
      handleException(error);
      return null;
    } catch (IOException ex) {
      handleException(new EngineException("The request to " + params.get("url") + " failed: " + ex));
      return null;
    } catch (InterruptedException ex) {
      // Restores the interrupt flag so callers can still see that the thread was interrupted.
      Thread.currentThread().interrupt();
      handleException(new EngineException("The request to " + params.get("url") + " was interrupted."));
      return null;
    }
  }

  private static String errorMessage(String body) {
    try {
      // CouchDB errors carry "error" and "reason" fields. A body that isn't JSON, or lacks either
      // field, is returned as it came.
      JsonObject answer = com.google.gson.JsonParser.parseString(body).getAsJsonObject();
      return answer.get("error").getAsString() + ": " + answer.get("reason").getAsString();
    } catch (RuntimeException ex) {
      return body;
    }
  }

  /**
   * Called for an error answer before handleException.
   */
  public void onHttpError(String message, int responseCode, String contentType) {
    // This replaces any earlier error, so only the latest answer's error is thrown.
    error = new EngineException("The server answered " + responseCode + ": " + message);
  }

  /**
   * Throws the failure; a subclass may pass over some.
   */
  public void handleException(Exception ex) throws MetadataException {
    // Driver exceptions pass through unchanged. Other exceptions are wrapped, keeping only their
    // message.
    if (ex instanceof DriverException) {
      throw (DriverException) ex;
    }
    throw new EngineException(ex.getMessage());
  }
}
