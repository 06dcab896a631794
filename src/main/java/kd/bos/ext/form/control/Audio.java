/*
 * Media subclass with no members, registered under its own entity type name.
 */
package kd.bos.ext.form.control;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.script.annotations.KSObject;

@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.Audio")
public class Audio extends Media {

}
