/*
 * Hands out a new B_2 on every invocation; nothing is kept between calls.
 */
package app.imageloading

import zd.B_2

object JsonConverterFactoryProvider : kotlin.jvm.functions.Function0<B_2> {

    override fun invoke(): B_2 {
        return B_2()

    }

}
