/*
 * Holds two settings for a text property: a flag stored as the SimpleModeId metadata property and
 * a mutable list of name segment keys. The list starts empty rather than null.
 */
package kd.bos.ext.metadata.entity.property;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.entity.property.TextProp;

public class I18nNameProp extends TextProp {
    private boolean simpleModeId;

    /**
     * The getter returns this list itself, so callers that add to it change this property's state.
     * The setter replaces it outright and may leave it null.
     */
    private List<String> nameSegKeyList = new ArrayList<>();

    @SimplePropertyAttribute(name = "SimpleModeId")
    public boolean isSimpleModeId() {
        return this.simpleModeId;
    }

    public void setSimpleModeId(boolean simpleModeId) {
        this.simpleModeId = simpleModeId;
    }

    public List<String> getNameSegKeyList() {
        return this.nameSegKeyList;
    }

    public void setNameSegKeyList(List<String> nameSegKeyList) {
        this.nameSegKeyList = nameSegKeyList;
    }
}
