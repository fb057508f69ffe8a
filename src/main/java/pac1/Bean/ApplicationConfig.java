/*
 * Declares the JAX-RS application at the base path in its annotation and gives the runtime an
 * explicit set of resource and provider classes.
 */
package pac1.Bean;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath("/v1/cavisson/netdiagnostics/")
public class ApplicationConfig extends Application {
  /**
   * Each call builds a new set holding the four classes added below.
   */
  public Set<Class<?>> getClasses() {
    final Set<Class<?>> classes = new HashSet<Class<?>>();

    // register resources and Providers
    addRestResourceClasses(classes);
    return classes;
  }

  private void addRestResourceClasses(Set<Class<?>> resources) {
    resources.add(RestResource.class);
    resources.add(WebDDRHandler.class);
    resources.add(GZIPWriterInterceptor.class);
    resources.add(DDRApplicationFilter.class);
  }
}
