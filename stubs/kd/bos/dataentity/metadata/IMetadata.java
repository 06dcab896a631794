// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dataentity.metadata;

public interface IMetadata {
	String getName();
}
