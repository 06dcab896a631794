// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dataentity.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CollectionPropertyAttribute {
	String name() default ""; Class<?> collectionItemPropertyType() default Object.class;
}
