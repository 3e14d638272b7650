/*
 * Rewrites the static final Build.VERSION.SDK_INT through reflection so code runs as if on Android
 * O. setSdkVersion finds the field, and setFinalFieldValue clears its FINAL flag before writing
 * the new value.
 */
package com.valmefen.library.openid.domain.unittest

import android.os.Build
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/*
    Reflection Api 사용해서 final 변수인 SDK_INT 수정
 */
internal object UnitTestSettingHelper {

    @Throws(NoSuchFieldException::class)
    fun getModifiersField(): Field {
        return try {
            Field::class.java.getDeclaredField("modifiers")
        } catch (e1: NoSuchFieldException) {
            // Fallback for when getDeclaredField does not return "modifiers": it reads Field's
            // declared fields through Class's getDeclaredFields0(false) and matches the name.
            try {
                val getDeclaredFields0: Method = Class::class.java.getDeclaredMethod(
                    "getDeclaredFields0",
                    Boolean::class.javaPrimitiveType
                )
                getDeclaredFields0.isAccessible = true

                val fields = getDeclaredFields0.invoke(Field::class.java, false) as Array<Field>

                for (field in fields) {
                    if ("modifiers" == field.name) {
                        return field
                    }
                }
            } catch (e2: ReflectiveOperationException) {
                // Both failure paths throw the original NoSuchFieldException, with any reflection
                // error attached as suppressed.
                e1.addSuppressed(e2)
            }
            throw e1
        }
    }

    @Throws(Exception::class)
    fun setFinalFieldValue(field: Field, value: Any?) {
        field.isAccessible = true

        val modifiersField = getModifiersField()
        modifiersField.isAccessible = true

        // Only FINAL is cleared and the other flags stay; otherwise the set below fails on a final
        // field.
        modifiersField.set(field, field.modifiers and Modifier.FINAL.inv())

        // A null receiver works because the target field is static.
        field.set(null, value)
    }

    @Throws(Exception::class)
    fun setSdkVersion() {
        val sdkIntField: Field = Build.VERSION::class.java.getDeclaredField("SDK_INT")
        setFinalFieldValue(sdkIntField, Build.VERSION_CODES.O)
    }
}
