/*
 * Runs the filter inside an in-memory Jersey application in front of a one-resource app and checks
 * the status it answers for a URL listed in validateURLs.json. NS_WDIR is pointed at a temporary
 * folder holding config.ini and validateURLs.json. The static urlInfoMap is cleared before and
 * after the request, so the filter loads this folder's files and not a map cached by another test.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.ws.rs.GET;

import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ResourceConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The filter as the service runs it with securityEnableMode = 1, on the URLs that validateURLs.json lists. */
class DDRApplicationFilterTest
{
  /**
   * The only resource, served at /text, which the listed entry guards.
   */
  @javax.ws.rs.Path("text")
  public static class TextResource
  {
    @GET
    public String get()
    {
      return "hello";
    }
  }

  @TempDir Path work;

  @Test
  void refusesAListedURLWhoseFilterCannotBeRead() throws Exception
  {
    String savedWorkDir = System.getProperty("NS_WDIR");
    System.setProperty("NS_WDIR", work.toString());
    try
    {
      Files.createDirectories(work.resolve("webapps/sys"));
      Files.write(work.resolve("webapps/sys/config.ini"), "securityEnableMode = 1\n".getBytes());
      // The /text entry asks for command validation with a filters string that, by the test's
      // name, the filter cannot read; the query value a;b holds a semicolon.
      Files.write(work.resolve("webapps/sys/validateURLs.json"), "{\"urlList\": [{\"url\": \"/text\", \"isValCmd\": true, \"filters\": \"[;&|\"}]}".getBytes());
      // Clearing the static cache makes the filter read the files of this work directory.
      DDRApplicationFilter.urlInfoMap = null;
      ApplicationHandler handler = new ApplicationHandler(new ResourceConfig(TextResource.class, DDRApplicationFilter.class));
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      // The request is applied directly, with no network, and the response body becomes the
      // failure message, so an unexpected status shows what the filter wrote.
      assertEquals(400, handler.apply(new ContainerRequest(URI.create("http://localhost/"), URI.create("http://localhost/text?x=a;b"), "GET", null, new MapPropertiesDelegate()), body).get().getStatus(), body.toString());
    }
    finally
    {
      System.setProperty("NS_WDIR", savedWorkDir);
      DDRApplicationFilter.urlInfoMap = null;
    }
  }
}
