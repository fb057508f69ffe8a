/*
 * Runs one JAX-RS resource through an in-memory Jersey ApplicationHandler with
 * GZIPWriterInterceptor registered, and checks that the body is gzip-encoded only when the
 * request's Accept-Encoding allows it.
 */
package pac1.Bean;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.zip.GZIPInputStream;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.apache.commons.io.IOUtils;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ContainerResponse;
import org.glassfish.jersey.server.ResourceConfig;
import org.junit.jupiter.api.Test;

class GZIPWriterInterceptorTest
{
  /**
   * Returns a fixed string so the decoded body can be compared exactly.
   */
  @Path("text")
  public static class TextResource
  {
    @GET
    public String get()
    {
      return "hello";
    }
  }

  /**
   * Shared response buffer; get resets it before each request so the second call never reads the
   * first body.
   */
  private final ByteArrayOutputStream body = new ByteArrayOutputStream();

  private ContainerResponse get(String acceptEncoding) throws Exception
  {
    ApplicationHandler handler = new ApplicationHandler(new ResourceConfig(TextResource.class, GZIPWriterInterceptor.class));
    // A fresh handler per call; with this base URI the path text resolves to TextResource, and the
    // request has no entity.
    ContainerRequest request = new ContainerRequest(URI.create("http://localhost/"), URI.create("http://localhost/text"), "GET", null, new org.glassfish.jersey.internal.MapPropertiesDelegate());
    if(acceptEncoding != null)
      request.header("Accept-Encoding", acceptEncoding);
    body.reset();
    // apply writes the response entity into body and its future completes with the response.
    return handler.apply(request, body).get();
  }

  @Test
  void gzipsOnlyWhereRequestAcceptsGzip() throws Exception
  {
    ContainerResponse zipped = get("gzip, deflate");
    assertEquals("gzip", zipped.getHeaderString("Content-Encoding"));
    // The gzipped bytes are inflated back to the original text.
    assertEquals("hello", IOUtils.toString(new GZIPInputStream(new ByteArrayInputStream(body.toByteArray())), "UTF-8"));

    ContainerResponse plain = get(null);
    assertNull(plain.getHeaderString("Content-Encoding"));
    assertEquals("hello", body.toString("UTF-8"));
  }
}
