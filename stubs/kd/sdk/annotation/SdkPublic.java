// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the host's public SDK surface. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SdkPublic {
}
