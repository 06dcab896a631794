// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/** A property whose value is one of a list of items. */
public class ComboProp extends DynamicProperty {
}
