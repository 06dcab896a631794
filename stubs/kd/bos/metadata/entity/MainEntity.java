// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity;

/** The root entity of a form. */
public class MainEntity extends Entity {
}
