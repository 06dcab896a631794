// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dataentity.serialization;

import com.alibaba.fastjson.JSON;

/** JSON through fastjson. */
public class SerializationUtils {
	public static String toJsonString(Object obj) {
		return JSON.toJSONString(obj);
	}

	public static <T> T fromJsonString(String json, Class<T> type) {
		return JSON.parseObject(json, type);
	}
}
