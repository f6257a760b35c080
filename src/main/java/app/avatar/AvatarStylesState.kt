/*
 * Holds a style list and enabled flag; error is a plain parameter, never stored.
 */
package app.avatar

class AvatarStylesState(
    val avatarStyles: List<Any> = emptyList(),
    val enabled: Boolean ,
    error: String = ""
)
