/*
 * Maps the integer codes that the avatar screen's click listeners pass onto named actions. of
 * resolves a code by a linear search over entries and falls back to PICK_IMAGE.
 */
package app.ui.handlers

/**
 * The avatar screen's click actions by the code its listeners pass: each toolbar click (8, 10, 12)
 * shows an interstitial and then runs the plain action numbered one below it.
 */
enum class ClickType(val code: Int) {
    INFLATE_BINDING(0),
    OPEN_GALLERY(1),
    LOAD_FACE(2),
    LOAD_FRIEND(3),
    LOAD_PARTNER(4),
    LOAD_MOTHER(5),
    GENERATE_FINAL(6),
    COIN_SHOP(7),
    COIN_FREEMIUM(8),
    FAQS(9),
    FAQS_FREEMIUM(10),
    SETTING(11),
    SETTING_FREEMIUM(12),
    OPEN_PREMIUM(13),
    /**
     * PICK_IMAGE has code 14, so of(14) returns it by match, and an unmatched code such as -1 or
     * 99 returns it too.
     */
    PICK_IMAGE(14);

    companion object {
        /** Codes outside 0 to 13 open the photo picker. */
        fun of(code: Int): ClickType = entries.firstOrNull { it.code == code } ?: PICK_IMAGE
    }
}
