/*
 * Wraps a function as () -> Any: modes 0 and 1 run it and return Unit, and any other mode returns
 * its result as a list.
 */
package app.ads

import javax.net.ssl.SSLPeerUnverifiedException

class LambdaWrapper(
    val mode:Int,
    val function: () -> Any
) : () -> Any {
    override fun invoke(): Any {
        when (mode){
            0->{
                function.invoke()
                return Unit
            }
            1->{
                function.invoke()
                return Unit
            }else->{
                try {
                    // The cast checks only for List, not the element type; a non-list result
                    // throws, while SSLPeerUnverifiedException yields an empty list.
                    return function.invoke() as List<Any>
                }catch (e: SSLPeerUnverifiedException){
                    return emptyList<Any>()
                }
            }
        }
    }
}
