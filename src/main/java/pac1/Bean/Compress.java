package pac1.Bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import javax.ws.rs.NameBinding;

/*
 * Marks a resource method whose response body is to be compressed (a JAX-RS name binding; the
 * gzip writer interceptor gzips where the request accepts gzip).
 */
@NameBinding
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Compress
{
}
