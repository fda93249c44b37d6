/*
 * Holds four factories built once when the object is first used. For each, the flag n_2.a picks
 * one of two wrappers around the same function object. The one-argument functions pass a class to
 * h_2.e, and the two-argument ones also take a list of type arguments. The nullable variants
 * return null when the lookup gives null and otherwise pass the result through a_2.a.
 */
package app.typeutil

import ak.c_2

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

import app.typeutil.b_2
import app.typeutil.h_2

import nk.a_2

import qk.j1_2
import qk.n_2
import qk.s_2
import qk.t1_2
import qk.u_2
import qk.x_2
import qk.y_2

import tk.d_2

import uj.o_2

object TypeFactories {
    val serializerForClass: t1_2<out Any> = if (n_2.a) s_2(ClassSerializerFactory) else x_2(ClassSerializerFactory)

    val nullableSerializerForClass: t1_2<Any> = if (n_2.a) s_2(NullableClassSerializerFactory) else x_2(NullableClassSerializerFactory)

    val typeForClass: j1_2<out Any> = if (n_2.a) u_2(ListTypeFactory) else y_2(ListTypeFactory)

    val nullableTypeForClass: j1_2<Any> = if (n_2.a) u_2(NullableListTypeFactory) else y_2(NullableListTypeFactory)

    object ListTypeFactory : o_2(2), Function2<c_2, List<*>, Any?> {
        override fun invoke(clazz: c_2, types: List<*>): Any? {
            // If h_2.f yields null, the `!!` throws NullPointerException here, so h_2.b is never
            // called with a null list.
            val typeList = h_2.f(d_2.a, types, true)!!
            return h_2.b(clazz, types, typeList)
        }
    }

    object NullableListTypeFactory : o_2(2), Function2<c_2, List<*>, Any?> {
        override fun invoke(clazz: c_2, types: List<*>): Any? {
            val typeList = h_2.f(d_2.a, types, true)!!
            val serializer: b_2? = h_2.b(clazz, types, typeList)
            return if (serializer != null) a_2.a(serializer) else null
        }
    }

    object ClassSerializerFactory : o_2(1), Function1<c_2, Any?> {
        override fun invoke(clazz: c_2): Any? {
            return h_2.e(clazz)
        }
    }

    object NullableClassSerializerFactory : o_2(1), Function1<c_2, Any?> {
        override fun invoke(clazz: c_2): Any? {
            val serializer: b_2? = h_2.e(clazz)
            return if (serializer != null) a_2.a(serializer) else null
        }
    }
}
