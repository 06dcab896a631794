/*
 * Describes a grid container: a layout string plus a column count and row height, both stored as
 * metadata properties. createControl turns them into the client control map, and
 * createRuntimeControl supplies the runtime GridContainer.
 */
package kd.bos.ext.metadata.form.container;

import java.util.Map;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.ext.form.container.GridContainer;
import kd.bos.form.container.Container;
import kd.bos.metadata.form.ContainerAp;

/**
 * GridContainerAP.
 *
 * @Description 栅格容器定制控件
 * 
 */
public class GridContainerAp extends ContainerAp<Container> {
    private String gridLayout;

    /**
     * Because createControl writes cols only when it is above zero, this default of 12 is sent
     * unless it is set to zero or below.
     */
    private int gridCols = 12;

    /**
     * Like gridCols, this default of 210 is sent as rowHeight unless it is set to a value of zero
     * or less.
     */
    private int gridRowHeight = 210;

    private static final String LAYOUT = "layout";

    private static final String COLS = "cols";

    private static final String ROW_HEIGHT = "rowHeight";

    @SimplePropertyAttribute
    public String getGridLayout() {
        return gridLayout;
    }

    public void setGridLayout(String gridLayout) {
        this.gridLayout = gridLayout;
    }

    @SimplePropertyAttribute
    public int getGridCols() {
        return gridCols;
    }

    public void setGridCols(int gridCols) {
        this.gridCols = gridCols;
    }

    @SimplePropertyAttribute
    public int getGridRowHeight() {
        return gridRowHeight;
    }

    public void setGridRowHeight(int gridRowHeight) {
        this.gridRowHeight = gridRowHeight;
    }

    @Override
    public Map<String, Object> createControl() {
        // The type is put after the super call, so it replaces any type the parent map already
        // holds.
        Map<String, Object> ctl = super.createControl();
        ctl.put("type", "gridcontainer");
        // A null, empty or whitespace-only layout adds no layout key.
        if (StringUtils.isNotBlank(getGridLayout())) {
            ctl.put(LAYOUT, getGridLayout());
        }
        // For example, setGridCols(0) leaves cols out, while setGridCols(24) writes cols=24.
        if (this.gridCols > 0) {
            ctl.put(COLS, this.gridCols);
        }
        if (this.gridRowHeight > 0) {
            ctl.put(ROW_HEIGHT, this.gridRowHeight);
        }
        return ctl;
    }

    @Override
    protected GridContainer createRuntimeControl() {
        return new GridContainer();
    }
}
