// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity;

/** An item that sits inside another entity. */
public interface IChildElement {
}
