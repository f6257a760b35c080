/*
 * Declares a public class that has no members and a private constructor.
 */
package app.language

public class UtilityHolder private constructor()
