/*
 * Static wrappers that call static methods of kd.bos.name.util.NameUtil and
 * kd.bos.designer.dao.FormMetadataUtil through reflection. The classes are resolved only at
 * runtime. Each wrapper loads its class on every call, finds the method by exact parameter types,
 * invokes it with a null receiver and casts the result. Any exception is logged and a fallback is
 * returned: an empty string for the name format, an empty set for country name styles, and null
 * for the other three.
 */
package kd.bos.ext.utils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.form.ControlAp;

public class NameControlUtil {
    private static final Log LOGGER = LogFactory.getLog(NameControlUtil.class);
    /**
     * These class and method names must match the target declarations exactly; a mismatch shows up
     * only as a logged error at runtime.
     */
    private static final String NAME_UTIL_PATH = "kd.bos.name.util.NameUtil";
    private static final String GET_I18N_NAME_FORMAT = "getNameFormatStr";
    private static final String GET_DEFAULT_NAME_STYLE_ID = "getCountryDefaultNameStyleId";
    private static final String GET_NAME_STYLE_ID_BY_COUNTRY_ID = "getCountryNameTextStyles";
    private static final String GET_NAME_STYLE_CONFIG = "getNameStyleConfig";
    private static final String FORM_METADATA_UTIL = "kd.bos.designer.dao.FormMetadataUtil";
    private static final String CONTROL_AP_TO_MAP = "controlApToMap";

    public static String getNameFormatStr(Long configFormatId, Map<String, String> dataEntity) {
        String result = "";
        try {
            Class<?> clazz = Class.forName(NAME_UTIL_PATH);
            // The lookup uses boxed Long and Map, so the target must declare exactly (Long, Map).
            // The null receiver works only because the target is invoked as a static method.
            Method method = clazz.getDeclaredMethod(GET_I18N_NAME_FORMAT, Long.class, Map.class);
            // If the target itself returns null, null is returned instead of the empty-string
            // default.
            result = (String)method.invoke(null, configFormatId, dataEntity);

        } catch (Exception e) {
            // The message is filled with the class and method names so the log shows which lookup
            // failed; only the exception message is passed along.
            LOGGER.error(String.format(ResManager.loadKDString("反射调用方法出错,检查如下路径是否存在：class:%1$s, method:%2$s",
                    "NameControlUtil_1", "bos-ext-controls", new Object[0]), NAME_UTIL_PATH, GET_I18N_NAME_FORMAT), e.getMessage());
        }
        return result;
    }

    public static Long getCountryDefaultNameStyleId(Long countryId) {
        Long result = null;
        try {
            Class<?> clazz = Class.forName(NAME_UTIL_PATH);
            Method method = clazz.getDeclaredMethod(GET_DEFAULT_NAME_STYLE_ID, Long.class);
            // Null comes back both on failure and when the target returns null, so callers cannot
            // tell the two apart.
            result = (Long)method.invoke(null, countryId);

        } catch (Exception e) {
            LOGGER.error(String.format(ResManager.loadKDString("反射调用方法出错,检查如下路径是否存在：class:%1$s, method:%2$s",
                    "NameControlUtil_1", "bos-ext-controls", new Object[0]), NAME_UTIL_PATH, GET_DEFAULT_NAME_STYLE_ID), e.getMessage());
        }
        return result;
    }

    public static List<Map<String,Object>> getNameStyleConfig(Long nameStyleId) {
        List<Map<String,Object>> nameConfigStructList = null;
        try {
            Class<?> clazz = Class.forName(NAME_UTIL_PATH);
            Method method = clazz.getDeclaredMethod(GET_NAME_STYLE_CONFIG, Long.class, Map.class);
            // An empty map is always passed as the second argument, so only the style id varies
            // between calls.
            nameConfigStructList = (List<Map<String, Object>>)method.invoke(null, nameStyleId, Collections.emptyMap());
        } catch (Exception e) {
            LOGGER.error(String.format(ResManager.loadKDString("反射调用方法出错,检查如下路径是否存在：class:%1$s, method:%2$s",
                    "NameControlUtil_1", "bos-ext-controls", new Object[0]), NAME_UTIL_PATH, GET_NAME_STYLE_CONFIG), e.getMessage());
        }
        return nameConfigStructList;
    }

    public static Set<Long> getCountryNameTextStyles(Long countryId) {
        // The empty set is only the failure fallback; a null returned by the target replaces it.
        Set<Long> result = Collections.emptySet();
        try {
            Class<?> clazz = Class.forName(NAME_UTIL_PATH);
            Method method = clazz.getDeclaredMethod(GET_NAME_STYLE_ID_BY_COUNTRY_ID, Long.class);
            result = (Set<Long>)method.invoke(null, countryId);

        } catch (Exception e) {
            LOGGER.error(String.format(ResManager.loadKDString("反射调用方法出错,检查如下路径是否存在：class:%1$s, method:%2$s",
                    "NameControlUtil_1", "bos-ext-controls", new Object[0]), NAME_UTIL_PATH, GET_NAME_STYLE_ID_BY_COUNTRY_ID), e.getMessage());
        }
        return result;
    }

    public static Map<String, Object> controlApToMap(String modelType, ControlAp<?> ctlAp) {
        Map<String, Object> result = null;
        try {
            Class<?> clazz = Class.forName(FORM_METADATA_UTIL);
            Method method = clazz.getDeclaredMethod(CONTROL_AP_TO_MAP, String.class, ControlAp.class);
            // The model type and control are passed through unchanged, and any failure leaves the
            // result null.
            result = (Map<String, Object>)method.invoke(null, modelType, ctlAp);

        } catch (Exception e) {
            LOGGER.error(String.format(ResManager.loadKDString("反射调用方法出错,检查如下路径是否存在：class:%1$s, method:%2$s",
                    "NameControlUtil_1", "bos-ext-controls", new Object[0]), FORM_METADATA_UTIL, CONTROL_AP_TO_MAP), e.getMessage());
        }
        return result;
    }



}
