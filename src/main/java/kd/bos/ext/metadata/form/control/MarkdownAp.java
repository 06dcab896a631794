/*
 * Describes a markdown control in form metadata. createControl adds the type tag and the model
 * number to the base control's property map, and createRuntimeControl returns a new Markdown.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.ext.form.control.Markdown;
import kd.bos.metadata.form.ControlAp;

public class MarkdownAp extends ControlAp<Markdown> {
    private int markdownModel;
    private final static String MODEL = "model";

    @SimplePropertyAttribute
    public int getMarkdownModel() {
        return markdownModel;
    }

    public void setMarkdownModel(int markdownModel) {
        this.markdownModel = markdownModel;
    }

    @Override
    public Map<String, Object> createControl() {
        Map<String, Object> ctl = super.createControl();
        ctl.put("type", "markdown");
        // Unlike the optional keys of the neighbouring controls, the model is always written, so
        // it is 0 when it was never set.
        ctl.put(MODEL, getMarkdownModel());
        return ctl;
    }

    @Override
    protected Markdown createRuntimeControl() {
        return new Markdown();
    }
}
