/*
 * Compresses a JAX-RS response body with gzip when the request's Accept-Encoding mentions gzip,
 * and passes it through unchanged otherwise.
 */
package pac1.Bean;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

/** Gzips the response body where the request accepts gzip. */
@Provider
public class GZIPWriterInterceptor implements WriterInterceptor
{
  @Context
  private HttpHeaders httpHeaders;

  @Override
  public void aroundWriteTo(WriterInterceptorContext context) throws IOException, WebApplicationException
  {
    String acceptEncoding = httpHeaders == null ? null : httpHeaders.getHeaderString(HttpHeaders.ACCEPT_ENCODING);
    // A lower-cased substring match, so "GZIP" and "deflate, gzip" both turn compression on.
    if(acceptEncoding == null || !acceptEncoding.toLowerCase().contains("gzip"))
    {
      context.proceed();
      return;
    }
    // Set before proceed, since headers go out before the first body byte.
    context.getHeaders().putSingle(HttpHeaders.CONTENT_ENCODING, "gzip");
    OutputStream outputStream = context.getOutputStream();
    GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
    context.setOutputStream(gzipOutputStream);
    try
    {
      context.proceed();
    }
    finally
    {
      // finish writes the gzip trailer without closing the container's stream, which is then put
      // back for later interceptors.
      gzipOutputStream.finish();
      context.setOutputStream(outputStream);
    }
  }
}
