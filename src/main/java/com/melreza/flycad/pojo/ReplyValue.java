/*
 * Maps the XML feedback response with Simple XML and keeps only msgid. Setting strict = false lets
 * code, msg and any other elements pass without a matching field.
 */
package com.melreza.flycad.pojo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 反馈接口的 XML 返回（&lt;root&gt;&lt;code/&gt;&lt;msgid/&gt;&lt;msg/&gt;&lt;/root&gt;）
 */
@Root(name = "root", strict = false)
public class ReplyValue {

    /**
     * With required = false, a response without msgid still parses and leaves msgid null.
     */
    @Element(name = "msgid", required = false)
    private String msgid;

    public String getMsgid() {
        return msgid;
    }
}
