/*
 * Lets request objects expose their filters as query parameters. getQueryMap builds such a map by
 * reflection, keyed by SerializedName values.
 */
package com.milabex.milabex.api.models

import com.google.gson.annotations.SerializedName
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.KVisibility
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.jvm.javaField

/**
 * Data Transfer Object used in requests to specify parameters filters.
 */
interface QueryRequest {
    fun toQueryMap(): Map<String, String>
}

fun <T : QueryRequest> T.getQueryMap(instance: T, clazz: KClass<T>): MutableMap<String, String> {
    val map = mutableMapOf<String, String>()
    // Only properties declared in clazz itself pass the filter, and each must be non-private,
    // carry a non-empty SerializedName and hold a non-null value on instance. For example,
    // @SerializedName("page") holding 2 yields "page" to "2".
    clazz.declaredMemberProperties
        .filter {
            it.visibility != KVisibility.PRIVATE
                    && it.javaField?.isAnnotationPresent(SerializedName::class.java) == true
                    && it.javaField?.getAnnotation(SerializedName::class.java)?.value.isNullOrEmpty() == false
                    && it.get(instance) != null
        }
        .forEach {
            map[it.javaField!!.getAnnotation(SerializedName::class.java).value] = it.get(instance).toString()
        }
    return map
}
