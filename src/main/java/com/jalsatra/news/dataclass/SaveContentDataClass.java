package com.jalsatra.news.dataclass;

/**
 * 保存文章的返回；只看 code 与 message
 */
public class SaveContentDataClass extends DataClass {
}
