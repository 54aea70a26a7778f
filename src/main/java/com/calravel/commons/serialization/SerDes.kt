/*
 * SerDes hands out a JSON writer and an XML reader through Suppliers. JsonSerDes writes maps,
 * collections and other values as JSON via org.json. XmlSerDes parses text into a DOM and maps
 * each element onto a new instance of the target class by reflection, recursing for children bound
 * to list fields.
 */
package com.calravel.commons.serialization

import com.calravel.rbm.impl.TimeUtils
import java.io.StringReader
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType
import java.util.Date
import java.util.function.Supplier
import javax.xml.parsers.DocumentBuilderFactory
import org.json.JSONObject
import org.w3c.dom.Element
import org.xml.sax.InputSource

object SerDes {
    val JSON: Supplier<JsonSerDes> = Supplier { JsonSerDes }

    val XML: Supplier<XmlSerDes> = Supplier { XmlSerDes }
}

/** JSON of maps and collections (org.json). */
object JsonSerDes {
    fun serialize(value: Any?): String = JSONObject.wrap(value).toString()
}

/**
 * Maps an XML element onto a class with a no-arg constructor: each attribute, or child element
 * holding text, sets the field of the same name; a child element `<x>` is appended to the list
 * field `xs`, mapped onto the list's element type.
 */
object XmlSerDes {
    fun <T> deserialize(text: String, type: Class<T>): T = map(parse(text), type)

    /**
     * The root element is only a container; each of its child elements becomes one item.
     */
    fun <T> deserializeList(text: String, type: Class<T>): List<T> = parse(text).children().map { map(it, type) }

    private fun parse(text: String): Element =
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(text))).documentElement

    private fun Element.children() = (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()

    private fun <T> map(e: Element, type: Class<T>): T {
        val obj = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        val attributes = e.attributes
        for (i in 0 until attributes.length) attributes.item(i).let { set(obj, field(type, it.nodeName), it.nodeValue) }
        for (child in e.children()) {
            // A child <item> goes to a List field named items; if no such List field exists, the
            // child's text sets the field named item.
            val list = field(type, child.tagName + "s")
            if (list != null && List::class.java.isAssignableFrom(list.type)) {
                // The list field must be declared with a type argument such as List<Item>; a
                // wildcard like List<? extends Item> uses its upper bound.
                val arg = (list.genericType as ParameterizedType).actualTypeArguments[0]
                val itemType = (if (arg is WildcardType) arg.upperBounds[0] else arg) as Class<*>
                // The field must already hold a list from the no-arg constructor; each child
                // builds a new list with one more element.
                list.set(obj, (list.get(obj) as List<*>) + map(child, itemType))
            } else {
                set(obj, field(type, child.tagName), child.textContent)
            }
        }
        return obj
    }

    /**
     * Searches type, then its superclasses; the nearest declaration of the name wins.
     */
    private fun field(type: Class<*>, name: String): Field? = generateSequence<Class<*>>(type) { it.superclass }
        .mapNotNull { c -> c.declaredFields.firstOrNull { it.name == name } }
        .firstOrNull()?.apply { isAccessible = true }

    private fun set(obj: Any?, field: Field?, value: String) {
        field?.set(obj, convert(value, field.type))
    }

    /**
     * Booleans parse as true only for "true" in any case; enums must match a constant name
     * exactly; other types need a public String constructor.
     */
    private fun convert(v: String, t: Class<*>): Any = when (t) {
        String::class.java -> v
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> v.toInt()
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> v.toLong()
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> v.toFloat()
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> v.toBoolean()
        Date::class.java -> TimeUtils.parseIso(v)
        else -> if (t.isEnum) t.enumConstants.first { (it as Enum<*>).name == v }
        else t.getConstructor(String::class.java).newInstance(v)
    }
}
