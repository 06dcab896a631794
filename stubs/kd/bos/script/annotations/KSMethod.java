// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.script.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks what the host's script engine may reach. */
@Retention(RetentionPolicy.RUNTIME)
public @interface KSMethod {
}
