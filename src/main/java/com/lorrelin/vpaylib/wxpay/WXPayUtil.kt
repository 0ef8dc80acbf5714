/*
 * Builds and reads WeChat Pay XML messages: generateSignedXml signs a parameter map with
 * generateSignature and writes it as flat XML, and xmlToMap turns a flat reply back into a map.
 */
package com.lorrelin.vpaylib.wxpay

import java.security.MessageDigest
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/** 微信支付报文：随机串、XML 与 Map 互转、MD5 签名 */
object WXPayUtil {
    /**
     * A UUID without dashes is 32 hex characters, so substring keeps all of it.
     */
    @JvmStatic fun generateNonceStr(): String = UUID.randomUUID().toString().replace("-", "").substring(0, 32)

    @JvmStatic
    @Throws(Exception::class)
    fun xmlToMap(xml: String): Map<String, String> {
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.byteInputStream(Charsets.UTF_8))
        val nodes = doc.documentElement.childNodes
        // Only direct element children of the root are read, and a repeated tag keeps its last
        // value.
        return (0 until nodes.length).map { nodes.item(it) }.filterIsInstance<Element>().associate { it.nodeName to it.textContent }
    }

    /** sign = MD5(按键名排序的 k=v&...&key=商户密钥) 大写 */
    @JvmStatic fun generateSignature(data: Map<String, String?>, key: String?): String {
        // Example: {b=2, a=1, c=""} with key K signs "a=1&b=2&key=K"; the result is 32 uppercase
        // hex characters.
        val text = data.filter { it.key != "sign" && !it.value.isNullOrEmpty() }.toSortedMap()
            .map { "${it.key}=${it.value}" }.joinToString("&") + "&key=$key"
        return MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }
    }

    @JvmStatic
    @Throws(Exception::class)
    fun generateSignedXml(data: Map<String, String?>, key: String?): String {
        // Null values are dropped, and any sign already in the map is replaced.
        val signed = data.filterValues { it != null } + ("sign" to generateSignature(data, key))
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><xml>" +
                signed.entries.joinToString("") { "<${it.key}>${it.value.orEmpty().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")}</${it.key}>" } + "</xml>"
    }
}
