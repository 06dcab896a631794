package kd.bos.ext.form.control;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.Control;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * 此控件是场景化服务
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.HelpCenter")
public class HelpCenter extends Control {
    /**
     * 此控件是帮助中心控件。 获取控件表单数据。necessary
     * 
     * @see kd.bos.ext.form.control.HelpCenter.setData(Object data) setData
     */
    @KSMethod
    public String getData() {
        // Returns the view state stored under this control key, cast to String.
        IClientViewProxy proxy = this.view.getService(IClientViewProxy.class);
        return (String) proxy.getViewState(this.getKey());
    }

    /**
     * 此控件是帮助中心控件。 重设控件表单数据。necessary
     * 
     * @param data
     *            字符串语句，默认发送JSON字符串。
     * 
     * @see kd.bos.ext.form.control.HelpCenter.getData() getData
     */
    @KSMethod
    public void setData(Object data) {
        IClientViewProxy proxy = this.view.getService(IClientViewProxy.class);
        // Updates the displayed value "v" and posts the same data back as state.
        proxy.setFieldProperty(this.getKey(), "v", data);
        proxy.postBack(this.getKey(), data);
    }

    /**
     * 选中左侧菜单的指定标签
     * 
     * @param tag
     *            arr[0]:二级Tab地址标识,如：temp；<br>
     *            arr[1]:一级Tab地址标识,如:card。<br>
     *            例如：setSelectCode("card/temp");
     *            <p>
     *            注意：
     *            在控件数据setData(Object data)里，需要把arr行参写入菜单项的"pcode"和"code"项里。
     *            <p>
     *            {<br>
     *            "label":"二级Tab标签名",<br>
     *            "type":"tab",<br>
     *            "icon":"",//图标路径<br>
     *            "code":"base",// 一级Tab标识, [type=tab,该标识为地址标识]<br>
     *            "children":<br>
     *            [<br>
     *            {<br>
     *            "label":"二级Tab标签名",<br>
     *            "type":"tab",//类型:组/菜单项/页签:group/menu/tab<br>
     *            "icon":"",//图标路径<br>
     *            "pcode": "base",//
     *            所属上层节点,父节点[menu/tab为父节点的code值,其它无需节点]<br>
     *            "code":"homepage",//二级Tab地址标识,如：hompage, 如果[type=tab],该标识为地址标识<br>
     *            "children":[<br>
     *            {<br>
     *            "label":"菜单项标题",<br>
     *            "type":"menu",//类型:组/菜单项/页签:group/menu/tab<br>
     *            "icon":"base.mycompany.json/myiddata",/图标路径[存在时,label为空]<br>
     *            "pcode":"spmanagebas",//所属上层节点,父节点[menu/tab为父节点的code值,其它无需节点]<br>
     *            "code":"mycompany",//菜单项标识<br>
     *            "url":"base.mycompany.json"//菜单项对应页签编号path<br>
     *            }<br>
     *            ]<br>
     *            }<br>
     *            ]<br>
     *            }<br>
     *            ........]}<br>
     *            //其它一级菜单项<br>
     *            {<br>
     *            }
     */
    public void activeTag(String tag) {
        // The tag is passed as one string, for example "card/temp", to the client method
        // setSelectCode.
        IClientViewProxy proxy = this.view.getService(IClientViewProxy.class);
        proxy.invokeControlMethod(this.getKey(), "setSelectCode", new Object[] { tag });
    }

}
