/*
 * Describes a list box with a single direction string, stored as a metadata property and sent to
 * the client under dr. createRuntimeControl returns a new Listbox.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.ext.form.control.Listbox;
import kd.bos.metadata.form.ControlAp;

/**
 * ListboxAp.
 */
public class ListboxAp extends ControlAp<Listbox> {
    private String listboxDiraction;

    @SimplePropertyAttribute
    public String getListboxDiraction() {
        return listboxDiraction;
    }

    public void setListboxDiraction(String listboxDiraction) {
        this.listboxDiraction = listboxDiraction;
    }

    @Override
    public Map<String, Object> createControl() {
        Map<String, Object> ctl = super.createControl();
        ctl.put("type", "listbox");
        // Unlike most settings in these controls, dr is written every time, so a null direction is
        // sent as a null value rather than left out.
        ctl.put("dr", this.getListboxDiraction());
        return ctl;
    }

    @Override
    protected Listbox createRuntimeControl() {
        return new Listbox();
    }

}
