/*
 * Base for server responses: shared code and message fields plus parsing into an existing object.
 * getDataClassFromStr has Gson build a fresh instance of the runtime subclass, reading only
 * @Expose fields, and copy moves its values into this object.
 */
package com.jalsatra.news.dataclass;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

/**
 * 数据基类
 * 
 */
public abstract class DataClass {
	@Expose
	@SerializedName(value = "code")
	public String code;

	@Expose
	@SerializedName(value = "message")
	public String msg;

	/**
	 * 获取返回数据类
	 * 
	 * @param dataJsonStr
	 */
	public void getDataClassFromStr(String dataJsonStr) {
		try {
			// Null or empty input leaves the object unchanged, as does malformed JSON, whose
			// exception is only printed.
			if (!TextUtils.isEmpty(dataJsonStr)) {
				GsonBuilder gsonb = new GsonBuilder();
				Gson gson = gsonb.excludeFieldsWithoutExposeAnnotation()
						.create();
				DataClass valueObject = gson.fromJson(dataJsonStr, this
						.getClass());
				this.copy(valueObject);
			}
		} catch (JsonSyntaxException jse) {
			jse.printStackTrace();
		}
	}

	/**
	 * 数据拷贝
	 * 
	 * @param dataClassSrc
	 * @return
	 */
	public boolean copy(DataClass dataClassSrc) {
		boolean result = false;
		if (null != dataClassSrc) {
			// Copied by hand because getDeclaredFields on the subclass omits fields inherited from
			// DataClass.
			this.code = dataClassSrc.code;
			this.msg = dataClassSrc.msg;
			Class<?> clazz = dataClassSrc.getClass();
			// For AuthenticatedDataClass parsed from {"code":"0","message":"ok","data":true}, this
			// loop sets data to true.
			Field[] fields = clazz.getDeclaredFields();
			for(Field f : fields){
				f.setAccessible(true);//设置属性可以访问
				try {
					f.set(this, f.get(dataClassSrc));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			result = true;
		}
		return result;
	}
}
