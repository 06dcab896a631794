/*
 * Base description for media controls, holding a file source and an autoplay flag. createControl
 * writes each of them to the front-end map only when it is set. Subclasses add their own type tag
 * on top and return their own runtime control type.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.control.Control;
import kd.bos.metadata.form.ControlAp;

/**
 * 媒体类基类
 */
public class MediaAp extends ControlAp<Control> {

    private String fileSource;// 文件路径

    private boolean autoPlay = false;// 是否自动播放
    
    protected final static String FILE_SOURCE = "src";// 文件路径前端标识

    protected final static String AUTO_PLAY = "autoPlay";// 自动播放前端标识

    @SimplePropertyAttribute(name = "FileSource")
    public String getFileSource() {
        return fileSource;
    }

    public void setFileSource(String fileSource) {
        this.fileSource = fileSource;
    }

    @SimplePropertyAttribute(name = "AutoPlay")
    @DefaultValueAttribute("false")
    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public Map<String, Object> createControl() {
        Map<String, Object> ctl = super.createControl();
        // A null, empty or whitespace-only path is left out rather than sent as src.
        if (StringUtils.isNotBlank(fileSource)) {
            ctl.put(FILE_SOURCE, fileSource);
        }
        // autoPlay is sent only as true, so the default false adds no key, which matches the
        // declared default value.
        if (isAutoPlay()) {
            ctl.put(AUTO_PLAY, isAutoPlay());
        }
        return ctl;
    }

    @Override
    protected Control createRuntimeControl() {
        // Returns a plain Control; subclasses override this to give a more specific runtime type.
        return new Control();
    }
}
